package com.pridalio.android.logger.api;

import androidx.annotation.Nullable;

/**
 * The logger settings could not be fetched or read.
 */
public class SettingsException extends Exception {

    public SettingsException(@Nullable String message) {
        super(message);
    }

    public SettingsException(@Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
    }
}
