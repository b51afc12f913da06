package com.pridalio.android.crypto;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.ToastLogger;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption with a key of any length: the AES key is the SHA-256 of the given key, and a
 * random 16-byte IV is put in front of the cipher text.
 */
public final class CryptoUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * @return IV followed by the cipher text, or {@code null} on error
     */
    @Nullable
    public static byte[] encrypt(@NonNull byte[] data, @NonNull byte[] key) {
        try {
            final byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key), new IvParameterSpec(iv));
            final byte[] encrypted = cipher.doFinal(data);
            final byte[] result = Arrays.copyOf(iv, iv.length + encrypted.length);
            System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
            return result;
        } catch (final GeneralSecurityException e) {
            ToastLogger.error("CryptoUtils", "Failed to encrypt.", e);
            return null;
        }
    }

    /**
     * Nothing authenticates the data: under another key, or after a change, the padding check
     * mostly fails, but now and then other bytes come back.
     *
     * @return the plain data, or {@code null} on error (e.g. a failed padding check)
     */
    @Nullable
    public static byte[] decrypt(@NonNull byte[] data, @NonNull byte[] key) {
        if (data.length <= 16) {
            return null;
        }
        try {
            final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key), new IvParameterSpec(data, 0, 16));
            return cipher.doFinal(data, 16, data.length - 16);
        } catch (final GeneralSecurityException e) {
            ToastLogger.error("CryptoUtils", "Failed to decrypt.", e);
            return null;
        }
    }

    @NonNull
    private static SecretKeySpec keySpec(@NonNull byte[] key) throws GeneralSecurityException {
        return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key), "AES");
    }
}
