package com.pridalio.android.logger;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.ServiceZone;
import com.pridalio.android.ToastLogger;
import com.pridalio.android.ToastSdk;
import com.pridalio.android.application.AppInfo;
import com.pridalio.android.logger.api.LogRequest;
import com.pridalio.android.logger.api.LogResult;
import com.pridalio.android.logger.api.LogUrls;
import com.pridalio.android.logger.api.LoggingException;
import com.pridalio.android.logger.api.LoggingManager;
import com.pridalio.android.logger.filter.CrashLogFilter;
import com.pridalio.android.logger.filter.DuplicateLogFilter;
import com.pridalio.android.logger.filter.LogFilter;
import com.pridalio.android.logger.filter.LogLevelFilter;
import com.pridalio.android.logger.filter.LogTypeFilter;
import com.pridalio.android.logger.filter.NormalLogFilter;
import com.pridalio.android.logger.filter.SessionLogFilter;
import com.pridalio.android.logger.settings.ConsoleSettings;
import com.pridalio.android.logger.settings.Settings;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends logs of one project to the collector, one request per log, in the order they were
 * logged. On start it loads the project's settings (from the settings server, else the saved
 * copy, else the defaults) and turns them into filters; logs passed in before that wait for them.
 */
public class LogUploader implements LogWriter {

    private static final String TAG = "LogUploader";

    /**
     * Told on the sending thread when a {@link LogEntry} has reached the collector.
     */
    public interface TransferListener {
        void onLogTransferred(@NonNull LogEntry entry);
    }

    @NonNull
    public final Context context;
    @NonNull
    public final URL url;
    @NonNull
    public final LogPolicy policy;
    @NonNull
    public final String appKey;
    @NonNull
    public final String sdkVersion;
    @Nullable
    public final String appVersion;
    public final ConsoleSettings settings = new ConsoleSettings();
    public final List<LogFilter> filters = new CopyOnWriteArrayList<>();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    @Nullable
    public volatile TransferListener transferListener;

    /**
     * @throws MalformedURLException if the base URL cannot be parsed
     */
    public LogUploader(@NonNull Context context, @NonNull String baseUrl, @NonNull LogPolicy policy, @NonNull String appKey, @NonNull String sdkVersion) throws MalformedURLException {
        this.context = context;
        this.url = LogUrls.buildUrlFromBase(baseUrl, policy);
        this.policy = policy;
        this.appKey = appKey;
        this.sdkVersion = sdkVersion;
        this.appVersion = AppInfo.getVersionName(context);
    }

    public void setTransferListener(@Nullable TransferListener transferListener) {
        this.transferListener = transferListener;
    }

    public void start() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The settings server keeps settings per project, so the app key goes where
                // update() names the version; it also keys the saved copy.
                settings.update(context, policy, ServiceZone.REAL, appKey);
                applySettings(settings);
            }
        });
    }

    /**
     * A kind of log whose switch is off is dropped by the type filter for that kind.
     */
    public final void applySettings(@NonNull Settings settings) {
        filters.add(new NormalLogFilter(!settings.isNormalLogEnabled()));
        filters.add(new SessionLogFilter(!settings.isSessionLogEnabled()));
        filters.add(new CrashLogFilter(!settings.isCrashLogEnabled()));
        filters.add(new LogLevelFilter("LogLevelFilter", settings.getFilterLogLevel(), settings.isLogLevelFilterEnabled()));
        filters.add(new LogTypeFilter("LogTypeFilter", settings.getFilterLogTypes(), settings.isLogTypeFilterEnabled()));
        DuplicateLogFilter duplicateLogFilter = new DuplicateLogFilter(settings.isDuplicateLogFilterEnabled());
        // The settings hold the window in seconds (server "expiredTime", default 2); the filter
        // counts milliseconds.
        duplicateLogFilter.setExpireTimeMillis(settings.getExpireTimeMillis() * 1000L);
        filters.add(duplicateLogFilter);
        ToastLogger.debug(TAG, settings.toString());
    }

    public void log(@NonNull final LogData data) {
        data.putField("projectName", appKey);
        data.putField("projectVersion", appVersion);
        data.putField("sdkVersion", sdkVersion);
        final String userId = ToastSdk.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            data.putField("UserID", userId);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                send(data);
            }
        });
    }

    @Override
    public void write(@NonNull LogEntry entry) {
        log(entry);
    }

    public final void send(@NonNull LogData data) {
        for (LogFilter filter : filters) {
            if (filter.filter(data) == 1) {
                ToastLogger.debug(TAG, "Log dropped by " + filter.name + ": " + data.getMessage());
                return;
            }
        }

        try {
            final LogResult result = LoggingManager.getInstance().send(LogRequest.builder(url)
                    .addData(Collections.singletonList(data.toMap()))
                    .build());
            final TransferListener listener = transferListener;
            if (result.isSuccessful() && listener != null && data instanceof LogEntry) {
                listener.onLogTransferred((LogEntry) data);
            }
        } catch (LoggingException e) {
            ToastLogger.warn(TAG, "Failed to send log (" + e.getError().getCode() + ").", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
