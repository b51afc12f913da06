package com.pridalio.android.toastappbase.launching;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Tells whether the app came to the foreground from the background. The platform reports
 * TRIM_MEMORY_UI_HIDDEN when the app's UI is no longer visible; the next activity start then
 * marks the return.
 */
public enum AppStateChecker implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    instance;

    public boolean inBackground = false;
    public boolean wasInBackground = false;

    /**
     * True when the latest activity start brought the app back from the background.
     */
    public boolean wasInBackground() {
        return wasInBackground;
    }

    @Override
    public void onTrimMemory(int level) {
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            inBackground = true;
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        wasInBackground = inBackground;
        inBackground = false;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityResumed(@NonNull Activity activity) {}

    @Override
    public void onActivityPaused(@NonNull Activity activity) {}

    @Override
    public void onActivityStopped(@NonNull Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {}

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {}

    @Override
    public void onLowMemory() {}
}
