package com.pridalio.android.crash;

import androidx.annotation.NonNull;

/**
 * Converts a {@code Throwable} object to a byte array.
 */
public interface CrashSerializer {
    /**
     * Converts a {@code Throwable} object to a byte array.
     *
     * @param e A Throwable object.
     */
    byte[] serialize(@NonNull Throwable e);
}
