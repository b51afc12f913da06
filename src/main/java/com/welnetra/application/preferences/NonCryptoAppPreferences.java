/*
 * Keeps unencrypted settings in a plain preferences file behind a lazily created singleton:
 * license text, latest app version, maximum image size and the app-open review count. Getters
 * replace missing or out-of-range stored values with fixed defaults. Each method returns a default
 * or skips the write when preferences is null.
 */
package com.welnetra.application.preferences;

import androidx.annotation.Nullable;

import com.welnetra.data.datasource.local.LocalSettingsStore;
import com.pridalio.android.toastappbase.preference.BasePreferences;
import com.pridalio.android.toastappbase.preference.Preferences;

/**
 * 정보를 암호화 해야할 필요가 없는 정보들
 */
public class NonCryptoAppPreferences implements LocalSettingsStore {

    public static NonCryptoAppPreferences instance;
    @Nullable
    public final Preferences preferences;

    /**
     * Synchronized on the class, so concurrent first calls create a single instance.
     */
    public static synchronized NonCryptoAppPreferences getInstance() {
        if (instance == null) {
            instance = new NonCryptoAppPreferences();
        }

        return instance;
    }

    public NonCryptoAppPreferences() {
        synchronized (this) {
            /* 암호화 키가 필요 없는 preference */
            preferences = BasePreferences.get("com.welnetra.NonCryptoPreferences");
        }
    }

    @Override
    public void setOpenSourceLicense(String openSourceLicense) {
        if (preferences == null) return;
        preferences.putString("PREF_OPEN_SOURCE_LICENSE", openSourceLicense);
    }

    @Override
    public void setMaxImageBytes(long maxImageBytes) {
        if (preferences == null) return;
        preferences.putLong("PREF_MAX_IMAGE_BYTES", maxImageBytes);
    }

    @Override
    public void setLatestAppVersion(String latestAppVersion) {
        if (preferences == null) return;
        preferences.putString("PREF_LATEST_APP_VERSION", latestAppVersion);
    }

    @Override
    public int getAppOpenCountToTriggerReview() {
        // The default 8 applies when there are no preferences, no stored key, or a negative stored
        // value. Zero is kept, so stored -3 returns 8 and stored 0 returns 0.
        if (preferences == null) return 8;
        int countToTriggerReview = preferences.getInt("PREF_APP_OPEN_COUNT_TO_TRIGGER_REVIEW", 8);
        if (countToTriggerReview < 0) {
            countToTriggerReview = 8;
        }
        return countToTriggerReview;
    }

    @Override
    public void setAppOpenCountToTriggerReview(int value) {
        if (preferences == null) return;
        // No range check is made on write; a negative value is stored and replaced only when read
        // back.
        preferences.putInt("PREF_APP_OPEN_COUNT_TO_TRIGGER_REVIEW", value);
    }

    public String getLatestAppVersion() {
        if (preferences == null) return "";

        // Returns an empty string when no version has been stored.
        return preferences.getString("PREF_LATEST_APP_VERSION", "");
    }

    public long getMaxImageBytes() {
        // 12 * 1024 * 1024 = 12582912 bytes (12 MiB), computed in int well below Integer.MAX_VALUE
        // before widening to long.
        if (preferences == null) return 12 * 1024 * 1024;
        long max = preferences.getLong("PREF_MAX_IMAGE_BYTES", 12 * 1024 * 1024);

        // Zero and negatives both fall back, unlike the review count, which keeps 0. For example,
        // stored 0 returns 12582912.
        if (max <= 0) {
            max = 12 * 1024 * 1024;
        }
        return max;
    }

    public String getOpenSourceLicense() {
        if (preferences == null)
            return "";

        // Returns an empty string when no license text has been stored.
        return preferences.getString("PREF_OPEN_SOURCE_LICENSE", "");
    }
}
