/*
 * Describes a GET request to an already built settings URL. It has no headers and no body, and
 * 5000 for both timeouts. toString shows only the URL, as indented JSON.
 */
package com.pridalio.android.logger.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URL;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.pridalio.android.http.HttpRequest;

/**
 * Request for settings API.
 */
public class SettingsRequest implements HttpRequest {

    @NonNull
    public final URL url;

    public SettingsRequest(@NonNull URL url) {
        this.url = url;
    }

    @NonNull
    @Override
    public URL getUrl() {
        return url;
    }

    @NonNull
    @Override
    public String toString() {
        try {
            // If the JSON cannot be built, the fallback is Object's default string.
            return new JSONObject()
                .putOpt("url", url)
                .toString(2);
        } catch (final JSONException e) {
            e.printStackTrace();
            return super.toString();
        }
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
        return "GET";
    }

    @Nullable
    @Override
    public Map<String, String> getHeaders() {
        // Returns null rather than an empty map when there are no headers.
        return null;
    }

    @Nullable
    @Override
    public String getBody() {
        // A GET carries no payload, so the body is null.
        return null;
    }

}
