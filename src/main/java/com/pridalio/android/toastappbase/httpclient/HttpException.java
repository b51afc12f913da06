/*
 * Unchecked exception that copies an HttpResponse's status code and message when it is built, so
 * later changes to that response don't affect it.
 */
package com.pridalio.android.toastappbase.httpclient;

public class HttpException extends RuntimeException {
    private final int code;
    private final String message;

    public HttpException(HttpResponse response) {
        code = response.getStatusCode();
        message = response.getStatusMessage();
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }
}
