/*
 * Response wrapper for activated purchases; all JSON parsing and field extraction come from
 * MobillResponse.
 */
package com.pridalio.android.iap.mobill;

import androidx.annotation.NonNull;

import org.json.JSONException;

public class MobillActivatedPurchasesResponse extends MobillResponse {

    public MobillActivatedPurchasesResponse(@NonNull String json) throws JSONException {
        super(json);
    }
}
