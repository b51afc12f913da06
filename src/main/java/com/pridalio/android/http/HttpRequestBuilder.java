/*
 * Collects a URL string, method, headers, body and timeouts in public mutable fields through
 * chained setters. build then parses the URL and captures the current values into an anonymous
 * HttpRequest. Later changes to the builder don't reach a request already built, since build
 * copies the header map and reads the other fields into final locals.
 */
package com.pridalio.android.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds an {@link HttpRequest}. The method defaults to GET and both timeouts to 10 seconds.
 */
public class HttpRequestBuilder {

    /**
     * Must be set before build, which parses it with new URL.
     */
    public String url;
    public String method = "GET";
    public final Map<String, String> headers = new HashMap<>();
    @Nullable
    public String body;
    /**
     * In milliseconds; 10000 is 10 seconds, which HttpClient hands to setConnectTimeout, and the
     * read timeout below works the same way.
     */
    public int connectTimeout = 10000;
    public int readTimeout = 10000;

    @NonNull
    public static HttpRequestBuilder create() {
        return new HttpRequestBuilder();
    }

    public HttpRequestBuilder url(@NonNull String url) {
        this.url = url;
        return this;
    }

    public HttpRequestBuilder method(@NonNull String method) {
        this.method = method;
        return this;
    }

    public HttpRequestBuilder header(@NonNull String name, @NonNull String value) {
        // A repeated name replaces the earlier value, so each header name carries one value.
        headers.put(name, value);
        return this;
    }

    public HttpRequestBuilder body(@Nullable String body) {
        this.body = body;
        return this;
    }

    public HttpRequestBuilder connectTimeout(int millis) {
        this.connectTimeout = millis;
        return this;
    }

    public HttpRequestBuilder readTimeout(int millis) {
        this.readTimeout = millis;
        return this;
    }

    /**
     * @throws MalformedURLException if the URL cannot be parsed
     */
    @NonNull
    public HttpRequest build() throws MalformedURLException {
        // Parsed first, so a bad URL throws before the request object is made.
        final URL requestUrl = new URL(url);
        final String requestMethod = method;
        // Copied so that headers added to the builder after build don't change this request's
        // headers.
        final Map<String, String> requestHeaders = new HashMap<>(headers);
        final String requestBody = body;
        final int requestConnectTimeout = connectTimeout;
        final int requestReadTimeout = readTimeout;
        return new HttpRequest() {
            @NonNull
            @Override
            public URL getUrl() {
                return requestUrl;
            }

            @Override
            public int getReadTimeout() {
                return requestReadTimeout;
            }

            @Override
            public int getConnectTimeout() {
                return requestConnectTimeout;
            }

            @NonNull
            @Override
            public String getMethod() {
                return requestMethod;
            }

            @Override
            public Map<String, String> getHeaders() {
                return requestHeaders;
            }

            @Override
            public String getBody() {
                return requestBody;
            }
        };
    }
}
