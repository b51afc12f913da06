/*
 * Holds an app key and a crash-reporting flag that cannot change once built; the fluent Builder's
 * build() passes itself to the constructor, and the key is checked there.
 */
package com.pridalio.android.logger;

import androidx.annotation.NonNull;

import com.pridalio.android.util.Preconditions;

/**
 * What {@link LogNCrash#initialize(LoggerConfiguration)} needs: the project's app key and whether
 * uncaught exceptions are reported.
 */
public class LoggerConfiguration {
    @NonNull
    public final String appKey;
    public final boolean crashReporterEnabled;

    /**
     * Copies the builder's current values, so later setter calls on the same builder do not change
     * this object; crashReporterEnabled is false unless its setter was called.
     */
    public LoggerConfiguration(@NonNull Builder builder) {
        Preconditions.checkNotEmpty(builder.appKey, "App key cannot be null or empty.");
        this.appKey = builder.appKey;
        this.crashReporterEnabled = builder.crashReporterEnabled;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public String appKey;
        public boolean crashReporterEnabled;

        public Builder setAppKey(@NonNull String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setEnabledCrashReporter(boolean enabled) {
            this.crashReporterEnabled = enabled;
            return this;
        }

        @NonNull
        public LoggerConfiguration build() {
            return new LoggerConfiguration(this);
        }
    }
}
