package com.pridalio.android.crash.state;

import androidx.annotation.Nullable;

/**
 * Tells the crash logger whether a session is active and which one.
 */
public interface StateProvider {

    boolean isActive();

    @Nullable
    String getSessionId();
}
