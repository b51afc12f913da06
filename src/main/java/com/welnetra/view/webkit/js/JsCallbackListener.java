/*
 * Receives each JsCallbackEvent that NativeJsInterface builds from page script calls.
 */
package com.welnetra.view.webkit.js;

import com.welnetra.view.webkit.js.event.JsCallbackEvent;

public interface JsCallbackListener {

    void onEvent(JsCallbackEvent event);
}
