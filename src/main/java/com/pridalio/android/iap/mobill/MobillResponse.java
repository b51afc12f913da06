/*
 * Parses a JSON response string once at construction and keeps the raw text, the whole parsed
 * object, its required header and an optional trace error.
 */
package com.pridalio.android.iap.mobill;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MOBILL Response class
 */

public class MobillResponse {
    public @NonNull final String   json;

    @NonNull
    public final JSONObject body;

    @NonNull
    public final JSONObject header;

    @Nullable
    public JSONObject    traceError;

    public MobillResponse(@NonNull final String json) throws JSONException {
        this.json   = json;
        this.body   = new JSONObject(json);
        // getJSONObject throws JSONException when "header" is missing or is not an object, so such
        // input never produces an instance.
        this.header = body.getJSONObject("header");

        // traceError stays null unless "result" and its nested "traceError" are both JSON objects.
        JSONObject result = body.optJSONObject("result");
        if (result != null) {
            traceError = result.optJSONObject("traceError");
        }
    }

    @NonNull
    @Override
    public String toString() {
        return json;
    }
}
