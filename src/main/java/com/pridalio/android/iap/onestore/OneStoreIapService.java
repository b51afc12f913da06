package com.pridalio.android.iap.onestore;

import androidx.annotation.NonNull;

import com.pridalio.android.iap.IapConfig;

/**
 * A service class used for OneStore in-app billing.
 * {@link com.pridalio.android.iap.IapConfig} class is required to create the service object.
 */
public abstract class OneStoreIapService {

    /**
     * @param config The config class for In-App Billing.
     */
    public static OneStoreIapService newService(@NonNull IapConfig config) {
        // Throwing a null reference raises NullPointerException, so every call ends with that
        // exception.
        throw null;
    }
}
