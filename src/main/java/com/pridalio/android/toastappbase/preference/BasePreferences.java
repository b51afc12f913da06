package com.pridalio.android.toastappbase.preference;

import android.content.Context;

import androidx.annotation.Nullable;

import com.pridalio.android.toastappbase.crypto.BaseCrypto;

import java.security.GeneralSecurityException;

/**
 * Opens named preference stores. {@link #init(Context)} runs from AppBaseInitProvider at process
 * start; before that every store is null.
 */
public class BasePreferences {
    public static Context context;

    /**
     * init method for auto-init
     *
     * @param context Application context
     */
    public static void init(Context context) {
        BasePreferences.context = context;
    }

    /**
     * A plain store.
     *
     * @param name the SharedPreferences file name
     * @return the store, or null before init
     */
    @Nullable
    public static Preferences get(String name) {
        return context == null ? null : new Preferences(context.getSharedPreferences(name, Context.MODE_PRIVATE), null);
    }

    /**
     * A store whose values are encrypted with {@link BaseCrypto}; keys stay plain.
     *
     * @param name the SharedPreferences file name
     * @return the store, or null before init
     * @throws GeneralSecurityException when the crypto key cannot be made or loaded
     */
    @Nullable
    public static Preferences getCrypto(String name) throws GeneralSecurityException {
        return context == null ? null : new Preferences(context.getSharedPreferences(name, Context.MODE_PRIVATE), BaseCrypto.get());
    }
}
