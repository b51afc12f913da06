package com.pridalio.android.logger;

import androidx.annotation.NonNull;

/**
 * The collector API a logger writes to; the path is the first URL segment of the log and
 * settings addresses.
 */
public enum LogPolicy {
    DEFAULT("v2");

    public final String path;

    LogPolicy(String path) {
        this.path = path;
    }

    @NonNull
    public String getPath() {
        return path;
    }
}
