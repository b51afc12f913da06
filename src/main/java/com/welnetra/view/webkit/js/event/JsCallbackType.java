/*
 * Kinds of request that NativeJsInterface forwards from page script. SHOW_LOADING comes from both
 * showLoadingUI overloads.
 */
package com.welnetra.view.webkit.js.event;

public enum JsCallbackType {
    LOGIN,
    LOGOUT,
    REFRESH_BADGE,
    CHANGE_TAB_VISIBILITY,
    SELECT_TAB,
    SHOW_ATTACH_IMAGE_POPUP,
    CLEAR_HISTORY,
    CLOSE,
    PAGE_CHANGING,
    PAGE_CHANGED,
    SHOW_LOADING,
    HIDE_LOADING,
    ON_TAB_PAGE_LOADED,
    ON_ORDER_COMPLETED,
}
