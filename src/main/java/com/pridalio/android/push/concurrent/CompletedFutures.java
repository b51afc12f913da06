/*
 * Hands a value that is already known to CompletedFuture so it can be returned wherever a Future
 * is expected.
 */
package com.pridalio.android.push.concurrent;

import androidx.annotation.AnyThread;

import java.util.concurrent.Future;

public class CompletedFutures {
    @AnyThread
    public static <TResult> Future<TResult> completed(final TResult result) {
        return new CompletedFuture<TResult>(result);
    }
}
