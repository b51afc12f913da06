/*
 * Response wrapper for reservations; all parsing, including the required header object, happens in
 * MobillResponse.
 */
package com.pridalio.android.iap.mobill;

import androidx.annotation.NonNull;

import org.json.JSONException;

public class MobillReservationResponse extends MobillResponse {

    public MobillReservationResponse(@NonNull String json) throws JSONException {
        super(json);
    }
}
