/*
 * A single blocking send operation. Its nested factory creates a new LoggingClient on every create
 * call.
 */
package com.pridalio.android.logger.api;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

public interface LoggingService {

    @NonNull
    @WorkerThread
    LogResult send(@NonNull LogRequest request) throws LoggingException;

    /**
     * The factory to create {@link LoggingClient} instance.
     */
    class LoggingServiceFactory {

        public LoggingService create() {
            return new LoggingClient();
        }

    }

}
