package com.pridalio.android.logger.api;

import org.json.JSONException;
import org.json.JSONObject;

import com.pridalio.android.http.HttpResponse;

/**
 * Response for settings API.
 */
public class SettingsResponse extends HttpResponse {

    /**
     * Returns {@link Settings} instance.
     * @return The instance of {@link Settings}
     * @throws JSONException If the parsing error occurs
     */
    public Settings toSettings() throws JSONException {
        // Throws JSONException only when the body is not a JSON object; required fields are
        // checked later, when read.
        return new Settings(getBody());
    }

    @Override
    public String toString() {
        // Debug view. An unparsable body makes the whole view fall back to the default string.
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
