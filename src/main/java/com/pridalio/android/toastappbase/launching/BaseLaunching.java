/*
 * Singleton enum that must be set up once with an Application and app key before update checks.
 * init registers app-state callbacks, records the app version and builds the launching URL from
 * the key, device parameters and extra fields, all kept in static state. Checks then use that URL
 * either synchronously, by fetching through the lazily made remote config, or asynchronously,
 * through a LaunchingTask or LaunchingExTask on the thread pool that receives the caller's
 * listener. Postpone calls go to the shared Launching object. Each checkUpdate overload only logs
 * a warning until init has succeeded.
 */
package com.pridalio.android.toastappbase.launching;

import android.app.Application;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.pridalio.android.toastappbase.httpclient.HttpsRequest;
import com.pridalio.android.toastappbase.log.BaseLog;
import com.pridalio.android.toastappbase.preference.BasePreferences;
import com.pridalio.android.toastappbase.preference.Preferences;
import com.pridalio.android.toastappbase.util.BaseUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 앱 실행시 사용되는 론칭 API 로직을 담당하는 클래스
 */
public enum BaseLaunching {
    instance;

    public static RemoteConfig remoteConfig;
    public static Launching launching;
    /**
     * Handed to every task this class creates, so they share one store.
     */
    public static final Preferences preferences = BasePreferences.get("com.pridalio.android.toastappbase.launching.BaseLaunching");
    public static String appVersion;
    /**
     * Full configuration URL with its query parameters; empty until init succeeds.
     */
    public static String launchingUrl = "";

    private String appKey;
    /**
     * Set only at the end of a successful init; a later init returns false and keeps the first key
     * and URL.
     */
    private boolean initialized = false;

    /**
     * Lazily creates the shared Launching under the class lock; checkUpdate() and both postpone
     * methods go through it.
     */
    public static Launching getLaunching() {
        synchronized (BaseLaunching.class) {
            if (launching == null) {
                // A task that is never executed; it only lends its postpone and result rules.
                launching = new LaunchingTask(null, preferences, appVersion, null);
            }
        }

        return launching;
    }

    /**
     * Creates the RemoteConfigImpl once with the launchingUrl held at that moment and returns the
     * same instance afterwards, so init must run before the first call or the config keeps the
     * empty URL.
     */
    public static RemoteConfig getRemoteConfig() {
        synchronized (BaseLaunching.class) {
            if (remoteConfig == null) {
                remoteConfig = new RemoteConfigImpl(launchingUrl);
            }

            return remoteConfig;
        }
    }

    /**
     * Appends the device parameters to the Launching API url.
     *
     * @param application {@link Application}
     * @return {@link Uri.Builder} The uri with the parameters.
     */
    public final Uri.Builder appendDeviceParams(Uri.Builder builder, Application application) {
        String appInstaller = BaseUtil.getApplicationInstallerPackageName(application);

        String aosVersion = String.valueOf(Build.VERSION.SDK_INT);
        String appVersion = BaseLaunching.appVersion;
        String deviceModel = Build.MODEL;
        String installer = appInstaller;

        // Each parameter is added only when non-empty: AOSVersion always appears since it comes
        // from SDK_INT, while AppVersion is skipped if init has not set it and Installer when the
        // lookup gives null or empty.
        if (!TextUtils.isEmpty(aosVersion)) {
            builder.appendQueryParameter("AOSVersion", aosVersion);
        }
        if (!TextUtils.isEmpty(appVersion)) {
            builder.appendQueryParameter("AppVersion", appVersion);
        }
        if (!TextUtils.isEmpty(deviceModel)) {
            builder.appendQueryParameter("Model", deviceModel);
        }
        if (!TextUtils.isEmpty(installer)) {
            builder.appendQueryParameter("Installer", installer);
        }

        return builder;
    }

    /**
     * Blocks the caller until the fetch completes; before init it returns None and does no fetch.
     */
    public BaseLaunchingResult checkUpdate() {
        if (!initialized) {
            BaseLog.w(new Throwable("BaseLaunching isn't initialized."));
            return BaseLaunchingResult.None;
        }

        // The result is read only after fetch().blockingAwait() returns.
        BaseLaunching.getRemoteConfig().fetch().blockingAwait();
        return BaseLaunching.getLaunching().getUpdateResult();
    }

    /**
     * Returns at once; each call makes its own request and task, so several checks can run side by
     * side.
     */
    public void checkUpdate(BaseLaunchingListener listener) {
        if (!initialized) {
            BaseLog.w(new Throwable("BaseLaunching isn't initialized."));
            return;
        }

        HttpsRequest request = new HttpsRequest(launchingUrl);
        LaunchingTask launchingTask = new LaunchingTask(listener, preferences, appVersion, request);
        // THREAD_POOL_EXECUTOR lets this run alongside other AsyncTasks instead of queuing behind
        // them on the default serial executor.
        launchingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * classOfT goes to LaunchingExTask and matches the T that the listener receives as
     * customField.
     */
    public <T> void checkUpdate(BaseLaunchingExListener<T> listener, Class<T> classOfT) {
        if (!initialized) {
            BaseLog.w(new Throwable("BaseLaunching isn't initialized."));
            return;
        }

        HttpsRequest request = new HttpsRequest(launchingUrl);
        LaunchingExTask launchingTask = new LaunchingExTask(listener, preferences, appVersion, classOfT, request);
        launchingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Delegates with an empty field map, so only device parameters are added to the URL.
     */
    public boolean init(Application application, String appKey) {
        return BaseLaunching.this.init(application, appKey, new HashMap<String, String>());
    }

    public boolean init(Application application, String appKey, Map<String, String> fields) {
        // The early return also keeps AppStateChecker from being registered a second time.
        if (initialized) {
            BaseLog.i("BaseLaunching is already initialized.");
            return false;
        }

        // Stored before makeLaunchingUrl, which formats it into the path.
        this.appKey = appKey;

        AppStateChecker appStateChecker = AppStateChecker.instance;
        application.registerActivityLifecycleCallbacks(appStateChecker);
        application.registerComponentCallbacks(appStateChecker);

        // Must run before makeLaunchingUrl, since appendDeviceParams reads this static for the
        // AppVersion parameter.
        appVersion = BaseUtil.getApplicationVersionName(application.getApplicationContext());
        launchingUrl = makeLaunchingUrl(application, fields);

        BaseLog.i("BaseLaunching url : " + launchingUrl);

        initialized = true;
        return true;
    }

    /**
     * Example: appKey K, SDK 30, version 1.2, model M and fields {a=b} give
     * /appkeys/K/configurations?AOSVersion=30&AppVersion=1.2&Model=M&a=b, with Installer before a
     * when one is found; Uri.Builder percent-encodes keys and values.
     */
    public String makeLaunchingUrl(Application application, Map<String, String> fields) {
        String url = String.format("https://api-lnc.cloud.pridalio.com/launching/v3.0/appkeys/%s/configurations", appKey);
        Uri.Builder builder = appendDeviceParams(Uri.parse(url).buildUpon(), application);

        // A null map is allowed and adds nothing; entries follow the map's iteration order.
        if (fields != null) {
            for (Map.Entry<String, String> entry : fields.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        return builder.build().toString();
    }

    /**
     * Neither postpone method checks initialized; both act on the shared Launching from
     * getLaunching.
     */
    public void postpone(BaseLaunchingInfo info) {
        getLaunching().postpone(info);
    }

    public void postponeNotice(long noticeId) {
        getLaunching().postponeNotice(noticeId);
    }

    public boolean wasInBackground() {
        return AppStateChecker.instance.wasInBackground();
    }
}
