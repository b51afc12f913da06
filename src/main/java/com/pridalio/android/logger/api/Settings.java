package com.pridalio.android.logger.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.pridalio.android.logger.InternalLogLevel;

/**
 * Settings for logging.
 */
public class Settings {

    /**
     * Raw settings JSON. Nothing is validated up front; each getter reads its path on demand and
     * throws JSONException if a required field is missing.
     */
    public final JSONObject json;

    /**
     * Only checks that the body is a JSON object; fields under "result" are read lazily.
     */
    public Settings(@Nullable String body) throws JSONException {
        json = new JSONObject(body);
    }

    // json path common functions

    /**
     * Returns the specified filter.
     * @param json The JSON Object
     * @param filterName The filter name
     * @return The filter
     * @throws JSONException If the filter does not exist
     */
    @NonNull
    public static JSONObject getFilter(@NonNull JSONObject json, @NonNull String filterName) throws JSONException {
        // Path: <json>.filter.<filterName>; both levels must exist.
        return json
            .getJSONObject("filter")
            .getJSONObject(filterName);
    }

    /**
     * Returns {@code true} if the filter is enabled.
     * @param filter The filter
     * @return {@code true} if the filter is enabled, otherwise {@code false}.
     * @throws JSONException If the "enable" field does not exist
     */
    public static boolean isFilterEnabled(JSONObject filter) throws JSONException {
        return isEnabled(filter);
    }

    /**
     * Returns the boolean value of the "enable" in the specified object.
     * @param object The object
     * @return The boolean value of the "enable" field
     * @throws JSONException If the parsing error has occurred
     */
    public static boolean isEnabled(@NonNull JSONObject object) throws JSONException {
        // Strict: a missing "enable" throws. The org.json getter also accepts the strings "true"
        // and "false".
        return object.getBoolean("enable");
    }

    /**
     * Path: result.<target>.enable, e.g. result.log.enable for isLogEnabled.
     */
    public final boolean isEnabledFor(@NonNull String target) throws JSONException {
        return isEnabled(getResult().getJSONObject(target));
    }

    /**
     * Returns the API Version.
     * @return The API version
     * @throws JSONException If a JSON exception occurs
     */
    @Nullable
    public String getApiVersion() throws JSONException {
        // Gives "" rather than null when the field is absent, but still throws if "result" is
        // missing.
        return getResult().optString("api-version");
    }

    /**
     * Returns {@code true} if the L&C Logging service is enabled.
     * @return {@code true} if the L&C Logging service is enabled, otherwise {@code false}
     * @throws JSONException If a JSON exception occurs
     */
    public boolean isLogEnabled() throws JSONException {
        return isEnabledFor("log");
    }

    /**
     * Returns {@code true} if the L&C Session Monitoring service is enabled.
     * @return {@code true} if the L&C Session Monitoring service is enabled, otherwise {@code false}
     * @throws JSONException If a JSON exception occurs
     */
    public boolean isSessionEnabled() throws JSONException {
        return isEnabledFor("session");
    }

    /**
     * Returns {@code true} if the L&C Crash Report service is enabled.
     * @return {@code true} if the L&C Crash Report service is enabled, otherwise {@code false}
     * @throws JSONException If a JSON exception occurs
     */
    public boolean isCrashEnabled() throws JSONException {
        return isEnabledFor("crash");
    }

    /**
     * Returns {@code true} if the L&C Network Insights service is enabled.
     * @return {@code true} if the L&C Network Insights service is enabled, otherwise {@code false}
     * @throws JSONException If a JSON exception occurs
     */
    public boolean isNetworkInsightsEnabled() throws JSONException {
        return isEnabledFor("networkinsights");
    }

    /**
     * Returns the information of the log level filter.
     * @return The information of the log level filter
     * @throws JSONException If a JSON exception occurs
     */
    @NonNull
    public LogLevelFilter getLogLevelFilter() throws JSONException {
        // Path: result.filter.logLevelFilter. The filter object must exist, but no field inside it
        // is read yet.
        JSONObject object = getFilter(getResult(), "logLevelFilter");
        return new LogLevelFilter(object);
    }

    /**
     * Returns the information of the log type filter.
     * @return The information of the log type filter
     * @throws JSONException If a JSON exception occurs
     */
    @NonNull
    public LogTypeFilter getLogTypeFilter() throws JSONException {
        JSONObject object = getFilter(getResult(), "logTypeFilter");
        return new LogTypeFilter(object);
    }

    /**
     * Returns the information of the log duplicated filter.
     * @return The information of the log duplicated filter
     * @throws JSONException If a JSON exception occurs
     */
    @NonNull
    public DuplicateFilter getLogDuplicateFilter() throws JSONException {
        JSONObject object = getFilter(getResult(), "logDuplicateFilter");
        return new DuplicateFilter(object);
    }

    /**
     * Returns the list of URLs which would execute Network Insights.
     * @return The list of URLs which would execute Network Insights
     * @throws JSONException If a JSON exception occurs
     */
    @NonNull
    public List<String> getUrls() throws JSONException {
        // A missing "urls" array gives an empty list, but a missing networkinsights object throws.
        // Empty entries are dropped.
        final JSONArray jsonArray = getNetworkInsights().optJSONArray("urls");
        final List<String> urls = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); ++i) {
                String url = jsonArray.optString(i);
                if (!TextUtils.isEmpty(url)) {
                    urls.add(url);
                }
            }
        }
        return urls;
    }

    /**
     * Every result getter goes through here, so a body without "result" makes all of them throw.
     */
    public final JSONObject getResult() throws JSONException {
        return json.getJSONObject("result");
    }

    public final JSONObject getNetworkInsights() throws JSONException {
        return getResult().getJSONObject("networkinsights");
    }

    /**
     * Base for the three filter views. It holds the filter's own JSON object, not the whole
     * settings.
     */
    public static class Filter {

        public final JSONObject json;

        public Filter(@NonNull JSONObject json) {
            this.json = json;
        }

        /**
         * Returns {@code true} if the filter is enabled.
         * <p>
         * To check whether it is enabled, It will look for {@code "enable"} in {@code "filter"}.
         * @return Whether the filter is enabled
         * @throws JSONException If it does not have {@code "enable"} in {@code "filter"}
         */
        public boolean isEnabled() throws JSONException {
            // Reads "enable" directly on this filter's object.
            return isFilterEnabled(json);
        }

        @NonNull
        public JSONObject getJson() {
            return json;
        }

    }

    public static class LogLevelFilter extends Filter {

        public LogLevelFilter(@NonNull JSONObject json) {
            super(json);
        }

        @NonNull
        public InternalLogLevel getLogLevel() throws JSONException {
            // A missing "logLevel" field throws before any name lookup.
            String logLevelString = getJson().getString("logLevel");
            return InternalLogLevel.fromName(logLevelString, InternalLogLevel.DEFAULT);
        }

    }

    public static class LogTypeFilter extends Filter {

        public LogTypeFilter(@NonNull JSONObject json) {
            super(json);
        }

        @NonNull
        public List<String> getLogTypes() throws JSONException {
            // The "logType" array is required. Empty entries are skipped, and an empty array gives
            // an empty list.
            JSONArray jsonArray = getJson().getJSONArray("logType");
            List<String> logTypes = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                String logType = jsonArray.optString(i);
                if (!TextUtils.isEmpty(logType)) {
                    logTypes.add(logType);
                }
            }
            return logTypes;
        }

    }

    public static class DuplicateFilter extends Filter {

        public DuplicateFilter(@NonNull JSONObject json) {
            super(json);
        }

        public long getExpiredTime() throws JSONException {
            // Required. The org.json getter also accepts numeric strings and drops any fraction.
            return getJson().getLong("expiredTime");
        }

    }

}
