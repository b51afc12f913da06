package com.pridalio.android.logger.api;

import androidx.annotation.NonNull;

import com.pridalio.android.ToastLogger;

public class SettingsLogger {

    /**
     * False by default; one static switch for all settings logging in the process.
     */
    public static boolean enabled;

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

    /**
     * Sets whether the logging is enabled.
     * @param enabled The flag whether the logging is enabled
     */
    public static void setEnabled(boolean enabled) {
        // Affects only settings logging; DebugLogger has its own separate flag.
        SettingsLogger.enabled = enabled;
    }

}
