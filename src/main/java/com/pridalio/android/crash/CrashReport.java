package com.pridalio.android.crash;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.util.Preconditions;

/**
 * A crash report.
 * To create an instance of {@code CrashReport}, call the {@link #newBuilder()} method.
 */
public class CrashReport {
    /**
     * Fields are final and set only in the constructor from a ReportBuilder.
     */
    public final @NonNull String message;
    public final @NonNull String crashStyle;
    public final @NonNull String symbolMethod;
    /**
     * This is the builder's own array, not a copy, and getDump returns the same reference. Later
     * changes to that array show through the report.
     */
    public final @NonNull byte[] dump;

    /**
     * Gets the message of the crash report.
     *
     * @return The message of the crash report.
     */
    public @NonNull String getMessage() {
        return message;
    }

    /**
     * Gets the crash style of the crash report.
     *
     * @return The crash style of the crash report.
     */
    public @NonNull String getCrashStyle() {
        return crashStyle;
    }

    /**
     * Gets the symbolication method of the crash report.
     *
     * @return The symbolication method of the crash report.
     */
    public @NonNull String getSymbolMethod() {
        return symbolMethod;
    }

    /**
     * Gets the dump data of the crash report.
     *
     * @return The dump data of the crash report.
     */
    public @NonNull byte[] getDump() {
        return dump;
    }

    /**
     * Creates the {@code CrashReport.ReportBuilder}.
     *
     * @return The {@code CrashReport.ReportBuilder}.
     */
    public static ReportBuilder newBuilder() {
        return new ReportBuilder();
    }

    /**
     * The {@code CrashReport.ReportBuilder} is the builder class to build {@code CrashReport}.
     */
    public static class ReportBuilder {
        /**
         * Fields are public and nullable, and nothing is checked until build().
         */
        public @Nullable String message;
        public @Nullable String crashStyle;
        public @Nullable String symbolMethod;
        public @Nullable byte[] dump;

        /**
         * Sets the message of the crash report.
         *
         * @param message The message of the crash report.
         * @return The {@code CrashReport.ReportBuilder}.
         */
        public ReportBuilder setMessage(@NonNull String message) {
            this.message = message;
            return this;
        }

        /**
         * Sets the crash style of the crash report.
         *
         * @param crashStyle The crash style of the crash report.
         * @return The {@code CrashReport.ReportBuilder}.
         */
        public ReportBuilder setCrashStyle(@NonNull String crashStyle) {
            this.crashStyle = crashStyle;
            return this;
        }

        /**
         * Sets the symbolication method of the crash report.
         *
         * @param symbolMethod The symbolication method of the crash report.
         * @return The {@code CrashReport.ReportBuilder}.
         */
        public ReportBuilder setSymbolMethod(@NonNull String symbolMethod) {
            this.symbolMethod = symbolMethod;
            return this;
        }

        /**
         * Sets the dump data of the crash report.
         *
         * @param dump The dump data of the crash report.
         * @return The {@code CrashReport.ReportBuilder}.
         */
        public @NonNull
        ReportBuilder setDump(@NonNull byte[] dump) {
            this.dump = dump;
            return this;
        }

        /**
         * Builds a {@code CrashReport} object.
         *
         * @return A {@code CrashReport} object.
         */
        public CrashReport build() {
            // All checks happen in the constructor, which reads the builder's fields directly.
            return new CrashReport(this);
        }
    }

    /**
     * Message and crash style must be non-empty. Symbol method and dump are only checked for null,
     * so an empty symbol method or a zero-length dump is accepted here.
     */
    public CrashReport(@NonNull ReportBuilder builder) {
        Preconditions.checkNotEmpty(builder.message, "Crash message cannot be null or empty.");
        Preconditions.checkNotEmpty(builder.crashStyle, "Crash style cannot be null or empty.");
        Preconditions.checkNotNull(builder.symbolMethod, "Crash symbol method cannot be null or empty.");
        Preconditions.checkNotNull(builder.dump, "Dump cannot be null.");

        this.message = builder.message;
        this.crashStyle = builder.crashStyle;
        this.symbolMethod = builder.symbolMethod;
        this.dump = builder.dump;
    }
}
