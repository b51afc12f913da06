/*
 * Turns each crash report into a CrashEntry and writes it through the LogWriter. It then blocks
 * the reporting thread until the matching log is confirmed sent or ten seconds pass. onReport tags
 * the entry with a fresh random transaction ID held in pendingTransactionId. onLogTransferred,
 * called when an entry's transfer completes, wakes the waiting thread only when the entry's ID
 * matches, and both sides synchronize on the shared lock object.
 */
package com.pridalio.android.crash;

import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.pridalio.android.ToastLogger;
import com.pridalio.android.crash.state.StateProvider;
import com.pridalio.android.logger.LogEntry;
import com.pridalio.android.logger.LogWriter;
import com.pridalio.android.util.StringUtils;

import java.util.Map;
import java.util.UUID;

/**
 * Listens for crash reports and writes them as crash logs via the {@code LogWriter}.
 */
@SuppressWarnings("WeakerAccess")
public class CrashLogger implements CrashReportListener {
    public final @NonNull LogWriter logger;
    public final @NonNull StateProvider stateProvider;
    @Nullable
    public UserFieldsProvider userFieldsProvider;
    public final @NonNull Object lock = new Object();
    @Nullable
    public String pendingTransactionId;

    public CrashLogger(@NonNull LogWriter logger, @NonNull StateProvider stateProvider) {
        this.logger = logger;
        this.stateProvider = stateProvider;
    }

    /**
     * Sets user fields provider to get custom fields from the user.
     *
     * @param userFieldsProvider User fields provider.
     */
    public void setUserFieldsProvider(@Nullable UserFieldsProvider userFieldsProvider) {
        this.userFieldsProvider = userFieldsProvider;
    }

    @Override
    public void onReport(@NonNull CrashReport crashReport) {
        // Holding the lock across send and wait means a second report waits here until the first
        // finishes or times out. lock.wait releases the monitor while waiting, which lets
        // onLogTransferred enter its synchronized block and notify.
        synchronized (lock) {
            final String transactionId = UUID.randomUUID().toString();
            this.pendingTransactionId = transactionId;

            sendReport(crashReport, transactionId);

            try {
                lock.wait(10000); // Wait for at most 10 seconds.
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Cleared after the wait, so a confirmation arriving later finds no pending ID and is
            // ignored.
            this.pendingTransactionId = null;
        }
    }

    /**
     * Sends the crash report.
     *
     * @param crashReport   The crash report.
     * @param transactionId A transaction identifier.
     */
    @VisibleForTesting
    public void sendReport(@NonNull CrashReport crashReport, @NonNull String transactionId) {
        final String sessionId = this.stateProvider.isActive() ? this.stateProvider.getSessionId() : null;
        // A session ID is used only when the state provider is active. A null or empty one marks
        // the crash as CRASH_FROM_INACTIVATED_STATE instead of CRASH.
        final String type = StringUtils.isNullOrEmpty(sessionId) ? "CRASH_FROM_INACTIVATED_STATE" : "CRASH";
        final UserFieldsProvider userFieldsProvider = this.userFieldsProvider;
        final Map<String, Object> userFields = userFieldsProvider != null ? userFieldsProvider.getUserFields() : null;

        final byte[] bytes = crashReport.getDump();
        // NO_WRAP yields a single line with no inserted newlines. The encoded text is about four
        // thirds of the raw size; for example, 3000 dump bytes become 4000 characters.
        final String dumpData = Base64.encodeToString(bytes, Base64.NO_WRAP);
        ToastLogger.debug("ToastCrashLogger", "Dump data size: " + bytes.length + " bytes");
        ToastLogger.debug("ToastCrashLogger", "Base64 dump data size: " + dumpData.length() + " bytes");

        final CrashEntry crashEntry = new CrashEntry.Builder()
                .setType(type)
                .setMessage(crashReport.getMessage())
                .setCrashStyle(crashReport.getCrashStyle())
                .setSymbolMethod(crashReport.getSymbolMethod())
                .setDumpData(dumpData)
                .setTransactionId(transactionId)
                .setSessionId(sessionId)
                .setUserFields(userFields)
                .build();

        this.logger.write(crashEntry);
    }

    /**
     * Notifies the listener that the crash log transfer has succeeded.
     *
     * @param logEntry The log entry whose transfer has been completed.
     */
    public void onLogTransferred(@NonNull LogEntry logEntry) {
        final String transactionId = logEntry.getTransactionId();
        // Entries with no transaction ID, or with one belonging to another report, return without
        // notifying.
        if (transactionId == null || !transactionId.equals(this.pendingTransactionId)) {
            return;
        }

        ToastLogger.info("ToastCrashLogger", "Crash log transfer was successful.");
        synchronized (lock) {
            lock.notifyAll();
        }
    }
}
