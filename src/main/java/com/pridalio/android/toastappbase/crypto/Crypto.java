package com.pridalio.android.toastappbase.crypto;

/**
 * Crypto
 *
 */
public interface Crypto {

    /**
     * Decrypt string.
     *
     * @param encryptedText the encrypted text
     * @return the decrypted string
     */
    String decrypt(String encryptedText);

    /**
     * Encrypt string.
     *
     * @param text the text
     * @return the encrypted string
     */
    String encrypt(String text);
}
