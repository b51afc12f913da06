/*
 * Helpers that turn HTTP error responses and JSON values into readable strings, each with a
 * fallback when there is no value or parsing fails.
 */
package com.pridalio.android.push.util;

import androidx.annotation.Nullable;

import com.pridalio.android.http.HttpResponse;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * Example: code 404, message "Not Found" and a null body give "(404) Not Found" followed by a
     * newline and "(empty)".
     */
    public static String formatError(HttpResponse response) {
        String errorBodyMessage = response.getBody();

        if (errorBodyMessage == null) {
            errorBodyMessage = "(empty)";
        }

        return String.format(Locale.getDefault(), "(%d) %s\n%s", response.getCode(), response.getMessage(), errorBodyMessage);
    }

    /**
     * Returns a JSONObject when the value's toString parses as a JSON object, and otherwise that
     * string. Null becomes the string "null".
     */
    public static Object parseJsonOrString(@Nullable Object object) {
        if (object == null) {
            return JSONObject.NULL.toString();
        }

        try {
            return new JSONObject(object.toString());
        } catch (JSONException ignored) {
        }

        return object.toString();
    }

    /**
     * A null object gives "null", and an object whose indented form throws gives its compact
     * toString instead.
     */
    public static String toJsonString(@Nullable JSONObject object) {
        String strJson;

        try {
            if (object == null) {
                strJson = JSONObject.NULL.toString();

            } else {
                strJson = object.toString(2);
            }

        } catch (JSONException ignored) {
            strJson = object.toString();
        }

        return strJson;
    }

}
