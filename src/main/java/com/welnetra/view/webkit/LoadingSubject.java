package com.welnetra.view.webkit;

/**
 * Priorities come from ordinals except NONE: CANCEL=1, JS=2, LOAD_TAB=3, NATIVE=4, so reordering
 * constants changes priority.
 */
public enum LoadingSubject {
    NONE(-1),

    CANCEL,
    JS,
    LOAD_TAB,
    NATIVE;

    public final int priority;

    LoadingSubject(int priority) {
        this.priority = priority;
    }

    // Without an explicit priority, the ordinal is used
    LoadingSubject() {
        this.priority = ordinal();
    }
}
