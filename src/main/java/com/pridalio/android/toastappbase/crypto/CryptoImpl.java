/*
 * Implements Crypto with one AES data key that KeyManager keeps wrapped in SecurePrefs and unwraps
 * when this object is built; BaseCrypto.get creates it lazily. The constructor first ensures the
 * wrapped keys exist, regenerating them when needed, and then loads the plain data key. encrypt
 * and decrypt pass that key to AesUtil, log any failure and return null.
 */
package com.pridalio.android.toastappbase.crypto;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.security.GeneralSecurityException;

/**
 * CryptoImpl
 */
public class CryptoImpl implements Crypto {

    public final byte[] key;

    public CryptoImpl(Context context, KeyManager manager) throws GeneralSecurityException {
        byte[] encryptedKey = manager.loadEncryptedKey();
        boolean containsEncryptionKey = manager.containsEncryptionKey();
        // Regenerates when nothing is stored yet (first run) or when the keystore alias is gone,
        // since old blobs can no longer be unwrapped without it.
        boolean needRefresh = (encryptedKey == null) || !containsEncryptionKey;
        if (!containsEncryptionKey) {
            // Clearing the stored blobs before creating a new keystore key keeps blobs wrapped by
            // the lost key from outliving it.
            SecurePrefs.clear(context);
            manager.createKeyStoreKey();
        }
        if (needRefresh) {
            // These 16 random bytes become the data key stored under iv_and_encrypted_key, and are
            // later read back into key.
            byte[] iv = manager.generateIv();
            byte[] realmKey = manager.generateRealmKeyBytes();
            manager.encryptAndStoreKey(iv);
            manager.encryptAndStoreRealmKey(realmKey);
        }
        // Null if no wrapped key is stored; encrypt and decrypt then log and return null.
        key = manager.loadDecryptedKey();
    }

    public final void logError(String msg) {
        Log.e("CryptoImpl", msg);
    }

    /**
     * { @inheritDoc }
     *
     * @see Crypto#decrypt(String)
     */
    @Override
    public String decrypt(String encryptedText) {
        // Null or empty input is returned unchanged, so "" encrypts and decrypts to "".
        if (TextUtils.isEmpty(encryptedText)) {
            return encryptedText;
        } else if (key == null) {
            logError("BaseCrypto is not initialized.");
            return null;
        }
        try {
            return AesUtil.decrypt(key, encryptedText);
        } catch (GeneralSecurityException e) {
            logError("decrypt GeneralSecurityException: " + e);
        }
        return null;
    }

    /**
     * { @inheritDoc }
     *
     * @see Crypto#encrypt(String)
     */
    @Override
    public String encrypt(String plainText) {
        if (TextUtils.isEmpty(plainText)) {
            return plainText;
        } else if (key == null) {
            logError("BaseCrypto is not initialized.");
            return null;
        }
        try {
            return AesUtil.encrypt(key, plainText);
        } catch (GeneralSecurityException e) {
            logError("encrypt GeneralSecurityException: " + e);
        }
        return null;
    }
}
