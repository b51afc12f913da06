package com.pridalio.android.logger.api;

import androidx.annotation.NonNull;

import java.net.MalformedURLException;
import java.net.URL;

import com.pridalio.android.logger.LogPolicy;
import com.pridalio.android.ServiceZone;

/**
 * Settings URLs for L&C Log API.
 */
public class SettingsUrls {

    /**
     * Builds the URL of the specified service zone for retrieving settings.
     *
     * @param logPolicy The log policy
     * @param serviceZone The service zone
     * @param projectId The project ID
     * @return The URL of the specified service zone for retrieving settings
     * @throws MalformedURLException If failed to build the URL
     */
    @NonNull
    public static URL buildSettingsUrl(@NonNull LogPolicy logPolicy, @NonNull ServiceZone serviceZone, @NonNull String projectId) throws MalformedURLException {
        // Same zone choice as LogUrls: alpha and beta have their own hosts, and every other zone
        // uses the default host.
        if (ServiceZone.ALPHA == serviceZone) {
            return buildUrl("https://alpha-setting-logncrash.cloud.pridalio.com", logPolicy, projectId);
        }
        if (ServiceZone.BETA == serviceZone) {
            return buildUrl("https://beta-setting-logncrash.cloud.pridalio.com", logPolicy, projectId);
        }
        return buildUrl("https://setting-logncrash.cloud.pridalio.com", logPolicy, projectId);
    }

    @NonNull
    public static URL buildUrl(@NonNull String baseUrl, @NonNull LogPolicy logPolicy, @NonNull String projectId) throws MalformedURLException {
        // Unlike LogUrls, the base is used as given. Result: "<base>/<policy
        // path>/<projectId>/logsconf". projectId is inserted unencoded, so a '/' in it adds path
        // segments.
        final String url = String.format("%s/%s/%s/logsconf", baseUrl, logPolicy.getPath(), projectId);
        return new URL(url);
    }

}
