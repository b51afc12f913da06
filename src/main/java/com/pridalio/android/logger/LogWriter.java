package com.pridalio.android.logger;

import androidx.annotation.NonNull;

/**
 * Takes a log entry for sending; the send itself happens later, off the caller's thread.
 */
public interface LogWriter {

    void write(@NonNull LogEntry entry);
}
