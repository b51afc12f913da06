/*
 * Installs itself as the process-wide default uncaught exception handler and runs a crash callback
 * when a thread dies. It then passes the crash on to whichever handler was the default before.
 * Nothing is hooked until setCallback is called, and the atomic flag keeps a crash from being
 * handled again while one is in progress.
 */
package com.pridalio.android.crash;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.ToastLogger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The implementation of the {@link CrashHandler} interface, of Java-level.
 */
public class CrashExceptionHandler implements CrashHandler, Thread.UncaughtExceptionHandler {
    public final @NonNull AtomicBoolean handlingCrash = new AtomicBoolean(false);
    public @Nullable Thread.UncaughtExceptionHandler previousHandler;
    public @Nullable CrashCallback callback;

    @Override
    public void setCallback(@NonNull CrashCallback callback) {
        // The old default is captured before it is replaced, so the chain to it survives.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.callback = callback;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        ToastLogger.debug(
                "UncaughtExceptionHandler",
                "uncaughtException: {" +
                "\nThread: " + thread +
                "\nThrowable: " + throwable +
                "\nStackTrace: " + Log.getStackTraceString(throwable) +
                "\n}");

        /*
         * Prevent recursive crashes from being reported.
         */
        if (handlingCrash.getAndSet(true)) {
            // getAndSet returns the old value, so only the first entrant proceeds; a crash raised
            // inside the callback returns here.
            return;
        }

        try {
            final CrashCallback callback = this.callback;
            if (callback != null) {
                callback.onCrash(throwable);
            }
        } catch (Exception e) {
            ToastLogger.error(
                    "UncaughtExceptionHandler",
                    "An error occurred in the uncaught exception handler.",
                    e);
        } finally {
            // Runs even if the callback throws, so the previous handler still sees the original
            // throwable; the flag is cleared only afterwards.
            final Thread.UncaughtExceptionHandler previousHandler = this.previousHandler;
            if (previousHandler != null) {
                previousHandler.uncaughtException(thread, throwable);
            }
            handlingCrash.set(false);
        }
    }
}
