/*
 * Sends one "sdk-audit" log per SDK function per app version. shouldReport decides once per
 * process for each function by comparing the current version code and name with those in
 * AuditPreferences, stores the current ones, and caches the decision in reportedFunctions.
 * reportOnce sends the log through LogReporter when it is due, then sets the cached flag to false
 * so later calls in the process skip it. Every method synchronizes on the class, which guards the
 * shared map.
 */
package com.pridalio.android;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pridalio.android.application.AppInfo;
import com.pridalio.android.logger.InternalLogLevel;

import java.util.HashMap;
import java.util.Map;

public class SdkAudit
{
    /**
     * Maps a function name to whether a report is still pending in this process; a plain HashMap,
     * touched here only inside synchronized methods.
     */
    public static final Map<String, Boolean> reportedFunctions = new HashMap<>();

    public static synchronized void reportOnce(@NonNull Context context, @NonNull String sdkFunction)
    {
        if (shouldReport(context, sdkFunction))
        {
            Map<String, Object> logData = new HashMap<>();
            logData.put("sdkFunction", sdkFunction);
            sendAuditLog(context, logData);
            markReported(sdkFunction, false);
        }
    }

    public static synchronized void sendAuditLog(@NonNull Context context, @NonNull Map<String, Object> logData)
    {
        LogReporter logReporter = LogReporter.getInstance(context);
        logReporter.sendLog("sdk-audit", InternalLogLevel.INFO, "TOAST SDK usage log.", logData);
    }

    public static synchronized void markReported(@NonNull String sdkFunction, boolean newPreferencesReported)
    {
        reportedFunctions.put(sdkFunction, newPreferencesReported);
    }

    public static synchronized boolean shouldReport(@NonNull Context context, @NonNull String sdkFunction)
    {
        if (!reportedFunctions.containsKey(sdkFunction))
        {
            int versionCode = AppInfo.getVersionCode(context);
            String versionName = AppInfo.getVersionName(context);

            if (versionName == null)
            {

                versionName = "unknown";
            }

            AuditPreferences preferences = new AuditPreferences(context);
            // Example: stored code 12 and name "1.2", app now 13 gives true. On the very first
            // call, stored 0 and null also give true.
            boolean newPreferencesReported = versionCode != preferences.getVersionCode(sdkFunction) || !versionName.equalsIgnoreCase(preferences.getVersionName(sdkFunction));
            // The current version is saved before any log is sent, so if no report follows in this
            // process, the next start sees no change and skips it.
            preferences.setVersionCode(sdkFunction, versionCode);
            preferences.setVersionName(sdkFunction, versionName);
            reportedFunctions.put(sdkFunction, newPreferencesReported);
        }

        Boolean report = reportedFunctions.get(sdkFunction);

        return report != null ? report : false;
    }
}
