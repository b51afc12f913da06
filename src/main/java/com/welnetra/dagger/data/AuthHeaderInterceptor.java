/*
 * Rewrites each outgoing OkHttp request to carry fixed client headers and, when a stored access
 * token exists, an Authorization header, then hands the rebuilt request down the chain.
 */
package com.welnetra.dagger.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.welnetra.application.preferences.EncryptedAppPreferences;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

// Adds the bearer token (when present) and client identification headers to every request.
public class AuthHeaderInterceptor implements Interceptor {
    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request.Builder builder = chain
                .request()
                .newBuilder();
        // The token is read on every request, so a token saved after the client is built applies
        // to the next call; a null or empty token sends no Authorization header.
        String token = EncryptedAppPreferences.getInstance().getAccessToken();
        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("Authorization", String.format("Bearer %s", token));
        }
        builder.addHeader("osType", "android");
        builder.addHeader("appVersion", "3.6.2");

        return chain.proceed(builder.build());
    }
}
