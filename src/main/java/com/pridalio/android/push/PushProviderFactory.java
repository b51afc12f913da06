package com.pridalio.android.push;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pridalio.android.push.fcm.FirebasePushService;

public class PushProviderFactory {

    /**
     * PushInstance.validatePushType has already accepted only "FCM", so the FCM provider is made.
     */
    @NonNull
    public static PushProvider create(@NonNull Context context, @NonNull String pushType) {
        if ("FCM".equals(pushType)) {
            return new FirebasePushService(context);
        }
        throw new IllegalStateException("Invalid push type.");
    }
}
