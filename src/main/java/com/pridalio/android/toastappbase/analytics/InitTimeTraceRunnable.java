/*
 * Carries one screen's init-time measurement to BaseAnalytics' single-thread executor. It is built
 * with the start time when the activity is created and given its end time on resume, then run off
 * the main thread to report the elapsed milliseconds to each registered Analytics.
 */
package com.pridalio.android.toastappbase.analytics;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * InitTimeTraceRunnable
 */
public class InitTimeTraceRunnable implements Runnable {

    public final long startTime;
    public final String screenName;
    public final List<Analytics> analyticsList;

    /**
     * Stays 0 until setEndTime is called, so it must be set before run.
     */
    public long endTime;

    public InitTimeTraceRunnable(long startTime, @NonNull List<Analytics> analyticsList, String screenName) {
        this.startTime = startTime;
        this.analyticsList = analyticsList;
        this.screenName = screenName;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * { @inheritDoc }
     *
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        // For example, a start of 1000 and an end of 1350 report a duration of 350 ms.
        long duration = endTime - startTime;

        // Locks the shared list that addAnalytics also locks, so no analytics can be added while
        // this loop iterates.
        synchronized (analyticsList) {
            for (Analytics analytics : analyticsList) {
                analytics.traceScreenInitTime("CATEGORY_SCREEN_INIT_TIME", screenName, duration);
            }
        }
    }
}
