package com.pridalio.android.device;

import android.os.Build;

import androidx.annotation.NonNull;

/**
 * Provides information of the device.
 */
public final class DeviceInfo {

    @NonNull
    public static String getModel() {
        return Build.MODEL;
    }
}
