package com.pridalio.android.application;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Provides information of an application.
 */
public final class AppInfo {
    /**
     * Gets the name of this application's package.
     *
     * @param context The application context.
     * @return The name of this application's package.
     */
    @NonNull
    public static String getPackageName(@NonNull Context context) {
        // Returns the package name of the given context, which every other lookup in this class
        // uses.
        return context.getPackageName();
    }

    /**
     * Gets the ApplicationInfo data from the application.
     *
     * @param context The application context.
     * @return An instance of {@link ApplicationInfo}, or null.
     */
    @Nullable
    public static ApplicationInfo getApplicationInfo(@NonNull Context context) {
        // A missing package is caught and logged below, so callers get null instead of
        // NameNotFoundException.
        final String packageName = getPackageName(context);
        try {
            final PackageManager packageManager = context.getPackageManager();
            return packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gets the app label of the application.
     *
     * @param context The application context.
     * @return The app label.
     */
    @Nullable
    public static String getAppLabel(@NonNull Context context) {
        // When the application info lookup fails, null is returned and no label is read.
        final ApplicationInfo applicationInfo = getApplicationInfo(context);
        if (applicationInfo == null) {
            return null;
        }
        final PackageManager packageManager = context.getPackageManager();
        // getApplicationLabel returns a CharSequence, which this line converts to String.
        return packageManager.getApplicationLabel(applicationInfo).toString();
    }

    /**
     * Gets the current app version code.
     * If {@code PackageInfo} cannot be found, this method returns {@code 0}.
     *
     * @param context The application context.
     * @return The current app version code.
     */
    public static int getVersionCode(@NonNull Context context) {
        // A result of 0 also means the package info lookup failed, because the fallback is the
        // same value.
        final PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo == null) {
            return 0;
        }
        return packageInfo.versionCode;
    }

    /**
     * Gets the current app version name.
     * If {@code PackageInfo} cannot be found, this method returns {@code null}.
     *
     * @param context The application context.
     * @return The current app version name.
     */
    @Nullable
    public static String getVersionName(@NonNull Context context) {
        final PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo == null) {
            return null;
        }
        return packageInfo.versionName;
    }

    /**
     * Gets the PackageInfo data from the application.
     *
     * @param context The application context.
     * @return An instance of {@link PackageInfo}, or null.
     */
    @SuppressLint("PackageManagerGetSignatures")
    @Nullable
    public static PackageInfo getPackageInfo(@NonNull Context context) {
        final String packageName = getPackageName(context);
        try {
            final PackageManager packageManager = context.getPackageManager();
            // GET_SIGNATURES makes the returned PackageInfo carry signatures, and the lint warning
            // for that flag is suppressed above. Callers that only want version data still fetch
            // with this flag.
            return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
