package com.pridalio.android.util;

import androidx.annotation.NonNull;

/**
 * Byte array helpers.
 */
public final class ByteUtils {

    /**
     * Lower-case hex text, two characters per byte, e.g. {0x0f, 0xa0} gives "0fa0".
     */
    @NonNull
    public static String bytesToString(@NonNull byte[] bytes) {
        final StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (final byte b : bytes) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
