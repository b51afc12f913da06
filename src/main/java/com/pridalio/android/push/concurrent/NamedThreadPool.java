/*
 * Creates a cached thread pool whose threads are daemons named after the pool plus a running
 * number, for example "push-default-0" and "push-default-1". The counter only increases, so a
 * thread created after an idle one expires gets a new number.
 */
package com.pridalio.android.push.concurrent;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public class NamedThreadPool {
    public ExecutorService executor;
    public String name;
    public AtomicLong threadCounter = new AtomicLong(0);

    public NamedThreadPool(@NonNull String name) {
        this.name = name;
        this.executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable r) {
                Thread thread = new Thread(r);
                // Daemon threads do not keep the JVM alive on their own.
                thread.setDaemon(true);
                // getAndIncrement is atomic, so threads created at the same time still get
                // distinct numbers.
                thread.setName(name + '-' + threadCounter.getAndIncrement());
                return thread;
            }
        });
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
