package com.pridalio.android.util;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * Country and language of the device's default locale.
 */
public final class LocaleUtil {

    @NonNull
    public static String getDefaultCountryCode() {
        return Locale.getDefault().getCountry();
    }

    @NonNull
    public static String getDefaultLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
