/*
 * Stores the login flag, access token and device id in a singleton backed by the library's
 * encrypted preferences. If encrypted setup throws GeneralSecurityException, it falls back to a
 * plain preferences file with the same name. Every accessor handles a null preferences object by
 * returning a default or skipping the write.
 */
package com.welnetra.application.preferences;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.welnetra.data.datasource.local.LocalUserStore;
import com.pridalio.android.toastappbase.preference.BasePreferences;
import com.pridalio.android.toastappbase.preference.Preferences;

import java.security.GeneralSecurityException;
import java.util.UUID;

/**
 * 암호화된 preference에 저장하는 정보들 (암호화 실패 시 일반 preference 사용)
 */
public class EncryptedAppPreferences implements LocalUserStore {

    /**
     * Set lazily by getInstance under the class lock, so concurrent first calls create a single
     * instance.
     */
    public static EncryptedAppPreferences instance;
    @Nullable
    public final Preferences preferences;

    public static synchronized EncryptedAppPreferences getInstance() {
        if (instance == null) {
            instance = new EncryptedAppPreferences();
        }

        return instance;
    }

    public EncryptedAppPreferences() {
        synchronized (this) {
            Preferences p;
            try {
                p = BasePreferences.getCrypto("com.welnetra.AppSharedPreferences");
            } catch (GeneralSecurityException e) {
                // Only GeneralSecurityException triggers this fallback, which opens the same name
                // without encryption; other exceptions propagate out of the constructor.
                p = BasePreferences.get("com.welnetra.AppSharedPreferences");
            }
            this.preferences = p;
        }
    }

    @Override
    public boolean hasLoggedIn() {
        if (preferences == null) return false;
        return preferences.getBoolean("PREF_HAS_LOGGED_IN", false);
    }

    @Override
    public String getDeviceId() {
        // A fresh UUID is made on every call but kept only when nothing is stored yet. With no
        // preferences it is returned without being saved, so each such call gives a different id.
        String uuid = UUID.randomUUID().toString();
        if (preferences == null) return uuid;

        String deviceId = preferences.getString("PREF_DEVICE_ID", "");
        // isEmpty covers both null and empty stored values. The first call stores the new UUID,
        // and later calls return the stored one.
        if (TextUtils.isEmpty(deviceId)) {
            preferences.putString("PREF_DEVICE_ID", uuid);
        } else {
            uuid = deviceId;
        }
        return uuid;
    }

    @Override
    public String getAccessToken() {
        // Returns an empty string, never null from this branch, when there are no preferences or
        // no stored token.
        if (preferences == null) return "";
        return preferences.getString("PREF_ACCESS_TOKEN", "");
    }

    @Override
    public void setAccessToken(String accessToken) {
        if (preferences == null) return;
        preferences.putString("PREF_ACCESS_TOKEN", accessToken);
    }

    @Override
    public void setHasLoggedIn(boolean hasLoggedIn) {
        if (preferences == null) return;
        preferences.putBoolean("PREF_HAS_LOGGED_IN", hasLoggedIn);
    }
}
