package com.pridalio.android.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

/**
 * The telephony utility class.
 */
public final class TelephonyUtil {

    /**
     * Returns the "mobile country code (MCC)" and the "mobile network code (MNC)" as a string,
     * if available, by combining the "mobile country code (MCC)"
     * and the "mobile network code (MNC)".
     *
     * @param context The context
     * @return The "mobile country code (MCC)" and the "mobile network code (MNC)".
     */
    public static String getNetworkOperator(@NonNull Context context) {
        // Each getter returns null when the system offers no telephony service.
        TelephonyManager telephonyManager = getTelephonyManager(context);

        if (telephonyManager == null) {
            return null;
        }

        // When present, this is the 3-digit MCC followed by a 2- or 3-digit MNC. It can be empty
        // when there is no network registration.
        return telephonyManager.getNetworkOperator();
    }

    /**
     * Returns the name of the network operator, if available.
     *
     * @param context The context
     * @return The name of the network operator.
     */
    public static String getNetworkOperatorName(@NonNull Context context) {
        TelephonyManager telephonyManager = getTelephonyManager(context);

        if (telephonyManager == null) {
            return null;
        }

        return telephonyManager.getNetworkOperatorName();
    }

    /**
     * Returns the lowercase alphabetic two-letter country code for the currently installed UICC, if available.
     *
     * @param context The context
     * @return The lowercase alphabetic two-letter country code for the currently installed UICC.
     */
    public static String getSimCountryIso(@NonNull Context context) {
        TelephonyManager telephonyManager = getTelephonyManager(context);

        if (telephonyManager == null) {
            return null;
        }

        // The value can be empty when no SIM is present.
        return telephonyManager.getSimCountryIso();
    }

    /**
     * The cast yields null when the service is unavailable. Every caller above checks for that.
     */
    public static TelephonyManager getTelephonyManager(@NonNull Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

}
