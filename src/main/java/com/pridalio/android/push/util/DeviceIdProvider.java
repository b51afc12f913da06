package com.pridalio.android.push.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pridalio.android.ToastCore;
import com.pridalio.android.push.internal.PushPreferences;

/**
 * device id provider
 */
public class DeviceIdProvider {

    /**
     * <p>
     * device id를 얻는다. 앱 데이터가 초기화 되지 않은 이상 동일한 device id가 반환된다.
     *
     * @param context context
     * @return device id
     */
    @NonNull
    public static synchronized String getOrCreateDeviceId(@NonNull Context context) {
        // Synchronized so that concurrent first calls read and store under one lock, and only one
        // id gets saved.
        PushPreferences preferences = PushPreferences.getInstance(context);
        String did = preferences.getDid();

        // Once an id is stored it always wins over ToastCore, until app data is cleared.
        if (did == null) {
            did = ToastCore.getInstance().getDeviceId(context);
            preferences.setDid(did);
        }

        return did;
    }

}
