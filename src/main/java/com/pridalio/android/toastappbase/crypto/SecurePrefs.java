/*
 * Stores byte arrays as Base64 strings in the private SharedPreferences file secure_key, under a
 * given name. KeyManager saves and loads its wrapped keys here, and CryptoImpl clears the file
 * when the keystore key is missing.
 */
package com.pridalio.android.toastappbase.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

/**
 * SecurePrefs
 */
public class SecurePrefs {

    public static byte[] load(Context context, String key) {
        byte[] data = null;
        String encoded = getPrefs(context).getString(key, null);
        if (encoded != null) {
            // A missing name yields null rather than an empty array.
            data = decodeBase64(encoded);
        }
        return data;
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("secure_key", Context.MODE_PRIVATE);
    }

    public static void save(Context context, byte[] bytes, String key) {
        // apply() writes to disk in the background, but a following load sees the new value at
        // once.
        getPrefs(context).edit().putString(key, encodeBase64(bytes)).apply();
    }

    public static void clear(Context context) {
        getPrefs(context).edit().clear().apply();
    }

    public static String encodeBase64(byte[] bytes) {
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decodeBase64(String data) {
        // DEFAULT decoding also accepts the NO_WRAP output written by encodeBase64.
        return data == null ? null : Base64.decode(data, Base64.DEFAULT);
    }
}
