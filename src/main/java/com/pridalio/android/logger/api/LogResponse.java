package com.pridalio.android.logger.api;

import org.json.JSONException;
import org.json.JSONObject;

import com.pridalio.android.http.HttpResponse;

/**
 * Response of the log request to the logging server.
 */
public class LogResponse extends HttpResponse {

    /**
     * Returns a {@link LogResult} instance.
     * @return The {@link LogResult} instance
     * @throws JSONException If a JSON parsing error has occurred
     */
    public LogResult toResult() throws JSONException {
        // Parses the raw body; a body that is not a JSON object throws JSONException.
        return new LogResult(getBody());
    }

    @Override
    public String toString() {
        // Debug view. The body is shown as JSON only when it parses; otherwise the whole view
        // falls back to the default string.
        try {
            final String responseBody = getBody();
            return new JSONObject()
                .putOpt("code", getCode())
                .putOpt("message", getMessage())
                .putOpt("body", responseBody != null ? new JSONObject(getBody()) : null)
                .toString(2);
        } catch (final JSONException e) {
            e.printStackTrace();
            return super.toString();
        }
    }

}
