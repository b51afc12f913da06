/*
 * Implements the app's Logger interface by forwarding some calls to Firebase Crashlytics, which is
 * fetched on each call through FirebaseCrashlytics.getInstance(). The three-argument w and e calls
 * are formatted by logToCrashlytics into one breadcrumb line. Handled exceptions are recorded as
 * non-fatal reports, and user fields become typed custom keys. The other setters and logging
 * overloads have empty bodies, so calling them sends nothing to Crashlytics.
 */
package com.welnetra.application.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pridalio.android.toastappbase.log.CrashDataAdapter;
import com.pridalio.android.toastappbase.log.LogLevel;
import com.pridalio.android.toastappbase.log.Logger;

import java.util.Map;

public class CrashlyticsLogger implements Logger {
    /**
     * Formats the line as "[TYPE] [tag] :: message". For example, a constant named X with tag Net
     * and message timeout gives "[X] [Net] :: timeout". A null tag or message is concatenated as
     * the text "null".
     */
    public final void logToCrashlytics(LogType logType, String tag, String message) {
        // name() gives the declared enum constant name, which ignores any overridden toString.
        String logTypeString = logType.name();
        FirebaseCrashlytics.getInstance().log("[" + logTypeString + "] [" + tag + "] :: " + message);
    }

    @Override
    public void setUserField(@NonNull String key, @Nullable Object value) {
        // Crashlytics custom keys are typed, so the value is checked against each supported
        // wrapper type in turn. A null value or any other type, such as a Short or a Map, matches
        // no branch and sets no key.
        if (value instanceof String) {
            FirebaseCrashlytics.getInstance().setCustomKey(key, (String) value);
        } else if (value instanceof Boolean) {
            FirebaseCrashlytics.getInstance().setCustomKey(key, (Boolean) value);
        } else if (value instanceof Integer) {
            FirebaseCrashlytics.getInstance().setCustomKey(key, (Integer) value);
        } else if (value instanceof Long) {
            FirebaseCrashlytics.getInstance().setCustomKey(key, (Long) value);
        } else if (value instanceof Float) {
            FirebaseCrashlytics.getInstance().setCustomKey(key, (Float) value);
        } else if (value instanceof Double) {
            FirebaseCrashlytics.getInstance().setCustomKey(key, (Double) value);
        }
    }

    /**
     * This body is empty, so the minimum level set here does not filter the w and e calls below.
     */
    @Override
    public void setCrashTrackingMinLogLevel(LogLevel minLogLevel) {

    }

    @Override
    public void setCrashDataAdapter(@Nullable CrashDataAdapter crashDataAdapter) {

    }

    @Override
    public void setSendLogLevel(LogLevel minLogLevel) {

    }

    @Override
    public void setCrashTrackingLogSize(int infoLogSize, int errorLogSize) {

    }

    @Override
    public void sendCrashTrackingLog(@Nullable Throwable throwable) {

    }

    /**
     * Only the throwable reaches Crashlytics. The logTag and userData arguments are not attached
     * to the report.
     */
    @Override
    public void sendHandledExceptionLog(@NonNull String logTag, @NonNull Throwable throwable, @Nullable Map<String, Object> userData) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    /**
     * Verbose, debug and info calls, in both forms, have empty bodies and never reach Crashlytics.
     */
    @Override
    public void v(LogType logType, String tag, String message) {

    }

    @Override
    public void v(LogType logType, String tag, String message, Object... argArray) {

    }

    @Override
    public void d(LogType logType, String tag, String message) {

    }

    @Override
    public void d(LogType logType, String tag, String message, Object... argArray) {

    }

    @Override
    public void i(LogType logType, String tag, String message) {

    }

    @Override
    public void i(LogType logType, String tag, String message, Object... argArray) {

    }

    /**
     * A warning is written as a breadcrumb line. Crashlytics attaches these lines to the next
     * crash or non-fatal report rather than sending them alone.
     */
    @Override
    public void w(LogType logType, String tag, String message) {
        logToCrashlytics(logType, tag, message);
    }

    /**
     * argArray is neither formatted nor forwarded here, so only the three-argument w reaches
     * Crashlytics.
     */
    @Override
    public void w(LogType logType, String tag, String message, Object... argArray) {

    }

    /**
     * Errors take the same breadcrumb path as warnings. They are not recorded as exceptions.
     */
    @Override
    public void e(LogType logType, String tag, String message) {
        logToCrashlytics(logType, tag, message);
    }

    @Override
    public void e(LogType logType, String tag, String message, Object... argArray) {

    }

}
