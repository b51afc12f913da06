package com.pridalio.android.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Tracks whether any activity of the application is started (visible).
 */
public final class ApplicationLifecycle {
    public static Application application;
    public static int startedCount;

    public static final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {}

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            startedCount++;
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {}

        @Override
        public void onActivityPaused(@NonNull Activity activity) {}

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            startedCount--;
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {}
    };

    /**
     * Starts tracking for the application of the given context; a repeat call for the same
     * application does nothing.
     */
    public static synchronized void register(@NonNull Context context) {
        Application app = (Application) context.getApplicationContext();
        if (app != null && app != application) {
            app.registerActivityLifecycleCallbacks(callbacks);
            application = app;
            startedCount = 0;
        }
    }

    /**
     * Returns {@code true} while at least one activity is started.
     */
    public static boolean isForeground() {
        return startedCount > 0;
    }
}
