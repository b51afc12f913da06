package com.pridalio.android.logger.api;

import androidx.annotation.NonNull;

import java.net.MalformedURLException;
import java.net.URL;

import com.pridalio.android.logger.LogPolicy;
import com.pridalio.android.ServiceZone;

/**
 * Url for sending logs to the logging service.
 */
public class LogUrls {

    /**
     * Returns url of logging service.
     *
     * @param logPolicy The log policy
     * @param serviceZone The service zone
     * @return The url of the logging service for the service zone
     * @throws MalformedURLException If url building is failed
     */
    @NonNull
    public static URL getLogUrl(@NonNull LogPolicy logPolicy, @NonNull ServiceZone serviceZone) throws MalformedURLException {
        // Alpha and beta zones have their own hosts. Any other zone uses the default host.
        if (ServiceZone.ALPHA == serviceZone) {
            return buildUrlFromBase("https://alpha-api-logncrash.cloud.pridalio.com", logPolicy);
        }
        if (ServiceZone.BETA == serviceZone) {
            return buildUrlFromBase("https://beta-api-logncrash.cloud.pridalio.com", logPolicy);
        }
        return buildUrlFromBase("https://api-logncrash.cloud.pridalio.com", logPolicy);
    }

    @NonNull
    public static URL buildUrlFromBase(@NonNull String baseUrl, @NonNull LogPolicy logPolicy) throws MalformedURLException {
        return buildLogPath(new URL(baseUrl), logPolicy);
    }

    @NonNull
    public static URL buildLogPath(@NonNull URL url, @NonNull LogPolicy logPolicy) throws MalformedURLException {
        // Keeps only the protocol and host; any port, path or query in the base is dropped.
        // Result: "<protocol>://<host>/<policy path>/log".
        return new URL(String.format("%s://%s/%s/log", url.getProtocol(), url.getHost(),
                logPolicy.getPath()));
    }

}
