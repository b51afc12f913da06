package com.pridalio.android.logger.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.pridalio.android.util.JsonWrapper;

/**
 * Result of the log request to the logging server.
 */
public class LogResult {

    public final JSONObject json;
    public final boolean successful;
    public final int resultCode;
    public final String resultMessage;
    @Nullable
    public List<LoggingError> results;

    /**
     * The header fields isSuccessful, resultCode and resultMessage are required; a missing one
     * throws JSONException.
     */
    public LogResult(@Nullable String body) throws JSONException {
        json = new JSONObject(body);

        final JSONObject header = json.getJSONObject("header");
        successful = header.getBoolean("isSuccessful");
        resultCode = header.getInt("resultCode");
        resultMessage = header.getString("resultMessage");
        // results stays null when the header reports failure; the body is not read then.
        if (successful) {
            results = parseResults(json);
        }
    }

    @NonNull
    public static List<LoggingError> parseResults(@NonNull JSONObject json) throws JSONException {
        final JSONObject body = json.getJSONObject("body");
        final JSONArray data = body.getJSONObject("data").getJSONArray("resultList");
        final List<LoggingError> results = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            final JSONObject result = data.getJSONObject(i);
            final int resultCode = result.getInt("resultCode");
            final String resultMessage = result.getString("resultMessage");
            // Extras hold the whole entry, including resultCode and resultMessage.
            final Map<String, Object> extras = new JsonWrapper(result).asMap();
            results.add(new LoggingError(resultCode, resultMessage, extras));
        }
        return results;
    }

    /**
     * Returns the result of the requested log.
     * @return {@code true} if it is success, otherwise {@code false}
     */
    public boolean isSuccessful() {
        return successful;
    }

    /**
     * Returns the result code of the requested log.
     * @return The result code of the requested log
     */
    public int getResultCode() {
        return resultCode;
    }

    /**
     * Returns the result message of the requested log.
     * @return The result message of the requested log
     */
    public String getResultMessage() {
        return resultMessage;
    }

    /**
     * Returns the result of all log types that have been requested.
     * @return The list of result
     */
    @Nullable
    public List<LoggingError> getResults() {
        return results;
    }

    @NonNull
    @Override
    public String toString() {
        try {
            // Falls back to compact form if indenting fails.
            return json.toString(2);
        } catch (final JSONException e) {
            e.printStackTrace();
            return json.toString();
        }
    }

}
