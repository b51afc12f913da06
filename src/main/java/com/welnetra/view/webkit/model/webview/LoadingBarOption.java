/*
 * Gson model for the loading indicator's message. The no-arg constructor lets a missing key keep
 * the empty default.
 */
package com.welnetra.view.webkit.model.webview;

import com.google.gson.annotations.SerializedName;

public class LoadingBarOption {

    @SerializedName("message") private String message = "";

    public LoadingBarOption(String message) {
        this.message = message;
    }

    public LoadingBarOption() {
    }

    public String getMessage() {
        return message;
    }
}
