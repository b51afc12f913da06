/*
 * Holds one process-wide cached pool of daemon threads named "push-default-N", created when this
 * class is first loaded.
 */
package com.pridalio.android.push.concurrent;

import java.util.concurrent.ExecutorService;

public class DefaultExecutors {

    public static final ExecutorService defaultExecutor = new NamedThreadPool("push-default").getExecutor();

    public static ExecutorService getDefaultExecutor() {
        return defaultExecutor;
    }
}
