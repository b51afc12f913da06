/*
 * Maps the Intent or Bundle returned by a OneStore activity to a OneStoreResult. A null intent, a
 * null extras bundle or a badly typed code each yields RESULT_ERROR.
 */
package com.pridalio.android.iap.onestore.client;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.iap.onestore.client.api.OneStoreResult;

public class OneStoreResultParser {

    @NonNull
    public static OneStoreResult fromIntent(@Nullable Intent intent) {
        return (intent == null) ? OneStoreResult.RESULT_ERROR
                : fromBundle(intent.getExtras());
    }

    @NonNull
    public static OneStoreResult fromBundle(@Nullable Bundle bundle) {
        if (bundle == null) {
            return OneStoreResult.RESULT_ERROR;
        }

        // An absent "responseCode" counts as RESULT_OK. An Integer code is passed to
        // OneStoreResult.fromCode, and a code of any other type gives RESULT_ERROR.
        Object code = bundle.get("responseCode");
        if (code == null) {
            return OneStoreResult.RESULT_OK;
        }

        if ((code instanceof Integer)) {
            return OneStoreResult.fromCode((Integer) code);
        }
        return OneStoreResult.RESULT_ERROR;
    }
}
