/*
 * Pairs a ToastPushMessage with a string key and an optional extra string. The message and extra
 * are final, while the key field can be reassigned after construction.
 */
package com.pridalio.android.push.message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PushMessageHolder {
    @NonNull public String key;
    @NonNull public final ToastPushMessage message;
    @Nullable public final String extra;

    public PushMessageHolder(@NonNull String key, @NonNull ToastPushMessage message, @Nullable String extra) {
        this.key = key;
        this.message = message;
        this.extra = extra;
    }

    @NonNull
    public ToastPushMessage getMessage() {
        return message;
    }
}
