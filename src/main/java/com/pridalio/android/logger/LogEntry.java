/*
 * Adds a copy constructor, a put shortcut for extra fields and a Builder to LogData. The Builder
 * writes straight into one held entry. build returns a copy of it, so each build gives a separate
 * object while the held entry keeps what was set.
 */
package com.pridalio.android.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * A log built by the SDK's own callers; see {@link #builder()}. The transaction id lets a writer
 * report when this entry has been transferred.
 */
public class LogEntry extends LogData {

    public LogEntry() {
    }

    public LogEntry(@NonNull LogEntry entry) {
        super(entry);
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    public void put(@NonNull String key, @Nullable Object value) {
        putField(key, value);
    }

    public static class Builder {
        public final LogEntry entry = new LogEntry();

        public Builder setType(@NonNull String type) {
            entry.logType = type;
            return this;
        }

        public Builder setLevel(@NonNull InternalLogLevel level) {
            entry.logLevel = level;
            return this;
        }

        public Builder setMessage(@NonNull String message) {
            entry.message = message;
            return this;
        }

        public Builder setTransactionId(@Nullable String transactionId) {
            entry.transactionId = transactionId;
            return this;
        }

        public Builder setUserFields(@Nullable Map<String, Object> userFields) {
            entry.userFields = userFields;
            return this;
        }

        @NonNull
        public LogEntry build() {
            // The copy gets its own fields map but shares the userFields map. A later build on the
            // same builder gives another entry with equal values, and the creation time is copied
            // from the held entry, not renewed.
            return new LogEntry(entry);
        }
    }
}
