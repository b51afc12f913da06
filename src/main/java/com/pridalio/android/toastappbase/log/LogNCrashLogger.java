/*
 * Routes leveled log calls to the LogNCrash SDK and keeps recent lines for crash reports. Each
 * v/d/i/w/e call prefixes a timestamp and the tag, then sends the line when its level reaches
 * sendLogLevel. It also buffers the line when its level reaches crashTrackingLogLevel. The levels
 * and size limits are static and shared by every instance, while each instance owns its own
 * LogBuffer. init first initializes the SDK, then installs a process-wide uncaught-exception
 * handler that ships the buffer and the stack trace before passing the crash on.
 */
package com.pridalio.android.toastappbase.log;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.ToastSdk;
import com.pridalio.android.logger.InternalLogLevel;
import com.pridalio.android.logger.LogEntry;
import com.pridalio.android.logger.LogNCrash;
import com.pridalio.android.logger.LoggerConfiguration;
import com.pridalio.android.toastappbase.util.BaseUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class LogNCrashLogger implements Logger {

    /**
     * The default handler captured at install time; once it is non-null, installCrashHandler does
     * not wrap again.
     */
    public static Thread.UncaughtExceptionHandler previousExceptionHandler;

    public static LogLevel sendLogLevel = LogLevel.WARN; // default
    public static LogLevel crashTrackingLogLevel = LogLevel.DEBUG; // default

    public static int totalLogsMaxSize = 10000; // default
    public static int singleLogMaxSize = 1000; // default

    public final LogBuffer logBuffer = new LogBuffer();

    /**
     * Sends before forwarding, because the previous handler may end the process and the buffered
     * trace would then be lost.
     */
    private void handleUncaughtException(Thread thread, Throwable e) {
        sendCrashTrackingLog(e);

        // 기존 처리 로직이 담긴 객체에 Exception 처리 넘김
        previousExceptionHandler.uncaughtException(thread, e);
    }

    /**
     * Crash reporting is enabled in the SDK configuration; when fetchAdId is true, the ad id
     * looked up through BaseUtil is passed to ToastSdk.setUserId.
     */
    public void init(Application application, String crashProjectId, boolean fetchAdId) {
        LogNCrash.initialize(LoggerConfiguration.newBuilder()
                .setAppKey(crashProjectId)
                .setEnabledCrashReporter(true)
                .build());

        if (fetchAdId) {
            fetchAdId(application);
        }

        // set crash uncaught exception handler
        installCrashHandler();
    }

    /**
     * The timestamp already ends with a space, so a line reads as MM-dd HH:mm:ss.SSS, space, tag,
     * space, message.
     */
    public final String formatMessage(String tag, String message) {
        StringBuilder builder = new StringBuilder(getTimestamp());
        return builder
                .append(tag)
                .append(" ")
                .append(message)
                .toString();
    }

    public final String getTimestamp() {
        Date now = new Date();
        // A new formatter is made per call because SimpleDateFormat is not thread-safe and log
        // calls may come from any thread.
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm:ss.SSS ", Locale.KOREA);
        return formatter.format(now);
    }

    /**
     * VERBOSE and DEBUG both become the SDK's DEBUG level, and the FATAL default is not reached by
     * the five current constants. A null level throws in the switch, so sendLog checks for null
     * first.
     */
    public final InternalLogLevel mapLevel(LogLevel level) {
        InternalLogLevel output;

        switch (level) {
            case INFO:
                output = InternalLogLevel.INFO;
                break;
            case WARN:
                output = InternalLogLevel.WARN;
                break;
            case DEBUG: // fall through
            case VERBOSE:
                output = InternalLogLevel.DEBUG;
                break;
            case ERROR:
                output = InternalLogLevel.ERROR;
                break;

            default:
                output = InternalLogLevel.FATAL;
                break;
        }

        return output;
    }

    @Override
    public void setCrashTrackingLogSize(int singleLogMaxSize, int totalLogsMaxSize) {
        // Rejects zero, negative, or single-larger-than-total sizes: (2000, 1000) logs a warning
        // and keeps the old pair. Accepted values apply to every instance.
        if (singleLogMaxSize > 0
                && totalLogsMaxSize > 0
                && singleLogMaxSize <= totalLogsMaxSize) {
            LogNCrashLogger.singleLogMaxSize = singleLogMaxSize;
            LogNCrashLogger.totalLogsMaxSize = totalLogsMaxSize;

        } else {
            String message =
                    "setCrashTrackingLogSize(" + singleLogMaxSize + ", " + totalLogsMaxSize + ") FAIL.\n" +
                            "singleLogMaxSize cannot be bigger than totalLogsMaxSize.\n" +
                            "original values(" + LogNCrashLogger.singleLogMaxSize + ", " + LogNCrashLogger.totalLogsMaxSize + ") remain.";
            Log.w("LogNCrash", message);
        }
    }

    @Override
    public void setCrashTrackingMinLogLevel(LogLevel level) {
        // A null level makes writeToBuffer skip every line.
        crashTrackingLogLevel = level;
    }

    @Override
    public void setSendLogLevel(LogLevel sendLogLevel) {
        // A null level makes sendLog drop every line, including CRASH_DEBUG.
        LogNCrashLogger.sendLogLevel = sendLogLevel;
    }

    @Override
    public void setCrashDataAdapter(@Nullable CrashDataAdapter crashDataAdapter) {
        if (crashDataAdapter == null) {
            LogNCrash.setUserFieldsProvider(null);
        } else {
            // The lambda defers getUserFields until the SDK invokes the provider, so the adapter
            // supplies its map at that time; null clears the provider.
            LogNCrash.setUserFieldsProvider(() -> crashDataAdapter.getUserFields());
        }
    }

    public final void installCrashHandler() {
        if (previousExceptionHandler == null) {
            previousExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> handleUncaughtException(t, e));
        }
    }

    /**
     * AdId 를 조회한다.
     *
     * @param application ..
     */
    public final void fetchAdId(Application application) {
        // 조회 결과는 com.pridalio.android 쪽 콜백에서 처리
        BaseUtil.getAdId(application, ToastSdk::setUserId);
    }

    public final void sendLog(Object tag, LogLevel level, String message) {
        if (level == null || sendLogLevel == null || TextUtils.isEmpty(message)) {
            return;
        }

        // crash debug logs are sent regardless of the send level
        boolean isCrashDebugTag = tag.equals("CRASH_DEBUG");
        // Levels compare by ordinal, from VERBOSE 0 to ERROR 4: with WARN (3) as the send level,
        // INFO (2) is dropped and ERROR (4) is sent. Only the String tag CRASH_DEBUG skips this
        // check; a LogType tag never equals it.
        if (!isCrashDebugTag && level.ordinal() < sendLogLevel.ordinal()) {
            return;
        }

        InternalLogLevel logLevel = mapLevel(level);
        LogNCrash.log(LogEntry.builder()
                .setType(String.valueOf(tag))
                .setLevel(logLevel)
                .setMessage(message)
                .build());
    }

    public final void writeToBuffer(LogLevel level, String message) {
        if (crashTrackingLogLevel == null || level == null || TextUtils.isEmpty(message)) {
            return;
        }

        if (level.ordinal() < crashTrackingLogLevel.ordinal()) {
            return;
        }

        // Limits are read on each call, so a smaller total takes effect at the next append, which
        // trims older text down to it.
        logBuffer.appendLine(message, singleLogMaxSize, totalLogsMaxSize);
    }

    // ----------------------------------------------------------------------------------------------------------------
    // Logger Interface Impl methods
    // ----------------------------------------------------------------------------------------------------------------

    @Override
    public void sendCrashTrackingLog(Throwable throwable) {
        // The buffer is read but not cleared, so a later call resends the same lines; an empty
        // buffer with a null throwable sends nothing.
        StringBuilder stringBuilder = new StringBuilder(logBuffer.getText());
        if (throwable != null) {
            stringBuilder.append("\n");
            stringBuilder.append(Log.getStackTraceString(throwable));
        }

        String message = stringBuilder.toString();
        if (!TextUtils.isEmpty(message)) {
            // Sent at DEBUG under CRASH_DEBUG so sendLogLevel does not filter it; writeToBuffer is
            // not called, which keeps the report out of the buffer.
            sendLog("CRASH_DEBUG", LogLevel.DEBUG, message);
        }
    }

    @Override
    public void sendHandledExceptionLog(@NonNull String errorMessage,
                                        @NonNull Throwable throwable,
                                        @Nullable Map<String, Object> addUserField) {
        LogNCrash.report(errorMessage, throwable, addUserField);
    }

    @Override
    public void setUserField(@NonNull String key, @Nullable Object value) {
        LogNCrash.setUserField(key, value);
    }

    /**
     * Without arguments the text is returned as-is, so a literal % is not parsed; with arguments,
     * a mismatched format makes String.format throw IllegalFormatException.
     */
    private static String applyArguments(String formatMessage, Object... argument) {
        if (formatMessage == null || argument == null || argument.length == 0) {
            return formatMessage;
        }
        return String.format(formatMessage, argument);
    }

    @Override
    public void v(LogType type, String tag, String formatMessage, Object... argument) {
        v(type, tag, applyArguments(formatMessage, argument));
    }

    @Override
    public void d(LogType type, String tag, String formatMessage, Object... argument) {
        d(type, tag, applyArguments(formatMessage, argument));
    }

    @Override
    public void i(LogType type, String tag, String formatMessage, Object... argument) {
        i(type, tag, applyArguments(formatMessage, argument));
    }

    @Override
    public void w(LogType type, String tag, String formatMessage, Object... argument) {
        w(type, tag, applyArguments(formatMessage, argument));
    }

    @Override
    public void e(LogType type, String tag, String formatMessage, Object... argument) {
        e(type, tag, applyArguments(formatMessage, argument));
    }

    @Override
    public void v(LogType type, String tag, String message) {
        // The message is formatted once and the same string goes to both the send and buffer
        // paths. It always carries a timestamp, so it is never empty, and only the level checks
        // filter it.
        String formatMessage = formatMessage(tag, message);
        LogLevel logLevel = LogLevel.VERBOSE;
        // The LogType, not the String tag, is passed as sendLog's tag, so the tag appears only
        // inside the message text.
        sendLog(type, logLevel, formatMessage);
        writeToBuffer(logLevel, formatMessage);
    }

    @Override
    public void d(LogType type, String tag, String message) {
        String formatMessage = formatMessage(tag, message);
        LogLevel logLevel = LogLevel.DEBUG;
        sendLog(type, logLevel, formatMessage);
        writeToBuffer(logLevel, formatMessage);
    }

    @Override
    public void i(LogType type, String tag, String message) {
        String formatMessage = formatMessage(tag, message);
        LogLevel logLevel = LogLevel.INFO;
        sendLog(type, logLevel, formatMessage);
        writeToBuffer(logLevel, formatMessage);
    }

    @Override
    public void w(LogType type, String tag, String message) {
        String formatMessage = formatMessage(tag, message);
        LogLevel logLevel = LogLevel.WARN;
        sendLog(type, logLevel, formatMessage);
        writeToBuffer(logLevel, formatMessage);
    }

    @Override
    public void e(LogType type, String tag, String message) {
        // ERROR has the highest ordinal, so it passes any non-null send or buffer threshold.
        String formatMessage = formatMessage(tag, message);
        LogLevel logLevel = LogLevel.ERROR;
        sendLog(type, logLevel, formatMessage);
        writeToBuffer(logLevel, formatMessage);
    }
}
