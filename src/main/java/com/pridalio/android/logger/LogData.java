package com.pridalio.android.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * One log on its way to the collector: type, level, message and creation time, plus any extra
 * fields. The filters read the typed values; {@link #toMap()} gives what is sent.
 */
public class LogData {
    @NonNull
    public final Map<String, Object> fields = new HashMap<>();
    @Nullable
    public String logType;
    @Nullable
    public InternalLogLevel logLevel;
    @Nullable
    public String message;
    @Nullable
    public String transactionId;
    /**
     * Sent as top-level fields; a name that clashes with a standard field goes out as
     * "reserved_" + name (see LogHttpRequest).
     */
    @Nullable
    public Map<String, Object> userFields;
    public long createTime = System.currentTimeMillis();

    public LogData() {
    }

    public LogData(@NonNull LogData data) {
        fields.putAll(data.fields);
        logType = data.logType;
        logLevel = data.logLevel;
        message = data.message;
        transactionId = data.transactionId;
        userFields = data.userFields;
        createTime = data.createTime;
    }

    public void setLogType(@Nullable String logType) {
        this.logType = logType;
    }

    @Nullable
    public String getLogType() {
        return logType;
    }

    public void setLogLevel(@Nullable InternalLogLevel logLevel) {
        this.logLevel = logLevel;
    }

    @Nullable
    public InternalLogLevel getLogLevel() {
        return logLevel;
    }

    public void setMessage(@Nullable String message) {
        this.message = message;
    }

    @Nullable
    public String getMessage() {
        return message;
    }

    @Nullable
    public String getTransactionId() {
        return transactionId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void putField(@NonNull String key, @Nullable Object value) {
        fields.put(key, value);
    }

    public void putAll(@NonNull Map<String, Object> map) {
        fields.putAll(map);
    }

    @NonNull
    public Map<String, Object> toMap() {
        final Map<String, Object> map = new HashMap<>(fields);
        map.put("logType", logType);
        map.put("logLevel", logLevel != null ? logLevel.getValue() : null);
        map.put("body", message);
        map.put("createTime", createTime);
        if (transactionId != null) {
            map.put("transactionID", transactionId);
        }
        if (userFields != null) {
            map.put("_userFields", userFields);
        }
        return map;
    }
}
