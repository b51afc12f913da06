/*
 * Checked exception that pairs a failing URL with an error code. Only the code has a getter; the
 * URL is stored but never read here.
 */
package com.welnetra.view.webkit.error;

@SuppressWarnings({"WeakerAccess", "unused"})
public class WebPageLoadError extends Exception {

    private final String errorUrl;
    private final int errorCode;

    public WebPageLoadError(String errorUrl, int errorCode) {
        this.errorUrl = errorUrl;
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
