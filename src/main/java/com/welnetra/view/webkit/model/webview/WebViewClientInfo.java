/*
 * Snapshot of client facts that is serialized to JSON for the page. It holds a fixed OS type and
 * app version, the latest version read from preferences, and whether notifications are enabled.
 */
package com.welnetra.view.webkit.model.webview;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.welnetra.application.preferences.NonCryptoAppPreferences;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public class WebViewClientInfo {

    @SerializedName("osType") private final String osType = "android";
    @SerializedName("currentAppVersion") private final String currentAppVersion = "3.6.2";
    @SerializedName("latestAppVersion") private final String latestAppVersion;
    @SerializedName("pushEnabled") private final boolean pushEnabled;

    public WebViewClientInfo(Context context) {
        // Read once at construction, so a later preference change needs a new instance.
        this.latestAppVersion = NonCryptoAppPreferences.getInstance().getLatestAppVersion();
        // With no context, or no application context, push is reported as disabled.
        if (context != null && context.getApplicationContext() != null) {
            this.pushEnabled =
                NotificationManagerCompat.from(context.getApplicationContext()).areNotificationsEnabled();
        } else {
            this.pushEnabled = false;
        }
    }
}
