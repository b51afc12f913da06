/*
 * Keeps remote configuration as flat string entries in two preference stores, one for caller
 * defaults and one for fetched values. Every getter reads the fetched store first and falls back
 * to the default. fetch schedules a periodic background worker and returns a Completable that
 * makes one request on the io scheduler. Both paths flatten the JSON body into keys and also store
 * the parsed androidClient launching info as JSON under base_launching_info, which
 * getBaseLaunchingInfo reads back when nothing is held in memory.
 */
package com.pridalio.android.toastappbase.launching;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pridalio.android.toastappbase.httpclient.HttpResponse;
import com.pridalio.android.toastappbase.httpclient.HttpsRequest;
import com.pridalio.android.toastappbase.preference.BasePreferences;
import com.pridalio.android.toastappbase.preference.Preferences;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RemoteConfigImpl implements RemoteConfig{

    public final String url;
    /**
     * Filled by setDefaults and read only as the fallback value.
     */
    public final Preferences defaultPreferences =
            BasePreferences.get("default_configs");
    public final Preferences remotePreferences =
            BasePreferences.get("remote_configs");
    public static final Gson gson = new Gson();
    /**
     * Set by a subscribed fetch on the io thread and by getBaseLaunchingInfo.
     */
    public BaseLaunchingInfo launchingInfo;

    public RemoteConfigImpl(String url) {
        this.url = url;
    }

    @Override
    public Completable fetch() {

        // Runs when fetch is called, even if the returned Completable is never subscribed; the
        // request itself happens only on subscribe.
        scheduleFetch();

        return Completable
                .create((io.reactivex.CompletableEmitter e) -> {
                    try {
                        String content = requestContent(url); // 응답 내용 얻기

                        // A non-200 response comes back as an empty string, so nothing is stored
                        // and the Completable still completes.
                        if (!TextUtils.isEmpty(content)) {
                            // Nested keys are joined with dots, so
                            // {"header":{"isSuccessful":true}} becomes the key
                            // header.isSuccessful.
                            Map<String, Object> map = com.github.wnameless.json.flattener.JsonFlattener.flattenAsMap(content);
                            launchingInfo = extractLaunchingInfo(content);
                            // Gson writes a null info as the text null.
                            map.put("base_launching_info", gson.toJson(launchingInfo));
                            putAllPreferences(remotePreferences, map);
                        }

                        e.onComplete();
                        return;

                    } catch (RuntimeException ex) {
                        // Only runtime exceptions reach onError.
                        e.onError(ex);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    //작업 스케줄러
    public final void scheduleFetch() {
        // Cancelling by this tag first keeps a single periodic job, however often fetch is called.
        String tag = RemoteConfigFetcher.class.getName();
        WorkManager.getInstance().cancelAllWorkByTag(tag);

        Data data = new Data.Builder()
                .putString(RemoteConfigFetcher.REMOTE_CONFIG_URL, url)
                .build();

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        // Runs about every 12 hours, within a 3-hour flex window at the end of each period, and
        // only on a connected network.
        PeriodicWorkRequest request =
                new PeriodicWorkRequest.Builder(RemoteConfigFetcher.class,
                        12L, TimeUnit.HOURS,
                        3L, TimeUnit.HOURS)
                        .setInputData(data)
                        .setConstraints(constraints)
                        .addTag(tag)
                        .build();

        WorkManager.getInstance().enqueue(request);
    }

    /**
     * Returns an empty string for any status other than 200, so callers treat a failed request and
     * an empty body alike.
     */
    public static String requestContent(String url) throws RuntimeException {
        HttpsRequest request = new HttpsRequest(url); // 요청 준비
        HttpResponse response = request.doRequest();

        if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
            return "";
        }

        return response.getContent();
    }

    /**
     * Returns null when the body has no launching section or no androidClient object in it.
     */
    public static BaseLaunchingInfo extractLaunchingInfo(String content) {
        LaunchingPayload<JsonObject> payload =
                gson.fromJson(content, new TypeToken<LaunchingPayload<JsonObject>>() {
                }.getType());

        if (payload.getLaunching() != null) {
            JsonObject obj = payload.getLaunching().getAsJsonObject("androidClient");
            return gson.fromJson(obj, new TypeToken<BaseLaunchingInfo>() {
            }.getType());
        }

        return null;
    }

    public static class RemoteConfigFetcher extends Worker
    {
        private static final String REMOTE_CONFIG_URL = "remote_config_url";
        public final String configUrl;
        public final Preferences preferences;

        public RemoteConfigFetcher(@NonNull Context context,
                                   @NonNull WorkerParameters workerParams) {
            super(context, workerParams);
            Data inputData = workerParams.getInputData();
            // Null when the input data lacks the URL, which makes doWork fail.
            configUrl = inputData.getString(REMOTE_CONFIG_URL);
            preferences =
                    BasePreferences.get("remote_configs");
        }

        @NonNull
        @Override
        public Result doWork() {
            // Returns failure only for a missing URL or preferences; an unreachable or non-200
            // server still counts as success, so the periodic schedule carries on.
            if (!TextUtils.isEmpty(configUrl) && null != preferences) {
                String content = requestContent(configUrl); //HTTP 요청

                if (!TextUtils.isEmpty(content)) // 응답 체크
                {
                    Map<String, Object> map = com.github.wnameless.json.flattener.JsonFlattener.flattenAsMap(content);
                    BaseLaunchingInfo launchingInfo = extractLaunchingInfo(content);
                    // Writes to the same remote_configs store the getters read, but not to any
                    // RemoteConfigImpl's launchingInfo field, so an instance that already holds
                    // one keeps it.
                    map.put("base_launching_info", gson.toJson(launchingInfo));
                    putAllPreferences(preferences, map); // 결과 저장
                }
                return Result.success();
            }
            return Result.failure();
        }
    }

    public static void putAllPreferences(Preferences defaultPreferences,
                                          Map<String, Object> defaultOptions) {
        for (Map.Entry<String, Object> entry : defaultOptions.entrySet()) {
            // Every value is stored as a string, booleans and numbers included, which is why the
            // typed getters fall back to parsing getString.
            defaultPreferences.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    @Override
    public void setDefaults(Map<String, Object> defaultOptions) {
        putAllPreferences(defaultPreferences, defaultOptions);
    }

    @Override
    public void reset() {
        // The launchingInfo held in memory is not cleared by this.
        remotePreferences.clear();
        defaultPreferences.clear();
    }

    @Override
    public boolean getBoolean(String key) {
        try {
            // If the typed read throws ClassCastException, the value is parsed from its string
            // form, where only "true" in any letter case gives true.
            boolean defaultValue = defaultPreferences.getBoolean(key, false);
            return remotePreferences.getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return Boolean.parseBoolean(getString(key));
        }
    }

    @Override
    public double getDouble(String key) {
        try {
            // The value is read as a float and widened; -1.0 comes back when the key is missing or
            // its string form does not parse.
            float defaultValue = defaultPreferences.getFloat(key, -1.0f);
            return remotePreferences.getFloat(key, defaultValue);
        } catch (ClassCastException e) {
            try {
                return Double.parseDouble(getString(key));
            } catch (NumberFormatException ex) {
                return -1.0;
            }
        } catch (NumberFormatException e) {
            return -1.0;
        }
    }

    @Override
    public long getLong(String key) {
        try {
            // -1 comes back when the key is absent from both stores or its string form is not a
            // whole number.
            long defaultValue = defaultPreferences.getLong(key, -1L);
            return remotePreferences.getLong(key, defaultValue);
        } catch (ClassCastException e) {
            try {
                return Long.parseLong(getString(key));
            } catch (NumberFormatException ex) {
                return -1L;
            }
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    @Override
    public String getString(String key) {
        // An empty string comes back when neither store has the key.
        String defaultValue = defaultPreferences.getString(key, "");
        return remotePreferences.getString(key, defaultValue);
    }

    @Nullable
    @Override
    public BaseLaunchingInfo getBaseLaunchingInfo() {
        // Preferences are read only while nothing is held in memory, and whatever Gson builds from
        // the stored JSON is kept for later calls.
        if (null == launchingInfo)
        {
            String json = remotePreferences.getString("base_launching_info", "");
            launchingInfo = gson.fromJson(json, BaseLaunchingInfo.class);
        }
        return launchingInfo;
    }
}
