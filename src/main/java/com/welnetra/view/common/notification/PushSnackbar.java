/*
 * Builds an in-app banner for a push message on top of a Material Snackbar and pins it to the top
 * of the screen. The constructor builds everything at once through createSnackbar. That method
 * finds a host container with findContainer, adds a fresh CoordinatorLayout to it and creates an
 * indefinite bar inside that. It then runs configureBehavior, bindMessage and setTopGravity on the
 * bar. A callback removes the added CoordinatorLayout on dismissal and, once the bar is shown,
 * reveals the content and dismisses it on timers. show() does nothing when no container was found.
 */
package com.welnetra.view.common.notification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.welnetra.R;
import com.welnetra.application.IntentLauncher;
import com.welnetra.common.utils.DisplayUtils;
import com.welnetra.databinding.InAppNotificationBinding;
import com.welnetra.domain.model.push.PushMessage;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class PushSnackbar {
    /**
     * Null when findContainer found no host, which is why show() checks it first.
     */
    @Nullable public final Snackbar snackbar;

    /**
     * Construction already adds a CoordinatorLayout to the host container, even if show() is never
     * called.
     */
    public PushSnackbar(View rootView, PushMessage message) {
        snackbar = createSnackbar(rootView, message);
    }

    /**
     * Find a container, either CoordinatorLayout or FrameLayout
     */
    @Nullable
    public final ViewGroup findContainer(View rootView) {
        // Holds the last FrameLayout passed while walking up; each FrameLayout met later replaces
        // it, so if the walk ends without an early return it is the outermost one.
        ViewGroup container = null;
        // Example: a view inside FrameLayout A, inside a LinearLayout, inside FrameLayout B whose
        // parent is not a View. A is stored, then B replaces it, and B is returned. A
        // CoordinatorLayout or the android.R.id.content frame ends the walk at once instead.
        while (true) {
            if (rootView instanceof CoordinatorLayout) {
                return (ViewGroup) rootView;
            }
            else if (rootView instanceof FrameLayout) {
                if (rootView.getId() == android.R.id.content) {
                    // stop here
                    return (ViewGroup) rootView;
                } else {
                    container = (ViewGroup) rootView;
                }
            }

            // Only a null argument reaches here as null, and then the method returns null straight
            // away.
            if (rootView != null) {
                ViewParent parent = rootView.getParent();

                // The top of a view tree has a parent that is not a View, so this is where the
                // walk stops.
                if (parent instanceof View) {
                    rootView = (View) parent;
                } else {
                    rootView = null;
                }
            }

            if (rootView == null) {
                return container;
            }
        }
    }

    @Nullable
    public final Snackbar createSnackbar(View rootView, PushMessage model) {
        ViewGroup container = findContainer(rootView);
        // Without a host there is no bar, so the snackbar field stays null and show() does
        // nothing.
        if (container == null) {
            return null;
        }

        final Context context = rootView.getContext();
        // A fresh CoordinatorLayout (match_parent width, wrap_content height) gives the bar
        // coordinator layout params whatever container was found. setTopGravity relies on that.
        final CoordinatorLayout coordinator = new CoordinatorLayout(context);
        container.addView(coordinator, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The text stays empty because bindMessage replaces the layout's children. With
        // LENGTH_INDEFINITE, the bar's own timer never ends it.
        Snackbar bar = Snackbar.make(coordinator, "", Snackbar.LENGTH_INDEFINITE);

        // Order matters: bindMessage swaps in the custom layout and setTopGravity then edits the
        // bar view's layout params. All three return early only for null input.
        configureBehavior(bar);
        bindMessage(context, bar, model);
        setTopGravity(bar);

        bar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                // This undoes the addView made at creation, so each dismissed banner leaves no
                // empty CoordinatorLayout behind in the container.
                container.removeView(coordinator);
            }

            @SuppressLint("CheckResult")
            @Override
            public void onShown(Snackbar transientBottomBar) {
                // The content was made INVISIBLE in bindMessage and is revealed 300 ms after
                // onShown. dismiss() then runs on the bar 4000 ms later, about 4.3 s after onShown.
                Observable.timer(300L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(tick -> {
                            DisplayUtils.setVisible(transientBottomBar.getView().findViewById(R.id.inapp_noti_root), true);

                            Observable.timer(4000L, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(tock -> transientBottomBar.dismiss());
                        });
            }
        });

        // The bar is returned unshown; the wrapper's show() is what displays it.
        return bar;
    }

    /**
     * Replaces the default behavior so the banner can be swiped away in any direction. Fade mode
     * is used instead of the sliding animation.
     */
    public final void configureBehavior(Snackbar bar) {
        if (bar == null) {
            return;
        }

        BaseTransientBottomBar.Behavior behavior = new BaseTransientBottomBar.Behavior();
        behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_ANY);
        bar.setBehavior(behavior);
        bar.setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_FADE);
    }

    /**
     * If any argument is null the bar keeps its default layout with the empty text from
     * Snackbar.make.
     */
    public final void bindMessage(Context context, Snackbar bar, PushMessage model) {
        if (context == null
                || bar == null
                || model == null) {
            return;
        }

        // The layout is inflated without a parent; its size is given when it is added to the bar
        // at the end of this method.
        InAppNotificationBinding binding = InAppNotificationBinding.inflate(LayoutInflater.from(context));
        binding.title.setText(model.getTitle());
        binding.content.setText(model.getBody());

        View content = binding.getRoot();

        // Tapping opens the deep link only when one is present. The bar is dismissed either way.
        content.setOnClickListener(view -> {
            // Launching deep link page
            String deepLink = model.getClickActionUrl();
            // A null or empty URL skips the launch, so a tap then only dismisses.
            if (!TextUtils.isEmpty(deepLink)) {
                IntentLauncher.openLanding(context, Uri.parse(deepLink));
            }

            // Dismiss the snack bar
            bar.dismiss();
        });

        // Set padding to zero
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) bar.getView();
        // Clearing the default children and padding leaves only the inflated layout, filling the
        // bar edge to edge.
        layout.removeAllViews();
        layout.setPadding(0, 0, 0, 0);
        content.setVisibility(View.INVISIBLE); // hidden until the snack bar is shown
        // Matches the bar's width and wraps its height, so the banner grows with the title and
        // body text.
        layout.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Pin the snack bar to top
     */
    public final void setTopGravity(Snackbar bar) {
        if (bar == null) {
            return;
        }

        View view = bar.getView();
        ViewGroup.LayoutParams params = view.getLayoutParams();

        // The CoordinatorLayout case is checked first. With any other params type the gravity is
        // left as it is, but the params are still reassigned below.
        if (params instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams snackParams = (CoordinatorLayout.LayoutParams) params;
            snackParams.gravity = Gravity.TOP;
        } else if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams snackParams = (FrameLayout.LayoutParams) params;
            snackParams.gravity = Gravity.TOP;
        }

        // Reassigning the params makes the view lay out again, so the changed gravity takes
        // effect.
        if (params != null) {
            view.setLayoutParams(params);
        }
    }

    /**
     * Safe to call when no container was found; it simply returns.
     */
    public void show() {
        if (snackbar == null) {
            return;
        }

        snackbar.show();
    }
}
