package com.pridalio.android.logger.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each result of the logging.
 */
public class LoggingError {

    /**
     * Code 0 means success. LoggingClient also uses this type for its own failures with codes 1, 2
     * and 9.
     */
    public final int code;
    public final String message;
    public final Map<String, Object> extras;

    public LoggingError(int code, @Nullable String message) {
        this(code, message, null);
    }

    public LoggingError(int code, @Nullable String message, @Nullable Map<String, Object> extras) {
        this.code = code;
        this.message = message;
        this.extras = extras;
    }

    /**
     * Returns extra value if exists.
     * @param key The key of the extra value
     * @return The value of the extra value if exists, otherwise {@code null}
     */
    public String getExtra(@NonNull String key) {
        // No extras gives null rather than an exception.
        if (extras == null) {
            return null;
        }
        final Object value = extras.get(key);
        // Values that are not strings, such as numbers, give null rather than being converted.
        return value instanceof String ? (String) value : null;
    }

    /**
     * Returns {@code true} if the logging is successful.
     * @return {@code true} if the logging is successful, otherwise {@code false}
     */
    public boolean isSuccess() {
        return code == 0;
    }

    /**
     * Returns result code of the logging.
     * @return The result code of the logging
     */
    public int getCode() {
        return code;
    }

    /**
     * Returns result message of the logging.
     * @return The result message of the logging
     */
    public String getMessage() {
        return message;
    }

    @NonNull
    @Override
    public String toString() {
        try {
            return new JSONObject()
                .put("code", code)
                .putOpt("message", message)
                .putOpt("extras", extras != null ? new JSONObject(extras) : null)
                .toString(2);
        } catch (final JSONException e) {
            e.printStackTrace();
            return super.toString();
        }
    }

}
