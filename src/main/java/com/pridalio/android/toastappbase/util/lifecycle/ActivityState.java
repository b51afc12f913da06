/*
 * Lifecycle stage reported alongside each process foreground or background notification.
 */
package com.pridalio.android.toastappbase.util.lifecycle;

public enum ActivityState {

    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY
}
