/*
 * Receives an async outcome: a value via onSuccess, or an error via onError.
 */
package com.pridalio.android.push.ttia;

import com.pridalio.android.push.ToastPushException;

public interface Callback<T> {
    void onSuccess(T t);

    void onError(ToastPushException toastPushException);
}
