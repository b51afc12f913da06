/*
 * Reports whether the device has an active network, using getActiveNetwork on Marshmallow and
 * later and the NetworkInfo check on older versions.
 */
package com.welnetra.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        try {
            NetworkInfo networkInfo;
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (VersionUtils.isMarshmallowOrLater()) {
                // Only checks that a default network exists, not that it reaches the internet.
                return (connectivityManager.getActiveNetwork() != null);
            }

            networkInfo = connectivityManager.getActiveNetworkInfo();
            return (networkInfo != null && networkInfo.isConnectedOrConnecting());

        } catch (Exception ignore) {
            // Any failure, such as a null system service, is read as no connection.
            return false;
        }
    }
}
