/*
 * Response wrapper for consumption results; the JSON is parsed entirely by the MobillResponse
 * constructor.
 */
package com.pridalio.android.iap.mobill;

import androidx.annotation.NonNull;

import org.json.JSONException;

public class MobillConsumptionResponse extends MobillResponse {

    public MobillConsumptionResponse(@NonNull String json) throws JSONException {
        super(json);
    }
}
