/*
 * Receives process foreground/background changes with the activity and stage that triggered each
 * one.
 */
package com.pridalio.android.toastappbase.util.lifecycle;

import android.app.Activity;

public interface OnProcessLifecycleListener {

    void onForeground(Activity currentActivity, ActivityState state);

    void onBackground(Activity currentActivity, ActivityState state);
}
