/*
 * Shows an overlay with a spinning icon and an optional message while something loads, fading in
 * and out over 200 ms. setLoading is the entry point. It updates the message and returns early
 * when the bar already has the requested visibility and is not fading out. Otherwise it starts or
 * stops the icon animation and runs fadeIn or hideWithFade. The fadingOut flag is shared between
 * these methods, so a request to show during a fade-out is not skipped even though the view is
 * still VISIBLE. The overlay consumes touches so they do not pass to content behind it.
 */
package com.welnetra.view.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welnetra.R;
import com.welnetra.databinding.CommonLoadingBarBinding;

public class CommonLoadingBar extends FrameLayout {
    public CommonLoadingBarBinding binding;
    public Animation loadingAnimation;
    /**
     * True from the start of a fade-out until its end callback hides the view; fadeIn clears it.
     */
    private boolean fadingOut;

    public CommonLoadingBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonLoadingBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Compares only against VISIBLE or GONE, so a view left INVISIBLE never matches and always
     * proceeds.
     */
    public final boolean matchesVisibility(boolean isLoading) {
        final int targetVisibility = isLoading ? VISIBLE : GONE;

        return getVisibility() == targetVisibility;
    }

    public final void initView() {
        binding = CommonLoadingBarBinding.inflate(LayoutInflater.from(getContext()), this, true);
        loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading);
        setClickable(false);
        setFocusable(false);

        blockTouches();
    }

    public void setLoading(boolean isLoading, String desc) {
        if (binding == null) {
            return;
        }

        if (TextUtils.isEmpty(desc)) {
            binding.message.setVisibility(GONE);
        } else {
            binding.message.setText(desc);
            binding.message.setVisibility(VISIBLE);
        }

        // For example, showing while VISIBLE and idle returns here. Showing during a fade-out
        // continues, so fadeIn can take over. Hiding during a fade-out also continues, because the
        // view is still VISIBLE, and the fade restarts.
        if (matchesVisibility(isLoading) && !fadingOut) {
            return;
        }

        if (isLoading && loadingAnimation != null) {
            binding.loadingIcon.setAnimation(loadingAnimation);
            binding.loadingIcon.animate();
        } else {
            if (loadingAnimation != null) {
                loadingAnimation.cancel();
            }

            binding.loadingIcon.clearAnimation();
        }

        if (isLoading) {
            fadeIn();
        } else {
            hideWithFade();
        }
    }

    public void setLoadingBarVisible(boolean visible) {
        setLoading(visible, "");
    }

    /**
     * Cancels any view Animation running on the bar itself, not the icon, then fades alpha to 0.
     * The end callback sets GONE and clears fadingOut.
     */
    public final void hideWithFade() {
        if (getAnimation() != null) {
            getAnimation().cancel();
            clearAnimation();
        }

        fadingOut = true;
        animate().alpha(0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                fadingOut = false;
                setVisibility(GONE);
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void blockTouches() {
        // Returning true marks every touch as handled, so it is not passed on to views beneath the
        // overlay.
        setOnTouchListener((v, event) -> true);
    }

    /**
     * Alpha is reset to 0 before the view becomes VISIBLE, so it cannot flash at a leftover alpha.
     * setListener(null) drops hideWithFade's end callback, which ViewPropertyAnimator would
     * otherwise keep and run after this fade-in, setting the view GONE.
     */
    public final void fadeIn() {
        fadingOut = false;
        setAlpha(0f);
        setVisibility(VISIBLE);
        animate().setListener(null).alpha(1f).setDuration(200);
    }
}
