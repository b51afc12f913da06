/*
 * Lists the values ViewState.type can take, one per state. Reordering constants changes their
 * ordinal() and values() order.
 */
package com.welnetra.view.webkit.viewmodel.viewstate;

/**
 * Tells the view what the latest reduce changed.
 */
public enum ViewStateType {
    INITIAL,
    UNKNOWN,
    SELECT_TAB,
    SHOW_REVIEW_POPUP,
    ON_ERROR,
    SHOW_ATTACH_IMAGE_POPUP,
    CHANGE_TAB_VISIBILITY,
    CLEAR_HISTORY,
    CLOSE,
    SHOW_LOADING,
    HIDE_LOADING,
    WEBVIEW_LOAD_STARTED,
    PAGE_CHANGED,
    WEBVIEW_LOADED,
    CALL_WEB_JS,
    UPDATE_BOTTOM_TAB,
    REFRESH_BADGE,
    RELOAD
}
