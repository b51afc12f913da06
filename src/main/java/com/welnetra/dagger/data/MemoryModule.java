/*
 * Builds a new PendingIdBuffer on every call, with no shared instance.
 */
package com.welnetra.dagger.data;

import com.welnetra.data.datasource.memory.PendingIdBuffer;

public class MemoryModule {

    public PendingIdBuffer provideMemoryCache() {
        return new PendingIdBuffer();
    }
}
