/*
 * Runs the launching request off the main thread and reports to a listener that also receives a
 * caller-chosen custom object. doInBackground performs the HTTPS request. onPostExecute sends a
 * non-200 status to onResponseError, which maps it through toLaunchingError. A 200 body goes to
 * onResponseSuccess, which parses it with parsePayloadAndSetField and converts the launching
 * section's custom element into customType with Gson.
 */
package com.pridalio.android.toastappbase.launching;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pridalio.android.toastappbase.httpclient.HttpException;
import com.pridalio.android.toastappbase.httpclient.HttpResponse;
import com.pridalio.android.toastappbase.httpclient.HttpsRequest;
import com.pridalio.android.toastappbase.preference.Preferences;

import java.net.HttpURLConnection;

public class LaunchingExTask extends AbstractLaunchingTask {

    public final HttpsRequest request;
    public final BaseLaunchingExListener listener;
    public final Class customType;
    public final String customField = "custom";

    public LaunchingExTask(@NonNull BaseLaunchingExListener listener,
                                @NonNull Preferences preferences,
                                @Nullable String appVersion,
                                @NonNull Class customType,
                                @NonNull HttpsRequest request) {
        this.listener = listener;
        this.customType = customType;
        this.preferences = preferences;
        this.appVersion = appVersion;
        this.request = request;
    }

    @Override
    public HttpResponse doInBackground(Object[] params) {
        return request.doRequest();
    }

    @Override
    public void onPostExecute(@NonNull HttpResponse response) {
        if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
            onResponseError(response);
        } else {
            onResponseSuccess(response.getContent());
        }
    }

    public void onResponseError(@NonNull HttpResponse response) {

        if (listener == null) {
            return;
        }

        // The response is wrapped so toLaunchingError can map its status code.
        Throwable httpException = new HttpException(response);
        BaseLaunchingError error = super.toLaunchingError(httpException);

        listener.onUpdateCheckFailed(error);
    }

    public void onResponseSuccess(@Nullable String jsonString) {

        if (listener == null) {
            return;
        }

        LaunchingPayload<JsonObject> jsonPayload = super.parsePayloadAndSetField(jsonString);

        if (super.result != null) {
            // jsonPayload and its launching section are non-null here, because result is set only
            // after validatePayload passed.
            JsonElement customJsonElement = jsonPayload.getLaunching().get(customField);
            Object obj = null;
            // Without a custom element, the listener gets null as the third argument.
            if(customJsonElement != null && customType != null)
            {
                obj = gson.fromJson(customJsonElement.toString(),customType);
            }
            listener.onUpdateCheckSucceed(super.result, super.launchingInfo, obj);
        } else {
            listener.onUpdateCheckFailed(super.error);
        }
    }
}
