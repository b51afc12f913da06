package com.pridalio.android.crash;

import androidx.annotation.NonNull;

/**
 * Listener interface to process crash reports.
 */
public interface CrashReportListener {
    /**
     * Processes the given {@link CrashReport} object.
     *
     * @param report The crash report object.
     */
    void onReport(@NonNull CrashReport report);
}
