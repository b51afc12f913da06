/*
 * Persists settings as one JSON string per service version in a private SharedPreferences file and
 * rebuilds them from it. saveSettings serialises any Settings through its getters. loadSettings
 * reads the string back and parses it through the JSON constructor, whose per-key defaults match
 * DefaultSettings, so a missing key yields the default value. update does nothing, so an instance
 * only reflects what was stored when it was built.
 */
package com.pridalio.android.logger.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.ServiceZone;
import com.pridalio.android.logger.InternalLogLevel;
import com.pridalio.android.logger.LogPolicy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Preference 에 저장된 Settings 정보를 이용한다.
 */
public class PreferencesSettings extends BaseSettings {

    public PreferencesSettings(@NonNull JSONObject jsonObject) {
        super("Preferences");

        // Example: stored text {"enabledCrashLog":false} yields apiVersion "0.0.0", normal and
        // session logging on, crash logging off, all filters off, the default level, expire time 2
        // and null lists.
        this.apiVersion = jsonObject.optString("apiVersion", "0.0.0");
        this.normalLogEnabled = jsonObject.optBoolean("enabledNormalLog", true);
        this.sessionLogEnabled = jsonObject.optBoolean("enabledSessionLog", true);
        this.crashLogEnabled = jsonObject.optBoolean("enabledCrashLog", true);
        this.logLevelFilterEnabled = jsonObject.optBoolean("enabledLogLevelFilter", false);
        this.logTypeFilterEnabled = jsonObject.optBoolean("enabledLogTypeFilter", false);
        this.duplicateLogFilterEnabled = jsonObject.optBoolean("enabledDuplicateLogFilter", false);
        // The stored string goes through InternalLogLevel.fromString with DEFAULT_FILTER_LEVEL as
        // its second argument; that level's string value is also used when the key is absent.
        this.filterLogLevel = InternalLogLevel.fromString(jsonObject.optString("filterLogLevel", DEFAULT_FILTER_LEVEL.getValue()), DEFAULT_FILTER_LEVEL);
        this.duplicateLogExpireTime = jsonObject.optLong("duplicateLogExpireTime", 2L);

        // When the key is missing, the field keeps its null value, matching a null list that
        // saveSettings never wrote.
        JSONArray filterLogTypes = jsonObject.optJSONArray("filterLogTypes");
        if (filterLogTypes != null) {
            List<String> types = new ArrayList<>();
            for (int i = 0; i < filterLogTypes.length(); i++) {
                // optString does not throw here, so every array element yields one entry.
                types.add(filterLogTypes.optString(i));
            }
            this.filterLogTypes = types;
        }

        this.networkInsightsEnabled = jsonObject.optBoolean("enabledNetworkInsights", false);
        JSONArray jsonArray = jsonObject.optJSONArray("networkInsightsUrls");
        if (jsonArray != null) {
            List<String> urls = new ArrayList<>();
            for (int i=0; i<jsonArray.length(); i++) {
                try {
                    // Unlike the types loop, an element that getString rejects is printed and
                    // skipped, so the URL list can be shorter than the array.
                    urls.add(jsonArray.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            this.networkInsightsUrls = urls;
        }
    }

    public PreferencesSettings(@NonNull String jsonString) throws JSONException {
        // Throws JSONException when the text is not a JSON object; loadSettings passes it on to
        // its caller.
        this(new JSONObject(jsonString));
    }

    @Nullable
    public static Settings loadSettings(@NonNull Context context, @NonNull String version) throws JSONException {
        Settings settings = null;
        String jsonString = readFromPreferences(context, version);
        // No entry (null) and an empty string both give null rather than an exception, which lets
        // the caller choose the defaults.
        if (!TextUtils.isEmpty(jsonString)) {
            settings = new PreferencesSettings(jsonString);
        }
        return settings;
    }

    public static void saveSettings(@NonNull Context context, @NonNull String version, @NonNull Settings settings) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // putOpt skips null values, so a null apiVersion is not written and reads back as "0.0.0".
        jsonObject.putOpt("apiVersion", settings.getApiVersion());
        jsonObject.putOpt("enabledNormalLog", settings.isNormalLogEnabled());
        jsonObject.putOpt("enabledSessionLog", settings.isSessionLogEnabled());
        jsonObject.putOpt("enabledCrashLog", settings.isCrashLogEnabled());
        jsonObject.putOpt("enabledLogLevelFilter", settings.isLogLevelFilterEnabled());
        jsonObject.putOpt("enabledLogTypeFilter", settings.isLogTypeFilterEnabled());
        jsonObject.putOpt("enabledDuplicateLogFilter", settings.isDuplicateLogFilterEnabled());
        // The level object is stored and read back as a string, so it round-trips only if its
        // string form is accepted by InternalLogLevel.fromString.
        jsonObject.putOpt("filterLogLevel", settings.getFilterLogLevel());
        jsonObject.putOpt("duplicateLogExpireTime", settings.getExpireTimeMillis());

        List<String> filterLogTypes = settings.getFilterLogTypes();
        // A null list writes no key at all, and the constructor reads that back as null.
        if (filterLogTypes != null) {
            JSONArray typesArray = new JSONArray();
            for (String type : filterLogTypes) {
                typesArray.put(type);
            }
            jsonObject.putOpt("filterLogTypes", typesArray);
        }

        jsonObject.putOpt("enabledNetworkInsights", settings.isNetworkInsightsEnabled());
        List<String> urls = settings.getNetworkInsightsUrls();
        if (urls != null) {
            JSONArray typesArray = new JSONArray();
            for (String type : urls) {
                typesArray.put(type);
            }
            jsonObject.putOpt("networkInsightsUrls", typesArray);
        }

        // The version string itself is the preference key, so each version keeps its own entry and
        // a new save replaces only that entry.
        writeToPreferences(context, version, jsonObject.toString());
    }

    public static SharedPreferences getPreferences(@NonNull Context context) {
        return context.getSharedPreferences("com.pridalio.logger.LoggerSettings.Preferences", Context.MODE_PRIVATE);
    }

    public static void writeToPreferences(@NonNull Context context, @NonNull String key, @NonNull String value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(key, value);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later read in this process already sees the value.
        editor.apply();
    }

    public static String readFromPreferences(@NonNull Context context, @NonNull String key) {
        return getPreferences(context).getString(key, null);
    }

    @Override
    public void update(@NonNull Context context, @NonNull LogPolicy logPolicy, @NonNull ServiceZone serviceZone, @NonNull String version) {
        // Nothing to do
    }
}
