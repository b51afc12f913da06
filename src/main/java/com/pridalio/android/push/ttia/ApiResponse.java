/*
 * Turns an HTTP response from the push server into a result code and message. When httpResponse
 * reports success, the body's header object supplies isSuccessful, resultCode and resultMessage. A
 * malformed body gives code -3 with the parse exception as cause, and a failed response gives code
 * -4 with a formatted error message. toJson, toFallbackJson and toString render the same four
 * fields for logging.
 */
package com.pridalio.android.push.ttia;

import androidx.annotation.NonNull;

import com.pridalio.android.http.HttpResponse;
import com.pridalio.android.push.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {
    public boolean isSuccessful;
    public int resultCode;
    public String resultMessage;
    public Throwable cause;

    public ApiResponse(@NonNull HttpResponse httpResponse) {
        // HTTP 성공응답인 경우
        if (httpResponse.isSuccessful()) {
            try {
                final JSONObject jsonObject = new JSONObject(httpResponse.getBody());

                final JSONObject header = jsonObject.getJSONObject("header");
                // A body missing any of these header fields throws JSONException, and the catch
                // block then overwrites whatever was already set.
                this.isSuccessful = header.getBoolean("isSuccessful");
                this.resultCode = header.getInt("resultCode");
                this.resultMessage = header.getString("resultMessage");
            } catch (JSONException e) {
                this.isSuccessful = false;

                this.resultCode = -3;
                this.resultMessage = e.getMessage();
                this.cause = e;
            }

            // HTTP 성공응답이 아닌 경우
        } else {
            this.isSuccessful = false;

            this.resultCode = -4;
            this.resultMessage = JsonUtil.formatError(httpResponse);
        }
    }

    /**
     * A positive tabSize gives indented output, as toString does with 2; zero or less gives one
     * compact line, and a JSONException falls back to toFallbackJson.
     */
    public String toJson(final int tabSize) {
        try {
            JSONObject json = new JSONObject()
                    .put("isSuccessful", isSuccessful)
                    .put("code", resultCode)
                    .put("message", resultMessage)
                    .put("cause", cause);
            if (tabSize > 0) {
                return json.toString(tabSize);
            } else {
                return json.toString();
            }
        } catch (JSONException e) {
            return toFallbackJson();
        }
    }

    /**
     * Success depends only on resultCode being 0, not on the isSuccessful flag; both error paths
     * in the constructor set -3 or -4.
     */
    public boolean isSuccess() {
        return this.resultCode == 0;
    }

    // Getter
    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public Throwable getCause() {
        return cause;
    }

    public String toFallbackJson() {
        // Built by plain string concatenation without JSON calls; the message is wrapped in quotes
        // as is, and the cause is written through string conversion, giving null when absent.
        return "{" +
                "\"" + "isSuccessful" + "\" : " + isSuccessful + "," +
                "\"" + "code" + "\" : " + resultCode + "," +
                "\"" + "message" + "\" : \"" + resultMessage + "\", " +
                "\"" + "cause" + "\" : " + cause +
                "}";
    }

    @NonNull
    @Override
    public String toString() {
        return toJson(2);
    }
}
