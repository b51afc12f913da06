/*
 * Wraps one SharedPreferences file and sends each typed getter and setter down one of two paths.
 * Without a Crypto it uses the native typed calls. With a Crypto, values are turned to text and
 * encrypted by putString, then decrypted by the decrypted helper and parsed back to their type on
 * read.
 */
package com.pridalio.android.toastappbase.preference;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.pridalio.android.toastappbase.crypto.Crypto;

/**
 * A SharedPreferences store. Without crypto, values keep their type, so reading a value with
 * another type's getter throws ClassCastException. With crypto, every value is stored as
 * encrypted text and parsed back on read; a value that cannot be decrypted reads as the default.
 */
public class Preferences {
    public final SharedPreferences preferences;
    @Nullable
    public final Crypto crypto;

    public Preferences(SharedPreferences preferences, @Nullable Crypto crypto) {
        this.preferences = preferences;
        this.crypto = crypto;
    }

    /**
     * Used only on the crypto branches, so crypto is non-null here; a missing key gives null
     * without calling decrypt, and callers turn that null into their default.
     */
    @Nullable
    public final String decrypted(String key) {
        String stored = preferences.getString(key, null);
        return stored == null ? null : crypto.decrypt(stored);
    }

    public String getString(String key, String defaultValue) {
        if (crypto == null) {
            return preferences.getString(key, defaultValue);
        }
        String value = decrypted(key);
        return value == null ? defaultValue : value;
    }

    public void putString(String key, String value) {
        // A null value skips encryption and reaches SharedPreferences as null, which removes the
        // key; apply updates memory at once and writes the file in the background.
        preferences.edit().putString(key, crypto == null || value == null ? value : crypto.encrypt(value)).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        if (crypto == null) {
            return preferences.getBoolean(key, defaultValue);
        }
        String value = decrypted(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public void putBoolean(String key, boolean value) {
        if (crypto == null) {
            preferences.edit().putBoolean(key, value).apply();
        } else {
            // Booleans go through putString as "true" or "false", and getBoolean reads them back
            // with Boolean.parseBoolean, where any other text reads as false.
            putString(key, String.valueOf(value));
        }
    }

    public int getInt(String key, int defaultValue) {
        if (crypto == null) {
            return preferences.getInt(key, defaultValue);
        }
        String value = decrypted(key);
        // With crypto, stored text that is not a decimal int, such as "abc" or "3000000000", makes
        // Integer.parseInt throw NumberFormatException instead of returning the default.
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    public void putInt(String key, int value) {
        if (crypto == null) {
            preferences.edit().putInt(key, value).apply();
        } else {
            putString(key, String.valueOf(value));
        }
    }

    public long getLong(String key, long defaultValue) {
        if (crypto == null) {
            return preferences.getLong(key, defaultValue);
        }
        String value = decrypted(key);
        return value == null ? defaultValue : Long.parseLong(value);
    }

    public void putLong(String key, long value) {
        if (crypto == null) {
            preferences.edit().putLong(key, value).apply();
        } else {
            putString(key, String.valueOf(value));
        }
    }

    public float getFloat(String key, float defaultValue) {
        if (crypto == null) {
            return preferences.getFloat(key, defaultValue);
        }
        String value = decrypted(key);
        return value == null ? defaultValue : Float.parseFloat(value);
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
