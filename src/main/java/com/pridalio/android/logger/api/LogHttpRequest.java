/*
 * Turns a LogRequest into a POST request whose JSON body is built once, in the constructor, and
 * then reused by getBody and toString. Each map in the request's data list becomes one JSON object
 * in a top-level array. Keys are trimmed and their spaces become underscores. An entry whose key
 * starts with '_' and whose value is a map is not nested. Its entries are lifted into the parent
 * object instead. The remaining getters return fixed values: POST, a JSON content type, and 5000
 * for both timeouts.
 */
package com.pridalio.android.logger.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.pridalio.android.http.HttpRequest;

/**
 * HTTP entity that will be sent to the logging service.
 */
public class LogHttpRequest implements HttpRequest {

    @NonNull
    public final URL url;
    public final String body;

    /**
     * Throws JSONException when a value cannot be stored, such as a NaN or infinite double, so a
     * bad datum fails construction rather than sending.
     */
    public LogHttpRequest(@NonNull LogRequest request) throws JSONException {
        url = request.getUrl();

        // convert request maps into a JSON array string
        body = toJsonArray(request.getData());
    }

    @NonNull
    public static String replaceSpaces(@NonNull String name) {
        return name.replace(' ', '_');
    }

    @NonNull
    @Override
    public URL getUrl() {
        return url;
    }

    @Override
    public int getReadTimeout() {
        return 5000;
    }

    @Override
    public int getConnectTimeout() {
        return 5000;
    }

    @NonNull
    @Override
    public String getMethod() {
        return "POST";
    }

    @Nullable
    @Override
    public Map<String, String> getHeaders() {
        final Map<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        return header;
    }

    @Nullable
    @Override
    public String getBody() {
        return body;
    }

    @NonNull
    public final String toJsonArray(@NonNull List<Map<String, Object>> data) throws JSONException {
        final JSONArray array = new JSONArray();
        for (final Map<String, Object> object : data) {
            array.put(toJsonObject(object));
        }
        return array.toString();
    }

    @SuppressWarnings("unchecked")
    public final JSONObject toJsonObject(@NonNull Map<String, Object> datum) throws JSONException {
        final JSONObject json = new JSONObject();
        final List<Map<String, Object>> extras = new ArrayList<>();
        for (final String key : datum.keySet()) {
            final Object data = datum.get(key);
            // The length check keeps charAt from failing on an empty key. A '_' key whose value is
            // not a map falls through to the normal path.
            if (data instanceof Map && key.length() > 0 && key.charAt(0) == '_') {
                // '_' (top-level elements of JSON that starts with '_')
                extras.add((Map<String, Object>) data);
            } else {
                final String newKey = replaceSpaces(key.trim());
                json.put(newKey, data);
            }
        }

        // Convert '_' (top-level elements) into individual elements
        for (final Map<String, Object> extra : extras) {
            for (final String key : extra.keySet()) {
                final String newKey = replaceSpaces(key.trim());
                if (json.has(newKey)) {
                    json.put("reserved_" + newKey, extra.get(key));
                } else {
                    json.put(newKey, extra.get(key));
                }
            }
        }
        return json;
    }

    @NonNull
    @Override
    public String toString() {
        try {
            return new JSONObject()
                .putOpt("url", url)
                .putOpt("body", new JSONArray(body))
                .toString(2);
        } catch (final JSONException e) {
            e.printStackTrace();
            return super.toString();
        }
    }

}
