/*
 * Carries a LoggingError so callers can read the result code as well as the message. Every
 * constructor funnels into the last one. That constructor uses the error's message as the
 * exception message, which may be null.
 */
package com.pridalio.android.logger.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Logging error has occurred.
 */
public class LoggingException extends Exception {

    private static final long serialVersionUID = -2188994403873386696L;

    @NonNull
    private final LoggingError mResult;

    /**
     * Builds a LoggingError with no extras.
     */
    public LoggingException(int resultCode, @Nullable String resultMessage) {
        this(new LoggingError(resultCode, resultMessage));
    }

    public LoggingException(int resultCode, @Nullable String resultMessage, @Nullable Throwable throwable) {
        this(new LoggingError(resultCode, resultMessage), throwable);
    }

    public LoggingException(@NonNull LoggingError result) {
        this(result, null);
    }

    public LoggingException(@NonNull LoggingError result, @Nullable Throwable throwable) {
        super(result.getMessage(), throwable);
        mResult = result;
    }

    /**
     * Returns the {@link LoggingError} instance.
     * @return The {@link LoggingError} instance
     */
    public LoggingError getError() {
        return mResult;
    }

}
