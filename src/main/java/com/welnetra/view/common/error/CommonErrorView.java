/*
 * Shows an error panel with a title, a message, an action button and an optional back button, and
 * reports clicks to one listener as a ButtonType. The view inflates itself on construction and
 * wires the back button once. showError unpacks an ErrorViewType and forwards it to setError.
 * setError fills the texts, rewires the action button, toggles the back button, adjusts the
 * padding and makes the panel visible. hide only sets it GONE, so the texts stay until the next
 * setError.
 */
package com.welnetra.view.common.error;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.welnetra.R;
import com.welnetra.common.utils.DisplayUtils;
import com.welnetra.databinding.CommonErrorViewBinding;

public class CommonErrorView extends FrameLayout {
    @Nullable
    public CommonErrorViewBinding binding;

    @Nullable
    public ButtonClickListener buttonClickListener;

    public enum ButtonType {
        HOME,
        BACK,
        REFRESH,
    }

    public interface ButtonClickListener {
        void onButtonTypeClicked(ButtonType buttonType);
    }

    public CommonErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflateBinding();
    }

    public final void inflateBinding() {
        binding = CommonErrorViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // Back is wired once here because it always reports BACK, while the action button's type
        // changes with each error and is rewired in setError.
        binding.goBackButton.setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View view) {
        if (buttonClickListener != null) {
            buttonClickListener.onButtonTypeClicked(ButtonType.BACK);
        }
    }

    private void onButtonClicked(ButtonType buttonType, View v) {
        if (buttonClickListener != null) {
            buttonClickListener.onButtonTypeClicked(buttonType);
        }
    }

    /**
     * Only HOME and REFRESH change the label. For BACK the action button keeps whatever text it
     * already had, yet its click still reports BACK.
     */
    public void setError(@StringRes int titleRes, @StringRes int messageRes, ButtonType buttonType, boolean showBack) {
        if (binding == null) {
            return;
        }

        binding.title.setText(titleRes);
        binding.message.setText(messageRes);

        if (buttonType == ButtonType.HOME) {
            binding.actionButton.setText(R.string.back_to_home);
        } else if (buttonType == ButtonType.REFRESH) {
            binding.actionButton.setText(R.string.refresh_page);
        }

        // Setting a click listener replaces the previous one, so after repeated calls only the
        // latest buttonType is reported.
        binding.actionButton.setOnClickListener(v -> {
            CommonErrorView.this.onButtonClicked(buttonType, v);
        });

        DisplayUtils.setVisible(binding.goBackButton, showBack);
        setPadding(showBack);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * A null type leaves the view unchanged, including its visibility.
     */
    public void showError(ErrorViewType viewType, boolean showBack) {
        if (viewType == null) {
            return;
        }

        setError(viewType.titleRes, viewType.messageRes, viewType.actionButtonType, showBack);
    }

    /**
     * Top padding always uses the default dimension. Bottom padding is the default with a back
     * button and the small value without one. The early return checks only the bottom value, so
     * when it already matches, the top is not touched either.
     */
    private void setPadding(boolean showBack) {
        if (binding == null || getContext() == null) {
            return;
        }

        final int currentBottomPadding = binding.container.getPaddingBottom();
        final int paddingTop = getContext().getResources().getDimensionPixelSize(R.dimen.padding_error_view_bottom_default);
        final int paddingBottom = getContext().getResources().getDimensionPixelSize(
                showBack ? R.dimen.padding_error_view_bottom_default : R.dimen.padding_error_view_bottom_small);

        if (currentBottomPadding == paddingBottom) {
            return;
        }

        binding.container.setPadding(0, paddingTop, 0, paddingBottom);
    }

    public void setButtonClickListener(@Nullable ButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }
}
