/*
 * Builds the HTTPS endpoint for posting one app key's delivery receipts, choosing the collector
 * host by service zone.
 */
package com.pridalio.android.push.analytics.delivery;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.pridalio.android.ServiceZone;
import com.pridalio.android.push.analytics.https.HttpsConverter;

public class CollectorUrl {
    /**
     * ALPHA and BETA zones get their own hosts; every other zone uses
     * collector-push.cloud.pridalio.com.
     */
    public static String buildUrl(@NonNull String appKey, @NonNull ServiceZone zone) {
        String collectorHost;
        if (zone == ServiceZone.ALPHA) {
            collectorHost = "alpha-collector-push.cloud.pridalio.com";
        } else if (zone == ServiceZone.BETA) {
            collectorHost = "beta-collector-push.cloud.pridalio.com";
        } else {
            collectorHost = "collector-push.cloud.pridalio.com";
        }
        // The path is push/v2.0/appkeys/<appKey>/message-delivery-receipts on the chosen host;
        // appendPath percent-encodes the key, so a slash in it stays inside one segment.
        Uri.Builder uriBuilder = new Uri.Builder()
                .scheme("https")
                .authority(collectorHost)
                .appendPath("push")
                .appendPath("v2.0")
                .appendPath("appkeys")
                .appendPath(appKey)
                .appendPath("message-delivery-receipts");
        String uriStr = uriBuilder.build().toString();
        // Callers receive the string as returned by HttpsConverter.secureIfNeeded, not the raw
        // builder output.
        return HttpsConverter.secureIfNeeded(uriStr);
    }
}
