package com.pridalio.android.logger.api;

import androidx.annotation.NonNull;

import com.pridalio.android.ToastLogger;

/**
 * Debug logger for the logging API.
 */
public class DebugLogger {

    /**
     * Off by default; one static switch for every caller in the process.
     */
    public static boolean enabled = false;

    /**
     * Logs the message for the specified tag if logging is enabled.
     * @param tag The tag of the message.
     * @param message The message to log.
     */
    public static void log(@NonNull String tag, @NonNull String message) {
        if (enabled) {
            ToastLogger.debug(tag, message);
        }
    }

}
