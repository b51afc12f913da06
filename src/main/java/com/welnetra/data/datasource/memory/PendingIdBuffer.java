package com.welnetra.data.datasource.memory;

import java.util.HashSet;
import java.util.Set;

/**
 * In-memory buffer of ids; draining returns a snapshot and clears the buffer.
 */
public class PendingIdBuffer {
    /**
     * A set, so an id added twice is held once.
     */
    public final Set<Long> ids = new HashSet<>();

    public void add(long id) {
        ids.add(id);
    }

    /**
     * The copy is taken before clearing, so the returned set is unaffected by later adds. Draining
     * an empty buffer returns an empty set.
     */
    public Set<Long> drain() {
        Set<Long> drained = new HashSet<>(ids);
        ids.clear();
        return drained;
    }
}
