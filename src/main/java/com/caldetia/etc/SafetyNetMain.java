/*
 * Checks whether Google Play Services is available, then uses the SafetyNet client to read whether
 * Verify Apps is on, asks to enable it when isActive is not set, and lists harmful apps when
 * either flag is set. Completion callbacks record their results in two static flags and the static
 * data string, so state carries over between calls. A successful listing rewrites data and clears
 * both flags. The finally block always hands the current data to the listener, even after a thrown
 * error.
 */
package com.caldetia.etc;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.safetynet.HarmfulAppsData;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.Task;
import com.milevo.appguard.AppGuard;

import java.util.List;

public class SafetyNetMain {
    /**
     * Set true only by onVerifyAppsEnabledResult and set false only after a successful
     * harmful-apps listing.
     */
    private static boolean isActive = false;
    /**
     * Set true when the enableVerifyApps task reports Verify Apps as enabled; cleared together
     * with isActive.
     */
    private static boolean isReady = false;
    /**
     * Concatenated harmful-app entries from the last successful listing; empty when that listing
     * found none.
     */
    public static String data = "";

    private static boolean checkGooglePlayServices(Context context) {
        try {
            // Any result other than SUCCESS, or an exception from the lookup, counts as
            // unavailable, so verifyApps makes no SafetyNet call and only reports data.
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == com.google.android.gms.common.ConnectionResult.SUCCESS;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A failed task or a disabled result leaves isActive as it was, so this callback can set the
     * flag but never clears it.
     */
    static void onVerifyAppsEnabledResult(Task<SafetyNetApi.VerifyAppsUserResponse> task) {
        if (task.isSuccessful()) {
            if (task.getResult().isVerifyAppsEnabled()) {
                isActive = true;
            }
        }
    }

    public static void verifyApps(Context context, AppGuard.VersionInformation listener) {
        try {
            if (checkGooglePlayServices(context)) {

                SafetyNet
                        .getClient(context)
                        .isVerifyAppsEnabled()
                        .addOnCompleteListener(SafetyNetMain::onVerifyAppsEnabledResult);

                // The flags read here and below are the values left by callbacks that have already
                // completed.
                if (!isActive) {
                    SafetyNet
                            .getClient(context)
                            .enableVerifyApps()
                            .addOnCompleteListener( task -> {
                                if (task.isSuccessful()) {
                                    if (task.getResult().isVerifyAppsEnabled()) {
                                        isReady = true;
                                    }
                                }
                            });
                }

                // Listing runs only when one flag says Verify Apps was seen enabled.
                if (isActive || isReady) {
                    SafetyNet
                            .getClient(context)
                            .listHarmfulApps()
                            .addOnCompleteListener( task -> {
                                if (task.isSuccessful()) {
                                    SafetyNetMain.data = "";
                                    List<HarmfulAppsData> appList = task.getResult().getHarmfulAppsList();
                                    if (!appList.isEmpty()) {
                                        for (HarmfulAppsData data_ : appList) {
                                            // Entries are appended as package(sha256,category)
                                            // with no separator between apps. data is cleared
                                            // before each successful listing.
                                            SafetyNetMain.data += data_.apkPackageName;
                                            // Example: two apps a and b give "a(h1,3)b(h2,5)",
                                            // where h1 and h2 are their SHA-256 values and 3 and 5
                                            // their categories.
                                            SafetyNetMain.data += "(" + data_.apkSha256 + ",";
                                            SafetyNetMain.data += data_.apkCategory + ")";
                                        }
                                    }

                                    // Clearing both flags makes the next call check Verify Apps
                                    // again before it lists; a failed listing leaves the flags
                                    // set.
                                    isActive = false;
                                    isReady = false;
                                }
                            });
                }
            }
        } catch (Throwable th) {

        } finally {
            // The listener gets the data collected so far; the tasks above complete asynchronously.
            listener.onComplete(data);
        }
    }
}
