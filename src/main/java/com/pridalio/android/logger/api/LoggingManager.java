package com.pridalio.android.logger.api;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Manager to handle logging.
 */
public final class LoggingManager {

    /**
     * Singleton holder class.
     */
    public static class InstanceHolder {
        /**
         * Created on first access to InstanceHolder; class initialization makes that thread-safe.
         */
        public static final LoggingManager INSTANCE = new LoggingManager();

        public static LoggingManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns the singleton {@link LoggingManager} instance.
     * @return The singleton {@link LoggingManager} instance
     */
    public static LoggingManager getInstance() {
        return InstanceHolder.getInstance();
    }

    @NonNull
    public final LoggingService mService;
    @NonNull
    public final ExecutorService mExecutor;

    public LoggingManager() {
        mService = new LoggingService.LoggingServiceFactory().create();
        // A single worker thread, so sends run one at a time in submission order. The executor is
        // never shut down here.
        mExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Sends the log request on the worker executor and waits for the result.
     * @param request The {@link LogRequest} object
     * @return The instance of {@link LogResult}
     * @throws InterruptedException If interrupted during waiting
     * @throws LoggingException If a request or parsing error has occurred
     */
    public LogResult send(@NonNull final LogRequest request) throws InterruptedException, LoggingException {
        final Future<LogResult> future = mExecutor.submit(new Callable<LogResult>() {
            @Override
            public LogResult call() throws Exception {
                return mService.send(request);
            }
        });

        try {
            return future.get();
        } catch (final ExecutionException e) {
            final Throwable cause = e.getCause();
            // LoggingException from the worker is rethrown unchanged; any other failure is wrapped
            // in RuntimeException.
            if (cause instanceof LoggingException) {
                throw (LoggingException) cause;
            } else {
                throw new RuntimeException(cause);
            }
        }
    }

}
