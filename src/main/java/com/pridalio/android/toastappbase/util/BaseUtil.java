/*
 * Collects app-level lookups: the advertising ID, loaded off the main thread and cached in
 * preferences, plus the version name and installer package read from PackageManager. getAdId
 * starts an AdIdTask whose doInBackground returns the cached ID or fetches one from Play services,
 * and whose onPostExecute hands the result to the OnAdIdListener. The version and installer
 * helpers run synchronously and fall back to fixed defaults instead of throwing.
 */
package com.pridalio.android.toastappbase.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.pridalio.android.toastappbase.log.BaseLog;
import com.pridalio.android.toastappbase.preference.BasePreferences;
import com.pridalio.android.toastappbase.preference.Preferences;

import java.io.IOException;
import java.util.UUID;

public class BaseUtil {

    /**
     * Runs the lookup on a worker thread because the Play services advertising call blocks; the
     * listener is then invoked from onPostExecute on the main thread.
     */
    public static class AdIdTask extends AsyncTask<Void, Void, String> {

        public final Context context;
        public final OnAdIdListener listener;

        public final String prefName = "PrefName.googleAppIdTask";
        public final String prefKey = "PrefKey.googleAppIdTask.adId";
        public final Preferences prefs;

        public AdIdTask(Context context, OnAdIdListener listener) {
            this.context = context;
            this.listener = listener;
            this.prefs = BasePreferences.get(prefName);
        }

        @Override
        public String doInBackground(Void... params) {
            // Once a non-null ID is stored, later tasks return it straight away without contacting
            // Play services again.
            String adId = prefs.getString(prefKey, null);
            if (adId == null) {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    // When Play services returns no info object, a random UUID is used instead,
                    // and it is persisted below just like a real advertising ID.
                    if (adInfo !=null)
                        adId = adInfo.getId();
                    else
                        adId = UUID.randomUUID().toString();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    BaseLog.e("IllegalStateException");
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                    BaseLog.e("GooglePlayServicesRepairableException");
                } catch (IOException e) {
                    e.printStackTrace();
                    BaseLog.e("IOException");
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                    BaseLog.e("GooglePlayServicesNotAvailableException");
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseLog.e(e);
                }
                // Runs after success and failure alike; when an exception was caught, adId is
                // still null here, and null is what the listener receives.
                prefs.putString(prefKey, adId);
            }
            return adId;
        }

        @Override
        public void onPostExecute(String result) {
            listener.onAdId(result);
        }
    }

    /**
     * Uses the shared thread pool rather than AsyncTask's default serial executor, so this lookup
     * does not wait behind other queued tasks.
     */
    public static void getAdId(Context context, OnAdIdListener listener) {
        AdIdTask task = new AdIdTask(context, listener);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public interface OnAdIdListener {

        void onAdId(String adId);
    }

    /**
     * Returns the app's version name.
     *
     * @param context the android context used to load the app's package info
     * @return the app's version name or "1.0.0" if no version could be found
     */
    public static String getApplicationVersionName(Context context) {
        String versionName = "1.0.0";
        PackageInfo packageInfo = null;

        // A null context skips the lookup and returns the default.
        if (context != null) {
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                BaseLog.e(e);
            }
            if (packageInfo != null && packageInfo.versionName != null) {
                // versionName may be null when the manifest sets none; the default is kept then.
                versionName = packageInfo.versionName;
            }
        }
        return versionName;
    }

    public static String getApplicationInstallerPackageName(Application application) {
        // Returns an empty string, never null, when there is no application, no package manager,
        // or no recorded installer, so callers can use the result without a null check.
        if(application == null || application.getPackageManager() == null) {
            return "";
        }
        PackageManager packageManager = application.getPackageManager();
        if(packageManager != null) {
            String installerPackageName = packageManager.getInstallerPackageName(application.getPackageName());
            if (!TextUtils.isEmpty(installerPackageName)) {
                return installerPackageName;
            }
        }
        return "";
    }
}
