package com.pridalio.android.logger.api;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import org.json.JSONException;

import com.pridalio.android.http.HttpClient;
import com.pridalio.android.logger.LogPolicy;
import com.pridalio.android.ServiceZone;
import com.pridalio.android.util.Preconditions;

/**
 * Request for settings.
 */
public class SettingsApi {

    @NonNull
    @WorkerThread
    public static SettingsResponse requestSettings(@NonNull SettingsRequest request) throws IOException {
        // Blocking network call; I/O failures propagate as IOException.
        return HttpClient.execute(request, SettingsResponse.class);
    }

    /**
     * Returns the settings resolved from the given parameter.
     *
     * @param policy The log policy
     * @param serviceZone The service zone
     * @param projectId The project ID
     * @return The instance of {@link Settings}
     * @throws SettingsException If building url failed or the request failed
     */
    @NonNull
    @WorkerThread
    public static Settings getSettings(@NonNull LogPolicy policy, @NonNull ServiceZone serviceZone, @NonNull String projectId) throws SettingsException {
        // A URL that cannot be built becomes SettingsException with the cause attached.
        try {
            return fetchSettings(SettingsUrls.buildSettingsUrl(policy, serviceZone, projectId));
        } catch (final MalformedURLException e) {
            throw new SettingsException(e.toString(), e);
        }
    }

    /**
     * Returns the settings fetched from the given settings url.
     * @param url The settings url
     * @return The instance of {@link Settings}
     * @throws SettingsException If the request or parsing failed
     */
    @NonNull
    @WorkerThread
    public static Settings fetchSettings(@NonNull URL url) throws SettingsException {
        // Throws on the main thread before any request is made.
        Preconditions.checkNotMainThread(SettingsApi.class.getCanonicalName() + "#call() method should be called from the worker thread");

        try {
            final SettingsRequest request = new SettingsRequest(url);
            SettingsLogger.log("SettingsApi", "Settings request: " + request);
            final SettingsResponse response = requestSettings(request);
            SettingsLogger.log("SettingsApi", "Settings response: " + response);
            // The HTTP status text and code go into the message, e.g. "Not Found (404)".
            if (!response.isSuccessful()) {
                throw new SettingsException(String.format(Locale.getDefault(), "%s (%d)",
                        response.getMessage(), response.getCode()));
            }
            return response.toSettings();
        } catch (final IOException | JSONException e) {
            throw new SettingsException(e.toString(), e);
        }
    }

}
