package com.pridalio.android;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * In-process broadcasts between the SDK modules (e.g. the user-id change that the push module
 * listens for).
 */
public final class LocalBroadcast {

    @NonNull
    public static LocalBroadcastManager getInstance(@NonNull Context context) {
        return LocalBroadcastManager.getInstance(context);
    }
}
