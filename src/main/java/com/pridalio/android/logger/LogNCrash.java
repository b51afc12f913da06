/*
 * Keeps the process's one uploader, stack serializer, crash handler and user fields in static
 * fields. initialize must run first, after ToastSdk has a context: it builds the uploader for the
 * real-zone collector and starts it. With the crash reporter on, it wires a CrashLogger to the
 * uploader, its transfer callback and an uncaught-exception callback. Before initialization, log
 * and report drop their input with a warning. After it they write through the uploader: log
 * attaches the static user fields, report the merged crash fields.
 */
package com.pridalio.android.logger;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.ServiceZone;
import com.pridalio.android.ToastCore;
import com.pridalio.android.ToastLogger;
import com.pridalio.android.ToastSdk;
import com.pridalio.android.crash.CrashExceptionHandler;
import com.pridalio.android.crash.CrashHandler;
import com.pridalio.android.crash.CrashLogger;
import com.pridalio.android.crash.CrashReport;
import com.pridalio.android.crash.DeviceInfoProvider;
import com.pridalio.android.crash.HandledCrash;
import com.pridalio.android.crash.StackTraceSerializer;
import com.pridalio.android.crash.UserFieldsProvider;
import com.pridalio.android.crash.state.StateProvider;
import com.pridalio.android.logger.api.LogUrls;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The log and crash service of one project: logs go to the collector through a
 * {@link LogUploader}, and with the crash reporter on, uncaught exceptions are sent as crash logs
 * before the previous handler runs. User fields go out with every log and crash.
 */
public final class LogNCrash {

    private static final String TAG = "LogNCrash";

    @Nullable
    public static volatile LogUploader uploader;
    @Nullable
    public static StackTraceSerializer serializer;
    @Nullable
    public static CrashExceptionHandler crashHandler;
    public static final Map<String, Object> userFields = new ConcurrentHashMap<>();
    @Nullable
    public static volatile UserFieldsProvider userFieldsProvider;

    /**
     * Uses the context ToastSdk was initialized with. A repeat call only warns.
     */
    public static synchronized void initialize(@NonNull LoggerConfiguration configuration) {
        // A set uploader marks a finished setup; after a bad collector URL it stays null, so a
        // later call tries again.
        if (uploader != null) {
            ToastLogger.warn(TAG, "It has already been initialized.");
            return;
        }

        final Context context = ToastSdk.getContext();
        // Set before the uploader, so report can use it whenever it sees a non-null uploader.
        serializer = new StackTraceSerializer(new DeviceInfoProvider(context));
        try {
            uploader = new LogUploader(context, LogUrls.getLogUrl(LogPolicy.DEFAULT, ServiceZone.REAL).toString(),
                    LogPolicy.DEFAULT, configuration.appKey, ToastSdk.getVersion());
        } catch (MalformedURLException e) {
            ToastLogger.error(TAG, "Invalid collector URL.", e);
            return;
        }
        uploader.start();

        if (configuration.crashReporterEnabled) {
            // The crash logger always sees an active session, using ToastCore's process-wide
            // session id.
            final CrashLogger crashLogger = new CrashLogger(uploader, new StateProvider() {
                @Override
                public boolean isActive() {
                    return true;
                }

                @Override
                public String getSessionId() {
                    return ToastCore.getInstance().getSessionId();
                }
            });
            crashLogger.setUserFieldsProvider(new UserFieldsProvider() {
                @Override
                public Map<String, Object> getUserFields() {
                    // Asked on each crash, so the fields hold the values at crash time, not at
                    // setup.
                    return crashFields(null);
                }
            });
            // Replaces any listener on the uploader, so transfers reported on its sending thread
            // reach this crash logger.
            uploader.setTransferListener(new LogUploader.TransferListener() {
                @Override
                public void onLogTransferred(@NonNull LogEntry entry) {
                    crashLogger.onLogTransferred(entry);
                }
            });
            crashHandler = new CrashExceptionHandler();
            crashHandler.setCallback(new CrashHandler.CrashCallback() {
                @Override
                public void onCrash(@NonNull Throwable e) {
                    // The message is the throwable's string form, and the dump is its serialized
                    // stack trace.
                    crashLogger.onReport(CrashReport.newBuilder()
                            .setMessage(String.valueOf(e))
                            .setCrashStyle("android-java")
                            .setSymbolMethod("proguard")
                            .setDump(serializer.serialize(e))
                            .build());
                }
            });
        }
    }

    public static void log(@NonNull LogEntry entry) {
        // Read once into a local, so the null check and the write use the same uploader.
        final LogUploader logUploader = uploader;
        if (logUploader == null) {
            ToastLogger.warn(TAG, "Not initialized; log dropped.");
            return;
        }
        // Static fields go in first, then the entry's own. For example, static {a=1} with entry
        // {a=2, b=3} gives {a=2, b=3}. The provider is not asked here.
        final Map<String, Object> fields = new HashMap<>(userFields);
        if (entry.userFields != null) {
            fields.putAll(entry.userFields);
        }
        // The entry's map is replaced by the new merged map; the caller's original map is left as
        // it was.
        entry.userFields = fields;
        logUploader.write(entry);
    }

    /**
     * Sends an exception the app caught as a "HANDLED" crash log.
     */
    public static void report(@NonNull String message, @NonNull Throwable throwable, @Nullable Map<String, Object> fields) {
        final LogUploader logUploader = uploader;
        if (logUploader == null) {
            ToastLogger.warn(TAG, "Not initialized; report dropped.");
            return;
        }
        logUploader.write(new HandledCrash.Builder()
                .setMessage(message)
                .setDumpData(Base64.encodeToString(serializer.serialize(throwable), Base64.NO_WRAP))
                .setSessionId(ToastCore.getInstance().getSessionId())
                .setUserFields(crashFields(fields))
                .build());
    }

    /**
     * The provider is asked again for each crash.
     */
    public static void setUserFieldsProvider(@Nullable UserFieldsProvider provider) {
        userFieldsProvider = provider;
    }

    /**
     * A null value removes the field.
     */
    public static void setUserField(@NonNull String key, @Nullable Object value) {
        // ConcurrentHashMap rejects null values, so null is taken as removal.
        if (value == null) {
            userFields.remove(key);
        } else {
            userFields.put(key, value);
        }
    }

    /**
     * The user fields, then the provider's fields, then the given ones; a later one wins. The
     * provider is asked only here, for crash logs.
     */
    @NonNull
    public static Map<String, Object> crashFields(@Nullable Map<String, Object> fields) {
        final Map<String, Object> result = new HashMap<>(userFields);
        final UserFieldsProvider provider = userFieldsProvider;
        if (provider != null) {
            // The provider may return null, which adds nothing.
            final Map<String, Object> providerFields = provider.getUserFields();
            if (providerFields != null) {
                result.putAll(providerFields);
            }
        }
        if (fields != null) {
            result.putAll(fields);
        }
        return result;
    }
}
