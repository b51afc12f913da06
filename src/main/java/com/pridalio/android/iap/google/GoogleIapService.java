package com.pridalio.android.iap.google;

import androidx.annotation.NonNull;

import com.pridalio.android.iap.IapConfig;

/**
 * A service class used for google in-app billing.
 * {@link com.pridalio.android.iap.IapConfig} class is required to create the service object.
 */
public abstract class GoogleIapService {

    /**
     * @param config The config class for In-App Billing.
     */
    public static GoogleIapService newService(@NonNull IapConfig config) {
        // Throwing a null reference raises NullPointerException, so every call ends with that
        // exception.
        throw null;
    }
}
