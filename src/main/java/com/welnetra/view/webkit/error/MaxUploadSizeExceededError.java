/*
 * Checked exception that records the upload size limit that was exceeded and exposes it through
 * getMaxUploadSize.
 */
package com.welnetra.view.webkit.error;

public class MaxUploadSizeExceededError extends Exception {

    private final long maxUploadSize;

    public MaxUploadSizeExceededError(long maxUploadSize) {
        this.maxUploadSize = maxUploadSize;
    }

    public long getMaxUploadSize() {
        return maxUploadSize;
    }
}
