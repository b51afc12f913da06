package com.pridalio.android.iap.onestore.client.api;

import androidx.annotation.NonNull;

/**
 * A result of the ONE store client, with the code the store's billing API gives it.
 */
public enum OneStoreResult {
    RESULT_OK(0),
    RESULT_USER_CANCELED(1),
    RESULT_ERROR(6);

    private final int code;

    OneStoreResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * A code that is not one of these gives {@link #RESULT_ERROR}.
     */
    @NonNull
    public static OneStoreResult fromCode(int code) {
        for (OneStoreResult result : values()) {
            if (result.code == code) {
                return result;
            }
        }
        return RESULT_ERROR;
    }
}
