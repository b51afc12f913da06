/*
 * Builds and runs one HTTPS call from a mutable, chainable setup of url, method, headers, connect
 * timeout and optional body. doRequest calls openConnection, which creates the connection,
 * installs a TLS socket factory, copies headers and timeout, and writes any body. doRequest then
 * reads the status and, only on 200, the body into an HttpResponse. Opening and I/O failures come
 * back through the return value (null or a partly filled response) instead of being thrown.
 */
package com.pridalio.android.toastappbase.httpclient;

import android.os.Build;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class HttpsRequest {
    /**
     * Milliseconds, handed to setConnectTimeout in openConnection.
     */
    public int connectTimeout = 3000;
    /**
     * Copied onto the connection as request properties; setRequestContentType and setResponseType
     * write into this same map, so a later put for the same field replaces an earlier one.
     */
    public Map<String, String> header = new HashMap<>();
    /**
     * The value's toString() becomes the request method string.
     */
    public HttpMethod method = HttpMethod.GET;
    /**
     * When non-null, openConnection turns on output and writes it; null sends no body.
     */
    public String requestBody;
    public String url;

    public HttpsRequest(String url) {
        this.url = url;
    }

    /**
     * Returns a connection with headers set and any body already written, or null if URL parsing,
     * connection creation, TLS setup or the body write fails; the caller must disconnect what it
     * gets.
     */
    public HttpsURLConnection openConnection() {
        HttpsURLConnection connection = null;

        try {
            // The local url shadows the field; a null or malformed url throws here and the catch
            // returns null.
            URL url = new URL(this.getUrl());
            // A non-HTTPS url makes this cast fail, which the catch also turns into null.
            connection = (HttpsURLConnection) url.openConnection();

            connection.setRequestMethod(this.getMethod().toString());

            // Passing null managers and a null random source to init makes the context use the
            // platform defaults for keys, trust and randomness.
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, null);
            // Levels up to KITKAT get the factory wrapped in TLSSocketFactory, which turns on
            // TLSv1.1 and TLSv1.2 for each socket; later levels use the context's factory
            // directly.
            connection.setSSLSocketFactory(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT ? sc.getSocketFactory() : new TLSSocketFactory(sc.getSocketFactory()));
        } catch (Exception e) {
            return null;
        }

        // Header order follows HashMap iteration, not insertion order.
        for (Map.Entry<String, String> header : this.getHeader().entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }

        connection.setConnectTimeout(this.getConnectTimeout());

        if (this.getRequestBody() != null) {
            try {
                connection.setDoOutput(true);
                // getOutputStream connects, so the method, headers and timeout must all be set
                // before this point.
                OutputStream os = connection.getOutputStream();
                // Encoded with the platform default charset. A write failure is printed, the
                // connection is dropped and null is returned.
                os.write(this.getRequestBody().getBytes());
                os.flush();
            } catch (IOException e) {
                e.printStackTrace();
                connection.disconnect();
                return null;
            }
        }

        return connection;
    }

    public HttpsRequest addHeader(String field, String value) {
        this.header.put(field, value);
        return this;
    }

    /**
     * Never returns null: if openConnection fails, the response has status 0 and null fields,
     * which callers can tell apart from any real HTTP status.
     */
    @NonNull
    public HttpResponse doRequest() {
        HttpsURLConnection connection;
        HttpResponse httpResponse = new HttpResponse();

        connection = openConnection();

        if (connection == null) {
            return httpResponse;
        }

        try {
            connection.setDoInput(true);
            // connect() is ignored when writing the body has already connected.
            connection.connect();

            // getResponseCode sends the request and reads the status line; an unreachable host or
            // a timeout throws here and leaves the status at 0.
            httpResponse.setStatusCode(connection.getResponseCode());
            httpResponse.setStatusMessage(connection.getResponseMessage());

            // Only exactly 200 reads the body; other 2xx codes such as 204, and all errors, leave
            // content null with only the status fields set.
            if (httpResponse.getStatusCode() == 200) {
                InputStream is = connection.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                String line;
                String response = "";

                // readLine strips line endings, so a body "a\nb" becomes "ab".
                while ((line = rd.readLine()) != null) {
                    response += line;
                }
                rd.close();

                httpResponse.setContent(response);
                // Length in UTF-16 chars of the joined text without its line breaks, e.g. 2 for
                // "a\nb".
                httpResponse.setContentLength(response.length());
                httpResponse.setContentType(connection.getContentType());
            }
        } catch (IOException e) {
            // A read failure after the status arrived keeps the status but no partial body, since
            // content is set only after the whole loop.
            e.printStackTrace();
        } finally {
            // Runs on every path once a connection exists, so it is released on failure as well.
            connection.disconnect();
        }

        return httpResponse;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Setters return this so calls chain, e.g. new
     * HttpsRequest(u).setMethod(m).setRequestBody(b).doRequest().
     */
    public HttpsRequest setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public HttpsRequest setMethod(HttpMethod method) {
        this.method = method;
        return this;
    }

    public HttpsRequest setRequestBody(String requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    /**
     * A later addHeader("Content-Type", ...) overwrites this value, and the reverse.
     */
    public HttpsRequest setRequestContentType(String contentType) {
        this.header.put("Content-Type", contentType);
        return this;
    }

    public HttpsRequest setResponseType(String responseType) {
        this.header.put("Accept", responseType);
        return this;
    }
}
