/*
 * Pairs a push token with its push type and formats the pair as indented JSON for display.
 */
package com.pridalio.android.push.ttia;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push 토큰 정보 클래스
 */
public class PushTokenInfo {
    public String token;
    public String pushType;

    public PushTokenInfo(@NonNull String token, @NonNull String pushType) {
        this.token = token;
        this.pushType = pushType;
    }

    //----------------------------------------------------------------------------------------------
    // Public Instance Methods
    //----------------------------------------------------------------------------------------------

    @NonNull
    public String getToken() {
        return token;
    }

    @NonNull
    public String getPushType() {
        return pushType;
    }

    @NonNull
    @Override
    public String toString() {
        // Falls back to the default Object identity string when building the JSON fails. Otherwise
        // it returns a two-space-indented object with "token" and "pushType".
        String strInfo = super.toString();

        try {
            strInfo = new JSONObject()
                    .put("token", token)
                    .put("pushType", pushType)
                    .toString(2);

        } catch (JSONException ignored) {
        }

        return strInfo;
    }
}
