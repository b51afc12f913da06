/*
 * Reports one screen hit to each registered Analytics under a fixed category. BaseAnalytics queues
 * it on its executor when the visible activity's screen name changes.
 */
package com.pridalio.android.toastappbase.analytics;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * ScreenHitRunnable
 */
public class ScreenHitRunnable implements Runnable {

    public final List<Analytics> analyticsList;
    public final String screenName;

    public ScreenHitRunnable(@NonNull List<Analytics> analyticsList, String screenName) {
        this.analyticsList = analyticsList;
        this.screenName = screenName;
    }

    /**
     * { @inheritDoc }
     *
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        // Holds the same lock as addAnalytics, so the list cannot change during this loop.
        synchronized (analyticsList) {
            for (Analytics analytics : analyticsList) {
                analytics.traceScreenHit("CATEGORY_SCREEN_TRACE", screenName);
            }
        }
    }
}
