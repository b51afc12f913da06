/*
 * Runs the launching request off the main thread and reports the outcome to a listener.
 * doInBackground performs the HTTPS request. onPostExecute routes a non-200 status through
 * toLaunchingError to onUpdateCheckFailed. A 200 body goes through parsePayloadAndSetField, after
 * which a non-null result means success, and otherwise the parse or version error is reported.
 */
package com.pridalio.android.toastappbase.launching;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.toastappbase.httpclient.HttpException;
import com.pridalio.android.toastappbase.httpclient.HttpResponse;
import com.pridalio.android.toastappbase.httpclient.HttpsRequest;
import com.pridalio.android.toastappbase.preference.Preferences;

import java.net.HttpURLConnection;

public class LaunchingTask extends AbstractLaunchingTask {

    public final HttpsRequest request;
    public final BaseLaunchingListener listener;

    public LaunchingTask(@NonNull BaseLaunchingListener listener,
                                 @NonNull Preferences preferences,
                                 @Nullable String appVersion,
                                 @NonNull HttpsRequest request) {
        this.listener = listener;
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

    public final void onResponseError(@NonNull HttpResponse response) {

        if (listener == null) {
            return;
        }

        // Wrapping the response lets toLaunchingError map its status code.
        Throwable httpException = new HttpException(response);
        BaseLaunchingError error = super.toLaunchingError(httpException);

        listener.onUpdateCheckFailed(error);
    }

    public final void onResponseSuccess(@Nullable String json) {

        if (listener == null) {
            return;
        }

        // Sets result, launchingInfo or error on this task; the returned payload is not needed
        // here.
        super.parsePayloadAndSetField(json);

        if (result != null) {
            listener.onUpdateCheckSucceed(super.result, super.launchingInfo);
        } else {
            listener.onUpdateCheckFailed(super.error);
        }
    }
}
