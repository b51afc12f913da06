package com.pridalio.android.toastappbase.crypto;

import android.content.Context;

import java.security.GeneralSecurityException;

/**
 * BaseCrypto
 */
public class BaseCrypto {
    public static Context context;
    public static Crypto crypto;
    public static KeyManager keyManager;

    /**
     * getter
     *
     * @return Crypto instance
     * @throws GeneralSecurityException raise GeneralSecurityException
     */
    public static Crypto get() throws GeneralSecurityException {
        if (keyManager == null) {
            keyManager = new KeyManager(context);
        }
        if (crypto == null) {
            crypto = new CryptoImpl(context, keyManager);
        }
        return crypto;
    }

    /**
     * Get the encryption key for Realm.
     *
     * @return the encryption key for Realm
     * @throws GeneralSecurityException the general security exception
     */
    public static byte[] getEncryptionKeyForRealm() throws GeneralSecurityException {
        return keyManager != null ? keyManager.getRealmKey() : new byte[]{};
    }

    /**
     * init method for auto-init
     *
     * @param context Application context
     */
    public static void init(Context context) {
        BaseCrypto.context = context;
    }
}
