/*
 * Wraps an already known value in the Future interface, so code that expects asynchronous work can
 * receive a result at once.
 */
package com.pridalio.android.push.concurrent;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * A future that already holds its result; it cannot be cancelled.
 */
public class CompletedFuture<TResult> implements Future<TResult> {
    public final TResult result;

    public CompletedFuture(TResult result) {
        this.result = result;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public TResult get() {
        return result;
    }

    /**
     * Returns immediately; the timeout and unit are ignored, and a null result comes back as null.
     */
    @Override
    public TResult get(long timeout, TimeUnit unit) {
        return result;
    }
}
