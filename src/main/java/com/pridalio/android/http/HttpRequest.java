package com.pridalio.android.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URL;
import java.util.Map;

/**
 * One HTTP request as {@link HttpClient} sends it. Timeouts are in milliseconds.
 */
public interface HttpRequest {

    @NonNull
    URL getUrl();

    int getReadTimeout();

    int getConnectTimeout();

    @NonNull
    String getMethod();

    @Nullable
    Map<String, String> getHeaders();

    @Nullable
    String getBody();
}
