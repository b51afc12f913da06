/*
 * Builds an error-level crash log entry that must carry a transaction ID. The Builder collects the
 * fields, checks the six required strings and calls the constructor. The constructor feeds the
 * same values into a CrashLog.Builder with the level fixed to ERROR, then hands the finished
 * CrashLog to CrashLog's copy constructor. Session ID and user fields are optional throughout and
 * may stay null.
 */
package com.pridalio.android.crash;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.logger.InternalLogLevel;
import com.pridalio.android.util.Preconditions;

import java.util.Map;

/**
 * A crash log.
 */
public class CrashEntry extends CrashLog {
    /**
     * Level is not a parameter, so every CrashEntry is ERROR. The nested CrashLog.Builder does not
     * check the transaction ID, so calling this constructor directly does not enforce it the way
     * CrashEntry.Builder.build does.
     */
    public CrashEntry(@NonNull String type, @NonNull String message, @NonNull String crashStyle, @NonNull String symbolMethod, @NonNull String dumpData, @NonNull String transactionId, @Nullable String sessionId, @Nullable Map<String, Object> userFields) {
        // The inner build runs CrashLog.Builder's own checks on type, message, crash style, symbol
        // method and dump data before the result is copied.
        super(
                new CrashLog.Builder()
                        .setType(type)
                        .setLevel(InternalLogLevel.ERROR)
                        .setMessage(message)
                        .setCrashStyle(crashStyle)
                        .setSymbolMethod(symbolMethod)
                        .setDumpData(dumpData)
                        .setSessionId(sessionId)
                        .setTransactionId(transactionId)
                        .setUserFields(userFields)
                        .build());
    }

    /**
     * {@code CrashEntry.Builder} is the builder class to build {@code CrashEntry}.
     */
    public static final class Builder {
        /**
         * Fields are public and nullable until build checks them. Setters only assign, so a later
         * call to the same setter replaces the earlier value.
         */
        @Nullable
        public String type;

        @Nullable
        public String message;

        @Nullable
        public String crashStyle;

        @Nullable
        public String symbolMethod;

        @Nullable
        public String dumpData;

        @Nullable
        public String transactionId;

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

        public Builder setMessage(@NonNull String message) {
            this.message = message;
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

        public Builder setTransactionId(@NonNull String transactionId) {
            this.transactionId = transactionId;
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
         * Builds a {@code CrashEntry} object.
         *
         * @return A {@code CrashEntry} object.
         */
        public CrashEntry build() {
            // Only these six values are checked; sessionId and userFields pass through even when
            // null. Checking transactionId here is what makes it required for CrashEntry, since
            // CrashLog.Builder leaves it optional.
            Preconditions.checkNotEmpty(type, "Log type cannot be null or empty.");
            Preconditions.checkNotEmpty(message, "Log message cannot be null or empty.");
            Preconditions.checkNotEmpty(crashStyle, "Crash style cannot be null or empty.");
            Preconditions.checkNotEmpty(symbolMethod, "Crash symbol method cannot be null or empty.");
            Preconditions.checkNotEmpty(dumpData, "Crash dump data cannot be null or empty.");
            Preconditions.checkNotEmpty(transactionId, "Transaction ID cannot be null or empty.");
            return new CrashEntry(
                    type,
                    message,
                    crashStyle,
                    symbolMethod,
                    dumpData,
                    transactionId,
                    sessionId,
                    userFields
            );
        }
    }
}
