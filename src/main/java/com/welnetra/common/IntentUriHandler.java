package com.welnetra.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.welnetra.application.IntentLauncher;
import com.pridalio.android.toastappbase.log.BaseLog;

import java.net.URISyntaxException;

public class IntentUriHandler {

    public static void handleIntentUri(Context context, Uri uri) {
        try {
            // create intent using uri scheme
            Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
            // BROWSABLE plus a cleared component and selector limits the parsed intent to
            // activities that accept browsable links, and the masked flags stop it from carrying
            // read, write, persistable or prefix URI grants.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));

            // get intent's package info
            String targetPackage = intent.getPackage();
            // Without an explicit package there is neither an installed-app check nor a store
            // fallback, so nothing is started.
            if (targetPackage == null) return;

            PackageManager pm = context.getPackageManager();
            Intent launchIntentForPackage = pm.getLaunchIntentForPackage(targetPackage);
            // A non-null launch intent is taken as proof the package is installed, but the parsed
            // intent is the one started, not the launch intent.
            if (launchIntentForPackage != null) {
                // start as intent uri scheme
                context.startActivity(intent);
            } else {
                // go play store
                Intent intentStore = new Intent(Intent.ACTION_VIEW);
                intentStore.setData(Uri.parse("market://details?id=" + targetPackage));
                context.startActivity(intentStore);
            }
        } catch (URISyntaxException | ActivityNotFoundException e) {
            // Parse and launch failures are only logged, and handleUri still returns true for the
            // intent scheme.
            BaseLog.d("WebView handleIntentUri Error : " + uri.toString(), e);
        }
    }

    public static boolean handleUri(Context context, Uri uri) {
		// Null or empty input returns true without starting anything.
		if (context == null || uri == null || uri == Uri.EMPTY) return true;

        String scheme = uri.getScheme();
        if ("tel".equalsIgnoreCase(scheme)) {
			IntentLauncher.startActivitySafely(context, new Intent(Intent.ACTION_DIAL, uri));
			return true;
        } else if ("mailto".equalsIgnoreCase(scheme)) {
			IntentLauncher.startActivitySafely(context, new Intent(Intent.ACTION_SENDTO, uri));
			return true;
        } else if ("intent".equalsIgnoreCase(scheme)) {
            handleIntentUri(context, uri);
			return true;
        } else if ("fashiongoapp".equalsIgnoreCase(scheme)) {
        	IntentLauncher.openLanding(context, uri);
            return true;
        } else {
        	// false means no scheme matched, for example http or https.
        	return false;
		}
	}

	public static boolean handleUriString(Context context, String uriString) {
		// A null or empty string returns true, matching the empty-Uri case in handleUri.
		if (TextUtils.isEmpty(uriString)) return true;

		return handleUri(context, Uri.parse(uriString));
	}
}
