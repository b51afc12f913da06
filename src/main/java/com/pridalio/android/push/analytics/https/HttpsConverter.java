/*
 * Rewrites an http URL to https only when the platform's network security policy forbids cleartext
 * traffic, and returns every other URL unchanged. secureIfNeeded parses the string and checks the
 * scheme with isHttpScheme. On API 24 and above it asks the policy about the URL's host; on API 23
 * it asks the app-wide cleartext flag; below 23 it never rewrites. toSecureUrl swaps the scheme
 * and logs both forms.
 */
package com.pridalio.android.push.analytics.https;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.pridalio.android.push.PushLogger;

public class HttpsConverter {
    public static final String TAG = "d";

    // 보안이 필요 없는 URI를 보안이 필요한 URI로 바꾼다.
    public static String toSecureUrl(Uri uri) {
        String result = uri.buildUpon()
                .scheme("https")
                .build()
                .toString();
        PushLogger.logDebug(TAG, String.format("Change HTTP(%s) to HTTPS(%s)", uri.toString(), result));
        return result;
    }

    // HTTP URL은 cleartext 통신이 허용되지 않을 때만 HTTPS로 바꾼다.
    @NonNull
    public static String secureIfNeeded(@NonNull String url) {
        Uri uri = Uri.parse(url);
        if (isHttpScheme(uri)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The per-host query honours domain-specific rules, so one host may stay on http
                // while others are upgraded.
                if (!isHostCleartextPermitted(uri)) {
                    return toSecureUrl(uri);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isCleartextPermitted()) {
                url = toSecureUrl(uri);
            }
        }
        return url;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean isCleartextPermitted() {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted();
    }

    public static boolean isHttpScheme(@NonNull Uri uri) {
        // The comparison ignores case, so "HTTP" and "Http" also count as http.
        return "http".equalsIgnoreCase(uri.getScheme());
    }

    /**
     * TargetApi only silences lint and adds no runtime guard, so callers must check for API 24
     * themselves, as secureIfNeeded does.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public static boolean isHostCleartextPermitted(@NonNull Uri uri) {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(uri.getHost());
    }
}
