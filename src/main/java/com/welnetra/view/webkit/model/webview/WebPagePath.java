/*
 * Gson model for a page change, holding the current and previous path. Neither field has a
 * default, so absent keys stay null.
 */
package com.welnetra.view.webkit.model.webview;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class WebPagePath {

    @SerializedName("path") private String path;
    @SerializedName("prevPath") private String prevPath;

    public String getPath() {
        return path;
    }

    public String getPrevPath() {
        return prevPath;
    }
}
