/*
 * Static helpers for building notifications: a random request code and launch intent for the tap
 * action, the app's icon and label, lookup of a resource id from a file-like name, delivery of a
 * URL to a receiver or activity, and a mapping from priority to importance. Each method reads the
 * package manager or resources of the given context and keeps no state between calls.
 */
package com.pridalio.android.push.notification.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.pridalio.android.push.PushLogger;
import com.pridalio.android.util.StringUtils;

import java.security.SecureRandom;
import java.util.List;

public final class NotificationHelper {
    public static final String logTag;

    static {
        logTag = "a";
    }

    public static int randomRequestCode() {
        // Masking with Integer.MAX_VALUE clears the sign bit, so the code lies in 0 to 2147483647;
        // for example -5 becomes 2147483643.
        return new SecureRandom().nextInt() & Integer.MAX_VALUE;
    }

    @NonNull
    public static PendingIntent createLaunchPendingIntent(@NonNull Context context) {
        PackageManager packageManager = context.getPackageManager();
        // The launch intent is copied into a new Intent before the flags below are added.
        Intent launchIntent = new Intent(packageManager.getLaunchIntentForPackage(context.getPackageName()));
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // A fresh random request code gives each call its own PendingIntent instead of matching
        // one made earlier for the same intent.
        return PendingIntent.getActivity(context, randomRequestCode(), launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @DrawableRes
    public static int getDefaultSmallIcon(@NonNull Context context) {
        try {
            int icon = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).icon;
            // An icon of 0 means the application sets none; that case, like a lookup exception,
            // falls through to return 0.
            if (icon > 0) {
                return icon;
            }
        } catch (Exception e) {
            PushLogger.logError(logTag, "getDefaultSmallIcon,fail to find icon(icon must be set in <application> of AndroidManifest.xml)!", e);
        }
        return 0;
    }

    @NonNull
    public static String getAppName(@NonNull Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return applicationInfo.loadLabel(context.getPackageManager()).toString();
    }

    public static int getResourceId(@NonNull Context context, @Nullable String fileName, @NonNull String defType) {
        if (TextUtils.isEmpty(fileName)) {
            return 0;
        }
        // Example: with separator "/" the name "img/ic_push.png" is cut to "ic_push.png" here and
        // to "ic_push" below, the bare name getIdentifier takes; getIdentifier gives 0 when
        // nothing matches.
        String fileSeparator = System.getProperty("file.separator");
        if (!StringUtils.isNullOrEmpty(fileSeparator)) {
            int separatorIndex = fileName.lastIndexOf(fileSeparator);
            if (separatorIndex != -1) {
                fileName = fileName.substring(separatorIndex + 1);
            }
        }
        int extensionIndex = fileName.lastIndexOf(".");
        if (extensionIndex >= 0) {
            fileName = fileName.substring(0, extensionIndex);
        }
        return context.getResources().getIdentifier(fileName, defType, context.getPackageName());
    }

    public static boolean openUrl(@NonNull Context context, @Nullable String url) {
        if (StringUtils.isNullOrEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Matching broadcast receivers take precedence; each gets the broadcast addressed to its
        // own class, a class that cannot be loaded is skipped, and the method still reports true.
        List<ResolveInfo> queryBroadcastReceivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        if (queryBroadcastReceivers.size() > 0) {
            for (ResolveInfo resolveInfo : queryBroadcastReceivers) {
                try {
                    context.sendBroadcast(intent.setClass(context, Class.forName(resolveInfo.activityInfo.name)).setData(Uri.parse(url)));
                } catch (ClassNotFoundException ignored) {
                }
            }
            return true;
        } else if (context.getPackageManager().queryIntentActivities(intent, 0).size() <= 0) {
            return false;
        } else {
            // Reached only when no receiver matched and some activity resolves the intent; the
            // NEW_TASK flag lets a non-activity context start it.
            context.startActivity(intent);
            return true;
        }
    }

    @RequiresApi(26)
    public static int mapImportance(int priority) {
        // Maps -2 to 1, -1 to 2, 0 to 3 and 2 to 5; every other value, such as 1, maps to 4.
        if (priority == -2) {
            return 1;
        }
        if (priority != -1) {
            return priority != 0 ? priority != 2 ? 4 : 5 : 3;
        }
        return 2;
    }
}
