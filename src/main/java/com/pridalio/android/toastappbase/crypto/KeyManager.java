/*
 * Manages two random secrets, a 16-byte data key and a 64-byte Realm key, each stored in
 * SecurePrefs after being encrypted with a wrapping key. On API 23 and above the wrapping key is
 * the AndroidKeyStore AES key aliased cipher_key. Below that it is built from the first-install
 * time and the device serial or ANDROID_ID. encryptAndStore writes a blob of length prefix, IV and
 * ciphertext, and decryptData parses that same layout, so the two must change together.
 */
package com.pridalio.android.toastappbase.crypto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * KeyManager
 *
 */
public class KeyManager {

    /**
     * Used both to write and to read the IV-length prefix; the two byte orders must agree or the
     * length is misread.
     */
    public static final ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;
    public final Context context;

    public KeyManager(Context context) {
        this.context = context;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceSerial(Context context) {
        try {
            Field field = android.os.Build.class.getField("SERIAL");
            String serial = (String) field.get(null);
            return TextUtils.isEmpty(serial)
                ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
                    :serial;
        } catch (Exception e) {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    public static long getFirstInstallTime(Context context) {
        // Stays -1 when the package lookup fails.
        long firstInstallTime = -1;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo =
                    packageManager.getPackageInfo(context.getPackageName(),
                            PackageManager.GET_PERMISSIONS);
            firstInstallTime = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return firstInstallTime;
    }

    public boolean supportsKeyStore() {
        // API 23 (M) is the first level with KeyGenParameterSpec for AndroidKeyStore AES keys.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public boolean containsEncryptionKey() throws GeneralSecurityException {
        if (!supportsKeyStore()) {
            // Without the keystore, the wrapping key is derived on demand, so there is nothing to
            // be missing; reporting true keeps CryptoImpl from clearing the stored blobs.
            return true;
        }

        try {
            KeyStore keyStore = getKeyStore();
            return (keyStore != null) && keyStore.containsAlias("cipher_key");
        } catch (KeyStoreException e) {
            logError("containsEncryptionKey> KeyStoreException " + e);
            throw new GeneralSecurityException(e);
        }
    }

    public byte[] decryptData(byte[] cipherTextIvMapped)
            throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        ByteBuffer buffer = ByteBuffer.wrap(cipherTextIvMapped);
        buffer.order(byteOrder);
        // The first 4 bytes hold the IV length written by encryptAndStore.
        int ivLen = buffer.getInt();

        byte[] iv = new byte[ivLen];
        // Integer.SIZE is 32 (bits), matching the 32 extra bytes allocated when writing. For the
        // data key, the blob is 32+16+32 = 80 bytes: a 4-byte prefix, a 16-byte IV, 32 ciphertext
        // bytes and 28 trailing zero bytes. Here 80-32-16 gives the 32 ciphertext bytes, and the
        // trailing zeros are never read.
        byte[] cipherText = new byte[cipherTextIvMapped.length - Integer.SIZE - ivLen];
        buffer.get(iv);
        buffer.get(cipherText);
        cipher.init(Cipher.DECRYPT_MODE, getSecretKey(),
                new IvParameterSpec(iv));
        return cipher.doFinal(cipherText);
    }

    public byte[] encryptAndStoreKey(byte[] key)
            throws GeneralSecurityException {
        return encryptAndStore(key, "iv_and_encrypted_key");
    }

    public final byte[] encryptAndStore(byte[] data, String key)
        throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        // No IV is passed, so the cipher generates a random one, which is read back below and
        // stored in the blob.
        cipher.init(Cipher.ENCRYPT_MODE, getSecretKey());
        byte[] cipherText = cipher.doFinal(data);

        byte[] iv = cipher.getIV();
        // The 64-byte Realm key pads to 80 ciphertext bytes, giving a 32+16+80 = 128-byte blob.
        byte[] ivAndEncryptedKey = new byte[Integer.SIZE
                + iv.length + cipherText.length];
        ByteBuffer byteBuffer = ByteBuffer.wrap(ivAndEncryptedKey);
        byteBuffer.order(byteOrder);
        byteBuffer.putInt(iv.length);
        byteBuffer.put(iv);
        byteBuffer.put(cipherText);
        // The second argument is the preference name the blob is stored under, not key material.
        SecurePrefs.save(context, ivAndEncryptedKey, key);
        return ivAndEncryptedKey;
    }

    public byte[] encryptAndStoreRealmKey(byte[] data)
            throws GeneralSecurityException {
        return encryptAndStore(data, "iv_and_encrypted_realm_key");
    }

    public byte[] generateIv() {
        return randomBytes(16);
    }

    public byte[] randomBytes(int len) {
        byte[] iv = new byte[len];
        SecureRandom random = new SecureRandom();
        random.nextBytes(iv);
        return iv;
    }

    public byte[] generateRealmKeyBytes() {
        return randomBytes(64);
    }

    public void createKeyStoreKey() throws GeneralSecurityException {
        if (!supportsKeyStore()) {
            return;
        }

        KeyGenerator keyGenerator =
                KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        // The alias matches containsEncryptionKey and getSecretKey, and the CBC/PKCS7 restrictions
        // match the Cipher transformation used for wrapping; any other mode would be rejected.
        keyGenerator.init(new KeyGenParameterSpec.Builder("cipher_key",
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .build());
        keyGenerator.generateKey();
    }

    public byte[] getRealmKey()
            throws GeneralSecurityException {
        byte[] keyBytes = loadEncryptedRealmKey();
        // Null when no Realm key has been stored yet.
        return keyBytes == null ? null : decryptData(keyBytes);
    }

    public byte[] loadEncryptedKey() {
        return SecurePrefs.load(context, "iv_and_encrypted_key");
    }

    public byte[] loadEncryptedRealmKey() {
        return SecurePrefs.load(context, "iv_and_encrypted_realm_key");
    }

    public byte[] loadDecryptedKey()
            throws GeneralSecurityException {
        byte[] encryptedKey = loadEncryptedKey();
        return encryptedKey == null ? null : decryptData(encryptedKey);
    }

    public final SecretKey getSecretKey() throws GeneralSecurityException {
        try {
            if (supportsKeyStore()) {
                KeyStore keyStore = getKeyStore();
                // Returns null if the alias does not exist, and cipher.init then fails.
                return (keyStore != null) ?
                        (SecretKey) keyStore.getKey("cipher_key", null)
                        : null;
            } else {
                byte[] serialBytes = getDeviceSerial(context).getBytes("UTF-8");
                long firstInstalledTime = getFirstInstallTime(context);
                // Gives a 32-byte (AES-256) key: 8 bytes of install time, then the serial bytes,
                // with the rest left zero. A serial longer than 24 bytes throws
                // BufferOverflowException.
                final ByteBuffer bb = ByteBuffer.allocate(32);
                bb.putLong(firstInstalledTime);
                bb.put(serialBytes);
                byte[] bytes = bb.array();
                return new SecretKeySpec(bytes, "AES");
            }
        } catch (UnsupportedEncodingException e) {
            logError("getSecretKey> UnsupportedEncodingException: " + e);
            throw new GeneralSecurityException(e);
        }
    }

    public final KeyStore getKeyStore()
        throws GeneralSecurityException {
        if (!supportsKeyStore()) {
            return null;
        }
        try {
            KeyStore keyStore =
                    KeyStore.getInstance("AndroidKeyStore");
            // AndroidKeyStore is loaded with no input stream; its entries live in the system
            // keystore.
            keyStore.load(null);
            return keyStore;
        } catch (IOException e) {
            logError("prepareKeyStore> IOException: " + e);
            throw new GeneralSecurityException(e);
        }
    }

    public static void logError(String msg) {
    }
}
