/*
 * Builds a log entry for a crash the app caught itself, with type HANDLED, level ERROR, crash
 * style android-java and symbol method proguard all fixed. Only the message, dump data, session ID
 * and user fields vary. The constructor runs them through CrashLog.Builder and passes the result
 * to CrashLog's copy constructor, and no transaction ID is ever set.
 */
package com.pridalio.android.crash;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.logger.InternalLogLevel;
import com.pridalio.android.util.Preconditions;

import java.util.Map;

/**
 * A handled crash log.
 */
public class HandledCrash extends CrashLog {
    /**
     * The fixed values already satisfy CrashLog.Builder's checks, so only message and dump data
     * remain for the inner checks. A null session ID leaves that key out of the entry.
     */
    public HandledCrash(@NonNull String message, @NonNull String dumpData, @Nullable String sessionId, @Nullable Map<String, Object> userFields) {
        super(
                new CrashLog.Builder()
                        .setType("HANDLED")
                        .setLevel(InternalLogLevel.ERROR)
                        .setMessage(message)
                        .setCrashStyle("android-java")
                        .setSymbolMethod("proguard")
                        .setDumpData(dumpData)
                        .setSessionId(sessionId)
                        .setUserFields(userFields)
                        .build());
    }

    /**
     * {@code HandledCrash.Builder} is the builder class to build {@code HandledCrash}.
     */
    public static final class Builder {
        @Nullable
        public String message;

        @Nullable
        public String dumpData;

        @Nullable
        public String sessionId;

        @Nullable
        public Map<String, Object> userFields;

        public Builder() {
        }

        public Builder setMessage(@NonNull String message) {
            this.message = message;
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
         * Builds a {@code HandledCrash} object.
         *
         * @return A {@code HandledCrash} object.
         */
        public HandledCrash build() {
            // Message and dump data must be non-empty; session ID and user fields may stay null.
            Preconditions.checkNotEmpty(message, "Log message cannot be null or empty.");
            Preconditions.checkNotEmpty(dumpData, "Crash dump data cannot be null or empty.");
            return new HandledCrash(
                    message,
                    dumpData,
                    sessionId,
                    userFields
            );
        }
    }
}
