package com.pridalio.android.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.ToastLogger;
import com.pridalio.android.crypto.CryptoUtils;
import com.pridalio.android.security.MessageDigester;

import java.security.NoSuchAlgorithmException;

/**
 * 값을 암호화하여 저장하는 {@link SharedPreferences} 를 감싼 유틸리티를 제공한다
 */
public class SecurePreferences {

    /**
     * 기본 서명값이다
     */
    private static final String DEFAULT_SIGNATURE = "DEFAULT_SIGNATURE_PLACEHOLDER";
    /**
     * 앱 서명값을 얻어 온다
     *
     * @param context 컨텍스트
     * @return 앱 서명(signature)값을 얻을 수 있으면 해당 서명값을 반환하고 그렇지 않은 경우 {@link SecurePreferences#DEFAULT_SIGNATURE} 값을 반환한다
     */
    @SuppressLint("PackageManagerGetSignatures")
    @NonNull
    public static String getAppSignatureHash(@NonNull final Context context) {
        PackageInfo applicationInfo = null;
        try {
            applicationInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A missing package, a null signature array or an empty one all fall back to the same
        // default key.
        if (applicationInfo == null || applicationInfo.signatures == null || applicationInfo.signatures.length <= 0) {
            ToastLogger.warn("SecurePreferences", "Failed to get application information or signature.");
            return DEFAULT_SIGNATURE;
        }
        try {
            // Only the first signing certificate is hashed.
            return MessageDigester.createMd5().digest(applicationInfo.signatures[0].toByteArray()).toString();
        } catch (final NoSuchAlgorithmException e) {
            // If the digest algorithm is unavailable, the default key is used.
            return DEFAULT_SIGNATURE;
        }
    }

    /**
     * 컨텍스트
     */
    public final Context context;

    /**
     * 설정을 저장할 때 사용할 {@link SharedPreferences} 이름이다
     */
    public final String preferenceName;

    /**
     * 내부로 저장하는 데이터 암호화에 사용할 키이다
     */
    public final String secretKey;

    /**
     * 새로운 {@link SecurePreferences} 객체를 생성한다
     *
     * @param context        컨텍스트
     * @param preferenceName 사용 할 SharedPreference 파일 이름
     */
    public SecurePreferences(@NonNull final Context context, @NonNull final String preferenceName) {
        // The key comes from the app signature, so values written under one signature are read
        // with a different key after the app is re-signed.
        this(context, preferenceName, getAppSignatureHash(context));
    }

    /**
     * 새로운 {@link SecurePreferences} 객체를 생성한다
     *
     * @param context        컨텍스트
     * @param preferenceName 사용 할 SharedPreference 파일 이름
     * @param secretKey      보안키로 사용 할 앱 서명 키값
     */
    public SecurePreferences(@NonNull final Context context, @NonNull final String preferenceName, @NonNull final String secretKey) {
        this.context = context;
        this.preferenceName = preferenceName;
        this.secretKey = secretKey;
    }

    /**
     * 지정한 키로 저장된 정수형 값을 반환한다
     *
     * @param key          키
     * @param defaultValue 기본값
     * @return 조회 결과
     */
    public int getInt(@NonNull final String key, final int defaultValue) {
        final String value = getString(key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            // A stored value that is not an integer yields defaultValue.
            return Integer.parseInt(value);
        } catch (final NumberFormatException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * 지정한 키 값으로 long 형의 값을 반환한다
     *
     * @param key          키
     * @param defaultValue 해당 키로 등록 된 값이 없는 경우 반환 될 값이다
     * @return 조회 결과
     */
    public long getLong(@NonNull final String key, final long defaultValue) {
        final String value = getString(key, null);
        if (value == null) {
            return defaultValue;
        }
        // Unlike getInt, a non-numeric stored value throws NumberFormatException to the caller.
        return Long.parseLong(value);
    }

    /**
     * 지정한 키로 저장된 문자열을 반환한다
     *
     * @param key          키
     * @param defaultValue 기본값
     * @return 조회 결과
     */
    @Nullable
    public String getString(@NonNull final String key, @Nullable final String defaultValue) {
        final SharedPreferences preferences = getPreferences();
        try {
            // Keys are stored only as digests, so the original key names cannot be listed back
            // from the file.
            final String hashedKey = MessageDigester.createMd5().digestText(key).toString();
            final String stored = preferences.getString(hashedKey, null);
            // If decryption fails, this returns defaultValue.
            if (stored != null) {
                final String decrypted = decrypt(stored);
                if (decrypted != null) {
                    return decrypted;
                }
            }
        } catch (final NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * 지정한 키로 정수형 값을 저장한다
     *
     * @param key   키
     * @param value 값
     */
    public void putInt(final String key, final int value) {
        putString(key, String.valueOf(value));
    }

    /**
     * 지정한 키에 값을 저장한다
     *
     * @param key   키
     * @param value 값
     */
    public void putLong(final String key, final long value) {
        putString(key, String.valueOf(value));
    }

    /**
     * 지정한 키에 문자열 값을 저장한다
     *
     * @param key   키
     * @param value 값
     */
    public void putString(@NonNull final String key, @NonNull final String value) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        try {
            final String hashedKey = MessageDigester.createMd5().digestText(key).toString();
            // encrypt can return null, and putString with null on an Editor removes the key, so a
            // failed encryption deletes the existing entry.
            editor.putString(hashedKey, encrypt(value));
            // apply updates memory immediately and writes to disk asynchronously.
            editor.apply();
        } catch (final NoSuchAlgorithmException e) {
            // When the digest fails, nothing is written.
            e.printStackTrace();
        }
    }

    /**
     * 지정한 키로 저장된 값을 삭제한다
     *
     * @param key 키
     */
    public void remove(@NonNull final String key) {
        try {
            final String hashedKey = MessageDigester.createMd5().digestText(key).toString();
            getPreferences().edit().remove(hashedKey).apply();
        } catch (final NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * 전달 받은 컨텍스트에서 {@link android.content.SharedPreferences} 객체를 얻는다
     *
     * @return 전달 받은 컨텍스트에서 {@link android.content.SharedPreferences} 객체를 얻는다
     */
    public final SharedPreferences getPreferences() {
        return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    /**
     * 입력 데이터를 암호화하여 반환한다
     *
     * @param value 암호화하려는 데이터
     * @return 암호화한 데이터, 오류가 발생하면 {@code null}
     */
    @Nullable
    public final String encrypt(@NonNull final String value) {
        final byte[] encrypted = CryptoUtils.encrypt(value.getBytes(), secretKey.getBytes());
        // NO_WRAP keeps the output on one line. decrypt must decode with the same flag.
        return encrypted == null ? null : Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * 암호화된 데이터를 복호화한다
     *
     * @param value 복호화하려는 암호화된 데이터
     * @return 복호화한 데이터
     */
    @Nullable
    public final String decrypt(@NonNull final String value) {
        final byte[] encrypted;
        try {
            // Malformed Base64 is treated like a failed decryption and yields null.
            encrypted = Base64.decode(value, Base64.NO_WRAP);
        } catch (final IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        final byte[] decrypted = CryptoUtils.decrypt(encrypted, secretKey.getBytes());
        // Bytes are decoded with the default charset, the same one encrypt used to encode them.
        return decrypted == null ? null : new String(decrypted);
    }
}
