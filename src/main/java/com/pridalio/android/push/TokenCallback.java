/*
 * Receives the result of a token request and the token, which may be null.
 */
package com.pridalio.android.push;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface TokenCallback {
    void onToken(@NonNull PushResult pushResult, @Nullable String token);
}
