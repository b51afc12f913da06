package com.pridalio.android.crash;

/**
 * Listener interface.
 * Notifies listeners of the completion of the process.
 */
public interface CompletionListener {
    /**
     * Notifies the completion of the process.
     */
    void onComplete();
}
