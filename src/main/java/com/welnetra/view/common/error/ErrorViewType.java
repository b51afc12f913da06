/*
 * Predefined error screens, each bundling the title and message string resources with the action
 * button type that CommonErrorView shows for it through showError.
 */
package com.welnetra.view.common.error;

import androidx.annotation.StringRes;

import com.welnetra.R;

public enum ErrorViewType {
    NOT_FOUND(
            R.string.error_title_page_not_found,
            R.string.error_message_page_not_found,
            CommonErrorView.ButtonType.HOME
    ),
    /**
     * WEB_GENERAL uses REFRESH, so setError labels its button refresh_page. NOT_FOUND uses HOME
     * and gets back_to_home.
     */
    WEB_GENERAL(
            R.string.error_title_failed_load_page,
            R.string.error_message_failed_load_page,
            CommonErrorView.ButtonType.REFRESH
    );

    @StringRes
    public final int titleRes;

    @StringRes
    public final int messageRes;

    public final CommonErrorView.ButtonType actionButtonType;

    ErrorViewType(@StringRes int titleRes, @StringRes int messageRes, CommonErrorView.ButtonType buttonType) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.actionButtonType = buttonType;
    }
}
