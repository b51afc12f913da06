/*
 * Base for a push transport: subclasses obtain a device token asynchronously through a
 * TokenCallback, report their push type name, and keep the Context they were given.
 */
package com.pridalio.android.push;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class PushProvider {

    public final Context mContext;

    public PushProvider(@NonNull Context context) {
        mContext = context;
    }

    public abstract void requestToken(@NonNull Context context, @NonNull TokenCallback callback);

    public abstract String getPushType();
}
