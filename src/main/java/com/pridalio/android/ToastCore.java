package com.pridalio.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;

/**
 * Holds what the SDK modules share: the application context, the user id, and the device,
 * installation and session ids.
 */
public final class ToastCore {

    public static final ToastCore instance = new ToastCore();

    public Context context;
    @Nullable
    public volatile String userId;
    /**
     * A new id for every process start.
     */
    public final String sessionId = UUID.randomUUID().toString();

    @NonNull
    public static ToastCore getInstance() {
        return instance;
    }

    public synchronized void initialize(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    @Nullable
    public String getUserId() {
        return userId;
    }

    /**
     * Kept in memory only. Modules learn of the change through the local broadcast
     * "com.pridalio.core.USER_ID_CHANGED".
     */
    public void setUserId(@Nullable String userId) {
        this.userId = userId;
        if (context != null) {
            LocalBroadcast.getInstance(context).sendBroadcast(new Intent("com.pridalio.core.USER_ID_CHANGED"));
        }
    }

    /**
     * The platform's ANDROID_ID, or the installation id when there is none.
     */
    @SuppressLint("HardwareIds")
    @NonNull
    public String getDeviceId(@NonNull Context context) {
        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(androidId) ? getInstallationId(context) : androidId;
    }

    /**
     * A random id made on first use and kept until the app data is cleared.
     */
    @NonNull
    public synchronized String getInstallationId(@NonNull Context context) {
        final SharedPreferences preferences = context.getSharedPreferences("com.pridalio.core.Preferences", Context.MODE_PRIVATE);
        String installationId = preferences.getString("installation_id", null);
        if (installationId == null) {
            installationId = UUID.randomUUID().toString();
            preferences.edit().putString("installation_id", installationId).apply();
        }
        return installationId;
    }

    @NonNull
    public String getSessionId() {
        return sessionId;
    }
}
