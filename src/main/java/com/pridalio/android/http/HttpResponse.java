package com.pridalio.android.http;

import androidx.annotation.Nullable;

/**
 * Status and body of a response. Subclasses need a no-argument constructor, since
 * {@link HttpClient} creates them by class.
 */
public class HttpResponse {

    int code;
    @Nullable
    String message;
    @Nullable
    String body;

    public int getCode() {
        return code;
    }

    @Nullable
    public String getMessage() {
        return message;
    }

    /**
     * The error body for a 4xx/5xx status; null when the server sent none.
     */
    @Nullable
    public String getBody() {
        return body;
    }

    /**
     * True for a 2xx status.
     */
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
