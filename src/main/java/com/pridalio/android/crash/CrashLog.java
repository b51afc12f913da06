/*
 * Extends the generic log entry with crash-specific values: a crash style, a symbol method, dump
 * data and an optional session ID. The main constructor first builds the shared fields (type,
 * level, message, transaction ID, user fields) through LogEntry.builder and passes them to the
 * superclass. It then stores the crash values under the four key constants with put. The Builder
 * checks required values before calling that constructor, and subclasses build a CrashLog and pass
 * it to the copy constructor.
 */
package com.pridalio.android.crash;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.logger.LogEntry;
import com.pridalio.android.logger.InternalLogLevel;
import com.pridalio.android.util.Preconditions;

import java.util.Map;

/**
 * A crash log.
 */
public class CrashLog extends LogEntry {
    /** Crash style */
    static final String CRASH_STYLE = "CrashStyle";

    /** Symbol method */
    static final String SYMBOL_METHOD = "SymMethod";

    /** Dump data */
    static final String DUMP_DATA = "dmpData";

    /** Session ID */
    static final String SESSION_ID = "SessionID";

    /**
     * Argument order differs from the Builder's setter order: sessionId comes before transactionId
     * here, so positional callers must match this signature.
     */
    public CrashLog(@NonNull String type, @NonNull InternalLogLevel level, @NonNull String message, @NonNull String crashStyle, @NonNull String symbolMethod, @NonNull String dumpData, @Nullable String sessionId, @Nullable String transactionId, @Nullable Map<String, Object> userFields) {
        super(LogEntry.builder()
                .setType(type)
                .setLevel(level)
                .setMessage(message)
                .setTransactionId(transactionId)
                .setUserFields(userFields)
                .build());
        // These puts run after super returns, so they add to the entry built from the shared
        // fields, under the package-private key constants above.
        put(CrashLog.CRASH_STYLE, crashStyle);
        put(CrashLog.SYMBOL_METHOD, symbolMethod);
        put(CrashLog.DUMP_DATA, dumpData);
        // A null session ID leaves the key absent rather than storing null; an empty string would
        // still be stored.
        if (sessionId != null) {
            put(CrashLog.SESSION_ID, sessionId);
        }
    }

    /**
     * Used by CrashEntry and HandledCrash to take over an already built CrashLog; what gets
     * carried over is decided by LogEntry's copy constructor.
     */
    public CrashLog(@NonNull CrashLog entry) {
        super(entry);
    }

    /**
     * {@code CrashLog.Builder} is the builder class to build {@code CrashLog}.
     */
    public static final class Builder {
        /**
         * Public nullable fields hold values until build; nothing is checked when a setter runs.
         */
        @Nullable
        public String type;

        @Nullable
        public InternalLogLevel level;

        @Nullable
        public String message;

        @Nullable
        public String transactionId;

        @Nullable
        public String crashStyle;

        @Nullable
        public String symbolMethod;

        @Nullable
        public String dumpData;

        @Nullable
        public String sessionId;

        @Nullable
        public Map<String, Object> userFields;

        public Builder() {
        }

        public Builder setType(@NonNull String type) {
            this.type = type;
            return this;
        }

        public Builder setLevel(@NonNull InternalLogLevel level) {
            this.level = level;
            return this;
        }

        public Builder setMessage(@NonNull String message) {
            this.message = message;
            return this;
        }

        public Builder setTransactionId(@NonNull String transactionId) {
            this.transactionId = transactionId;
            return this;
        }

        public Builder setCrashStyle(@NonNull String crashStyle) {
            this.crashStyle = crashStyle;
            return this;
        }

        public Builder setSymbolMethod(@NonNull String symbolMethod) {
            this.symbolMethod = symbolMethod;
            return this;
        }

        public Builder setDumpData(@NonNull String dumpData) {
            this.dumpData = dumpData;
            return this;
        }

        public Builder setSessionId(@Nullable String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        /**
         * Sets optional user fields.
         *
         * @param fields Custom fields to be attached on the log entry.
         * @return The Builder object.
         */
        public Builder setUserFields(@Nullable Map<String, Object> fields) {
            userFields = fields;
            return this;
        }

        /**
         * Builds a {@code CrashLog} object.
         *
         * @return A {@code CrashLog} object.
         */
        public CrashLog build() {
            // Level is only checked for null, and the strings for null or empty. transactionId,
            // sessionId and userFields are not checked, so a CrashLog may lack a transaction ID.
            Preconditions.checkNotEmpty(type, "Log type cannot be null or empty.");
            Preconditions.checkNotNull(level, "Log level cannot be null.");
            Preconditions.checkNotEmpty(message, "Log message cannot be null or empty.");
            Preconditions.checkNotEmpty(crashStyle, "Crash style cannot be null or empty.");
            Preconditions.checkNotEmpty(symbolMethod, "Crash symbol method cannot be null or empty.");
            Preconditions.checkNotEmpty(dumpData, "Crash dump data cannot be null or empty.");
            return new CrashLog(
                    type,
                    level,
                    message,
                    crashStyle,
                    symbolMethod,
                    dumpData,
                    sessionId,
                    transactionId,
                    userFields
            );
        }
    }
}
