/*
 * Builds intents for the app's screens, the store page and the system app-details settings, adds
 * their extras, and starts each one through startActivitySafely. That method logs a launch that
 * throws, for example one that finds no app for a market link, and returns normally, so callers
 * never see the failure.
 */
package com.welnetra.application;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.welnetra.view.landing.LandingActivity;
import com.welnetra.view.main.MainActivity;
import com.welnetra.view.modal.ModalWebViewActivity;
import com.welnetra.view.opensource.OpenSourceLicenseActivity;
import com.welnetra.view.splash.SplashActivity;
import com.pridalio.android.toastappbase.log.BaseLog;

public class IntentLauncher {

    public static void openLanding(Context context, Uri uri) {
        Intent intent = new Intent(context, LandingActivity.class);
        // CLEAR_TOP closes any activities above an existing LandingActivity in the task before
        // delivering this intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setData(uri);
        startActivitySafely(context, intent);
    }

    public static void openMain(Context context, @Nullable String url) {
        Intent intent = new Intent(context, MainActivity.class);
        // With SINGLE_TOP as well, a MainActivity already on top gets the intent through
        // onNewIntent instead of a new instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A null url is stored as a null extra, so the receiver reads null for ARG_URL.
        intent.putExtra("ARG_URL", url);
        startActivitySafely(context, intent);
    }

    public static void openMainWithAction(Context context, String actionType, String imageUri) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("ARG_ACTION_TYPE", actionType);
        intent.putExtra("ARG_IMAGE_URI", imageUri);
        startActivitySafely(context, intent);
    }

    public static void openMainWithCookieSettings(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("ARG_COOKIE_SETTING", true);
        startActivitySafely(context, intent);
    }

    public static void openModalWebView(Context context, String url, boolean showToolbar) {
        Intent intent = new Intent(context, ModalWebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ARG_URL", url);
        intent.putExtra("ARG_SHOW_TOOLBAR", showToolbar);
        startActivitySafely(context, intent);
    }

    public static void openOpenSourceLicenses(Context context) {
        Intent intent = new Intent(context, OpenSourceLicenseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivitySafely(context, intent);
    }

    public static void openMarketPage(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // An implicit intent with no component; if no app handles market links, the resulting
        // exception is logged by startActivitySafely.
        intent.setData(Uri.parse("market://details?id=com.welnetra"));
        startActivitySafely(context, intent);
    }

    public static void openSplash(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivitySafely(context, intent);
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a package:<this app's package> URI so the settings screen opens this app's
        // details page.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        startActivitySafely(context, intent);
    }

    public static void startActivitySafely(Context context, Intent intent) {
        try {
            // Any Exception, such as ActivityNotFoundException or SecurityException, is logged as
            // a warning and not rethrown.
            context.startActivity(intent);
        } catch (Exception e) {
            BaseLog.w("Failed to start activity : ", e);
        }
    }
}
