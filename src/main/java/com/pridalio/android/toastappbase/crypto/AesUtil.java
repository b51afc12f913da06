/*
 * Encrypts and decrypts strings with AES/CBC/PKCS7 using raw key bytes supplied by the caller.
 * Plaintext is UTF-8, and ciphertext travels as Base64 without line breaks. Both directions use
 * the same fixed IV, so a string round-trips only when encrypt and decrypt get the same key bytes.
 */
package com.pridalio.android.toastappbase.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AesUtil
 */
public class AesUtil {

    /**
     * Sixteen bytes to match the AES block size that the CBC IV must have, shared by both encrypt
     * and decrypt.
     */
    public static final byte[] zeroIv = new byte[] {
        0, 0, 0, 0,
        0, 0, 0, 0,
        0, 0, 0, 0,
        0, 0, 0, 0
    };

    /**
     * Decrypt string.
     *
     * @param keyBytes the key bytes
     * @param encryptedText the encrypted text
     * @return the string
     * @throws GeneralSecurityException the general security exception
     */
    public static String decrypt(byte[] keyBytes, String encryptedText)
            throws GeneralSecurityException {
        try {
            // SecretKeySpec accepts any length, but cipher.init rejects key bytes that are not 16,
            // 24 or 32 long with an InvalidKeyException, a GeneralSecurityException.
            SecretKeySpec keySpec = createKeySpec(keyBytes);
            byte[] encryptedBytes = Base64.decode(encryptedText, Base64.NO_WRAP);
            // A wrong key or corrupted input usually fails the padding check in doFinal and throws
            // BadPaddingException.
            byte[] plainBytes = decryptBytes(keySpec, zeroIv, encryptedBytes);
            return new String(plainBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            logError("UnsupportedEncodingException: " + e);
            throw new GeneralSecurityException(e);
        }
    }

    public static byte[] decryptBytes(SecretKeySpec keySpec, byte[] iv, byte[] encryptedBytes)
            throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));
        return cipher.doFinal(encryptedBytes);
    }

    /**
     * Encrypt string.
     *
     * @param keyBytes the key bytes
     * @param plainText the plain text
     * @return the string
     * @throws GeneralSecurityException the general security exception
     */
    public static String encrypt(byte[] keyBytes, String plainText)
            throws GeneralSecurityException {
        try {
            SecretKeySpec keySpec = createKeySpec(keyBytes);
            byte[] data = plainText.getBytes("UTF-8");
            // PKCS7 always adds padding, so 5 plaintext bytes become one 16-byte block, and 16
            // bytes become 32.
            byte[] encryptedBytes = encryptBytes(keySpec, zeroIv, data);
            // The 16-byte output for a short string Base64-encodes to 24 characters.
            return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            logError("UnsupportedEncodingException: " + e);
            throw new GeneralSecurityException(e);
        }
    }

    public static byte[] encryptBytes(SecretKeySpec keySpec, byte[] iv, byte[] data)
     throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    public static SecretKeySpec createKeySpec(byte[] keyBytes) {
        return new SecretKeySpec(keyBytes, "AES");
    }

    public static void logError(String msg) {
    }
}
