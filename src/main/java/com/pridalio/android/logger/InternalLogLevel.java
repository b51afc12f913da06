package com.pridalio.android.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Level of a log sent to the collector, lowest first. The name is the value sent and saved.
 */
public enum InternalLogLevel {
    DEBUG, INFO, WARN, ERROR, FATAL, NONE;

    /**
     * Used when the settings name an unknown level; DEBUG lets every log through the level filter.
     */
    public static final InternalLogLevel DEFAULT = DEBUG;
    public static final InternalLogLevel FILTER_DEFAULT = DEBUG;
    public static final InternalLogLevel SETTINGS_DEFAULT = DEBUG;

    /**
     * Case-insensitive; null or an unknown name gives the default.
     */
    public static InternalLogLevel fromName(@Nullable String name, InternalLogLevel defaultLevel) {
        for (InternalLogLevel level : values()) {
            if (level.name().equalsIgnoreCase(name)) {
                return level;
            }
        }
        return defaultLevel;
    }

    public static InternalLogLevel fromString(@Nullable String value, InternalLogLevel defaultLevel) {
        return fromName(value, defaultLevel);
    }

    @NonNull
    public String getValue() {
        return name();
    }

    public boolean isLessThan(@NonNull InternalLogLevel other) {
        return ordinal() < other.ordinal();
    }
}
