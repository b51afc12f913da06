package com.pridalio.android.security;

import androidx.annotation.NonNull;

import com.pridalio.android.util.ByteUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digester for a byte array
 *
 */
public class MessageDigester {

    /** Algorithm name(runtime device should be supported) */
    public final String algorithm;

    /**
     * @param algorithm algorithm name supported by device
     */
    public MessageDigester(@NonNull String algorithm) {
        this.algorithm = algorithm;
    }

    /**
     * Create a digester of md5
     *
     * @return Digester
     */
    public static MessageDigester createMd5() {
        // "MD5" must be supported by the runtime. Otherwise digest throws.
        return new MessageDigester("MD5");
    }

    /**
     * @param message        A message
     * @return the digestion
     */
    public Digest digestText(@NonNull String message) throws NoSuchAlgorithmException {
        // getBytes uses the platform default charset, so the same text gives a different digest
        // under another charset.
        return digest(message.getBytes());
    }

    /**
     * @param message        A message
     * @return the digestion
     */
    public Digest digest(@NonNull byte[] message) throws NoSuchAlgorithmException {
        Digest result;
        MessageDigest digest;

        // A new MessageDigest is made on every call, so one MessageDigester can be shared across
        // threads. An unsupported algorithm fails here, not in the constructor.
        digest = MessageDigest.getInstance(algorithm);
        digest.update(message);
        result = new Digest(digest.digest());

        return result;
    }

    /**
     * A digest
     */
    public static class Digest {

        /** the digest */
        public final byte[] hash;

        /**
         * @param digest A digest
         */
        public Digest(@NonNull byte[] digest) {
            // The array is kept as passed, so later changes to it also change hash and toString.
            this.hash = digest;
        }

        @Override
        @NonNull
        public String toString() {
            return ByteUtils.bytesToString(hash);
        }
    }
}
