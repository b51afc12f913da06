/*
 * Sends one LogRequest on the calling thread and turns every failure into a LoggingException with
 * a fixed code. Code 1 means an IOException. Code 2 means a response that was not successful. Code
 * 9 means a JSONException, whether from building the body or from parsing the result.
 */
package com.pridalio.android.logger.api;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONException;

import com.pridalio.android.http.HttpClient;

/**
 * Client for sending logs to the logging service.
 */
public class LoggingClient implements LoggingService {

    private static final String TAG = "LoggingClient";

    /**
     * Sends the log data to the logging service.
     *
     * {@inheritDoc}
     */
    @Override
    @NonNull
    @WorkerThread
    public LogResult send(@NonNull LogRequest logRequest) throws LoggingException {
        try {
            final LogHttpRequest request = new LogHttpRequest(logRequest);
            // The request and response strings are built even when DebugLogger is disabled.
            DebugLogger.log(TAG, "Logging request: " + request);
            final LogResponse response = sendRequest(request);
            DebugLogger.log(TAG, "Logging response: " + response);
            if (!response.isSuccessful()) {
                // This exception is neither a JSONException nor an IOException, so it passes
                // straight through both catch blocks.
                throw new LoggingException(2, String.format(Locale.getDefault(), "%s (%d)",
                        response.getMessage(), response.getCode()));
            }
            // A malformed or incomplete result body throws JSONException here, which becomes code
            // 9.
            return response.toResult();
        } catch (JSONException e) {
            throw new LoggingException(9, e.toString(), e);
        } catch (IOException e) {
            throw new LoggingException(1, e.toString(), e);
        }
    }

    @NonNull
    @WorkerThread
    public final LogResponse sendRequest(@NonNull LogHttpRequest request) throws IOException {
        return HttpClient.execute(request, LogResponse.class);
    }

}
