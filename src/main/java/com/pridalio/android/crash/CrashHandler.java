package com.pridalio.android.crash;

import androidx.annotation.NonNull;

/**
 * Handles crash event.
 */
public interface CrashHandler {
    /**
     * Callback interface to notify the crash of an application.
     */
    interface CrashCallback {
        /**
         * This method is called when an application crashes.
         *
         * @param e The crash.
         */
        void onCrash(@NonNull Throwable e);
    }

    /**
     * Sets the callback interface to be called when an application crashes.
     *
     * @param callback The callback interface.
     */
    void setCallback(@NonNull CrashCallback callback);
}
