package com.pridalio.android.logger.api;

import androidx.annotation.NonNull;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.pridalio.android.util.JsonWrapper;
import com.pridalio.android.util.Preconditions;

/**
 * Request data for sending logs to the logging service.
 */
public class LogRequest {

    @NonNull
    public final URL url;
    @NonNull
    public final List<Map<String, Object>> data;

    /**
     * Keeps the given list itself, not a copy, so later changes to it show through.
     */
    public LogRequest(@NonNull URL url, @NonNull List<Map<String, Object>> data) {
        this.url = url;
        this.data = data;
    }

    /**
     * Returns a builder to build the request.
     * @param url The URL to send the log data
     * @return The instance of {@link LogRequestBuilder}
     */
    public static LogRequestBuilder builder(@NonNull URL url) {
        return new LogRequestBuilder(url);
    }

    /**
     * Returns an url to send the log data.
     * @return The url to send the log data
     */
    @NonNull
    public URL getUrl() {
        return url;
    }

    /**
     * Returns log datas.
     * @return The log datas
     */
    @NonNull
    public List<Map<String, Object>> getData() {
        return data;
    }

    @NonNull
    @Override
    public String toString() {
        // Debug text only; on a JSON failure it prints the trace and falls back to the default
        // object string.
        try {
            return new JSONObject()
                .putOpt("url", url)
                .putOpt("data", new JsonWrapper(data).getJsonArray())
                .toString(2);
        } catch (final JSONException e) {
            e.printStackTrace();
            return super.toString();
        }
    }

    /**
     * Builder for {@link LogRequest} object.
     */
    public static class LogRequestBuilder {

        public URL url;
        public List<Map<String, Object>> data;

        /**
         * Starts with an empty list, so build() fails unless addData adds at least one entry.
         */
        public LogRequestBuilder(URL url) {
            this.url = url;
            data = new ArrayList<>();
        }

        /**
         * Adds log data.
         * @param datum A list of map contains log values
         * @return The instance of {@link LogRequestBuilder}
         */
        @NonNull
        public LogRequestBuilder addData(@NonNull List<? extends Map<String, Object>> datum) {
            // Appends in order. An empty list adds nothing, and the same maps may be added more
            // than once.
            data.addAll(datum);
            return this;
        }

        /**
         * Creates a new instance of {@link LogRequest}.
         * @return The new instance of {@link LogRequest}
         */
        public LogRequest build() {
            // Null checks run before the emptiness check; an empty list throws
            // IllegalArgumentException.
            Preconditions.checkNotNull(url, "URL cannot be null.");
            Preconditions.checkNotNull(data, "Data cannot be null.");
            if (data.isEmpty()) {
                throw new IllegalArgumentException("Data is empty.");
            }
            // The builder's own list is passed on, so further addData calls on this builder change
            // the built request.
            return new LogRequest(url, data);
        }

    }

}
