/*
 * Turns JavaScript calls from a web page into native events. When this object is registered with a
 * WebView, page script can call each method annotated @JavascriptInterface. Most of these methods
 * log the call through logCall. Then, if a listener was given, they hand it a JsCallbackEvent that
 * names the request type and carries the raw string argument, so JSON payloads reach the listener
 * unparsed. With a null listener, those calls only log. getWelneTraApplicationInformation answers
 * the page directly with a JSON string instead of raising an event.
 */
package com.welnetra.view.webkit.js;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welnetra.common.utils.GsonUtils;
import com.welnetra.view.webkit.js.event.JsCallbackEvent;
import com.welnetra.view.webkit.js.event.JsCallbackType;
import com.welnetra.view.webkit.model.webview.WebViewClientInfo;
import com.pridalio.android.toastappbase.log.BaseLog;

@SuppressWarnings({"unused"})
public class NativeJsInterface {

    // Used only to build the client information returned by getWelneTraApplicationInformation.
    public final Context context;
    // May be null. Every dispatching method checks it first, so no event is built when there is no
    // receiver.
    @Nullable public final JsCallbackListener listener;

    public NativeJsInterface(Context context, @Nullable JsCallbackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    // Joins the two parts with no separator, which is why callers that pass a payload end the name
    // with " > ". For example, ("selectTab > ", "x") logs "NativeJsInterface : selectTab > x". An
    // empty method name logs nothing.
    public final void logCall(@NonNull String methodName, @NonNull String extras) {
        if (TextUtils.isEmpty(methodName)) {
            return;
        }
        BaseLog.d("NativeJsInterface : " + methodName + extras);
    }

    // The WebView calls bridge methods on its own background thread, not the main thread. The
    // listener therefore runs there too and must switch threads before touching views.
    @JavascriptInterface
    public void onLogin(String shopType) {
        logCall("onLogin > ", shopType);
        if (listener != null) {
            listener.onEvent(new JsCallbackEvent(JsCallbackType.LOGIN, shopType));
        }
    }

    @JavascriptInterface
    public void onLogout() {
        logCall("onLogout", "");
        if (listener != null) {
            listener.onEvent(new JsCallbackEvent(JsCallbackType.LOGOUT));
        }
    }

    @JavascriptInterface
    public void refreshBadge() {
        logCall("refreshBadge", "");
        if (listener != null) {
            listener.onEvent(new JsCallbackEvent(JsCallbackType.REFRESH_BADGE));
        }
    }

    // optionJson is forwarded as plain text, and turning it into options is left to the listener.
    @JavascriptInterface
    public void setTabBarVisible(String optionJson) {
        logCall("setTabBarVisible > ", optionJson);
        if (listener != null) {
            listener.onEvent(new JsCallbackEvent(
                JsCallbackType.CHANGE_TAB_VISIBILITY, optionJson));
        }
    }

    @JavascriptInterface
    public void selectTab(String type) {
        logCall("selectTab > ", type);
        if (listener != null) {
            listener.onEvent(new JsCallbackEvent(JsCallbackType.SELECT_TAB, type));
        }
    }

    @JavascriptInterface
    public void attachImage() {
        logCall("attachImage", "");
        if (listener != null) {
            listener.onEvent(new JsCallbackEvent(JsCallbackType.SHOW_ATTACH_IMAGE_POPUP));
        }
    }

    @JavascriptInterface
    public void clearHistory() {
        logCall("clearHistory", "");
        if (listener != null) {
            listener.onEvent(new JsCallbackEvent(JsCallbackType.CLEAR_HISTORY));
        }
    }

    @JavascriptInterface
    public void close() {
        logCall("close", "");
        if (listener != null) {
            listener.onEvent(new JsCallbackEvent(JsCallbackType.CLOSE));
        }
    }

    // PAGE_CHANGING and PAGE_CHANGED are separate types, so the listener can tell this call from
    // onPageChanged even though both carry a JSON string.
    @JavascriptInterface
    public void onPageChanging(String json) {
        logCall("onPageChanging > ", json);
        if (listener != null) {
            listener.onEvent(new JsCallbackEvent(JsCallbackType.PAGE_CHANGING, json));
        }
    }

    @JavascriptInterface
    public void onPageChanged(String json) {
        logCall("onPageChanged > ", json);
        if (listener != null) {
            listener.onEvent(new JsCallbackEvent(JsCallbackType.PAGE_CHANGED, json));
        }
    }

    @JavascriptInterface
    public void showLoadingUI() {
        logCall("showLoadingUI", "");
        if (listener != null) {
            listener.onEvent(new JsCallbackEvent(JsCallbackType.SHOW_LOADING));
        }
    }

    // Overload that takes a JSON argument. Both versions emit SHOW_LOADING, and the no-argument
    // version leaves the event's value null.
    @JavascriptInterface
    public void showLoadingUI(String json) {
        logCall("showLoadingUI > ", json);
        if (listener != null) {
            listener.onEvent(new JsCallbackEvent(JsCallbackType.SHOW_LOADING, json));
        }
    }

    @JavascriptInterface
    public void hideLoadingUI() {
        logCall("hideLoadingUI", "");
        if (listener != null) {
            listener.onEvent(new JsCallbackEvent(JsCallbackType.HIDE_LOADING));
        }
    }

    // Builds a new WebViewClientInfo on every call, so the page sees the current notification
    // setting and the stored latest version. This method neither logs nor uses the listener, so it
    // answers even when the listener is null.
    @JavascriptInterface
    public String getWelneTraApplicationInformation() {
        return GsonUtils.toJson(new WebViewClientInfo(context));
    }

    @JavascriptInterface
    public void onImageAttached() {

    }

    @JavascriptInterface
    public void onTabPageLoaded(String json) {
        logCall("onTabPageLoaded > ", json);
        if (listener != null) {
            listener.onEvent(new JsCallbackEvent(JsCallbackType.ON_TAB_PAGE_LOADED));
        }
    }

    @JavascriptInterface
    public void onOrderCompleted() {
        logCall("onOrderCompleted", "");
        if (listener != null) {
            listener.onEvent(new JsCallbackEvent(JsCallbackType.ON_ORDER_COMPLETED));
        }
    }
}
