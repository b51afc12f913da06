/*
 * Mutable result of one HTTPS call, filled through setters or the public fields.
 * HttpsRequest.doRequest sets the status code and message once the server answers, and sets
 * content, length and type only for status 200.
 */
package com.pridalio.android.toastappbase.httpclient;

public class HttpResponse {
    public String content;
    /**
     * Set by doRequest to the character count of the joined body lines, not to a byte count
     * reported by the server.
     */
    public long contentLength;
    public String contentType;
    public String responseHeader;
    /**
     * Stays 0 when no connection could be opened, because doRequest then returns a fresh, unfilled
     * response.
     */
    public int statusCode;
    public String statusMessage;

    public String getContent() {
        return content;
    }

    public long getContentLength() {
        return contentLength;
    }

    public String getContentType() {
        return contentType;
    }

    public String getResponseHeader() {
        return responseHeader;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setResponseHeader(String responseHeader) {
        this.responseHeader = responseHeader;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
