/*
 * Builds log records that carry a fixed set of app and device identity fields, and hands them to
 * an uploader. One shared instance is created lazily under a lock by getInstance, and its
 * constructor gathers the identity values once. For each call, sendLog stamps those stored values
 * onto a new LogData and passes it to the LogUploader that createLogger built and started. If that
 * uploader could not be built, logger stays null and sendLog does nothing.
 */
package com.pridalio.android;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.application.AppInfo;
import com.pridalio.android.device.DeviceInfo;
import com.pridalio.android.logger.LogData;
import com.pridalio.android.logger.InternalLogLevel;
import com.pridalio.android.logger.LogPolicy;
import com.pridalio.android.logger.LogUploader;
import com.pridalio.android.telephony.TelephonyUtil;
import com.pridalio.android.util.LocaleUtil;

import java.net.MalformedURLException;
import java.util.Map;

public class LogReporter
{
    public static final LogPolicy logLevel = LogPolicy.DEFAULT;
    public static final String osVersion = Build.VERSION.RELEASE;
    /**
     * Guards the null check and creation of instance in getInstance, so concurrent first callers
     * build only one reporter.
     */
    public static final Object lock = new Object();
    public static LogReporter instance;
    public String appId;
    public String appName;
    public String appVersion;
    public String countryCode;
    public String deviceId;
    public String deviceModel;
    public String launchedId;
    @Nullable
    public LogUploader logger;
    public String setupId;

    /**
     * Each identity value is read once here; sendLog reuses these fields rather than asking
     * AppInfo, ToastCore or TelephonyUtil again.
     */
    public LogReporter(@NonNull Context context)
    {
        logger = createLogger(context);
        appId = AppInfo.getPackageName(context);
        appName = AppInfo.getAppLabel(context);
        appVersion = AppInfo.getVersionName(context);
        deviceId = ToastCore.getInstance().getDeviceId(context);
        setupId = ToastCore.getInstance().getInstallationId(context);
        launchedId = ToastCore.getInstance().getSessionId();
        countryCode = TelephonyUtil.getSimCountryIso(context);
        deviceModel = DeviceInfo.getModel();

        // TextUtils.isEmpty treats null and "" alike, so a missing or blank SIM country both fall
        // back to the locale's country.
        if (TextUtils.isEmpty(countryCode))
        {
            countryCode = LocaleUtil.getDefaultCountryCode();
        }
    }

    @NonNull
    public static LogReporter getInstance(@NonNull Context context)
    {
        synchronized (lock)
        {
            // Only the first caller's context is used; once instance exists, later contexts are
            // ignored.
            if (instance == null)
            {
                instance = new LogReporter(context);
            }
        }

        return instance;
    }

    @Nullable
    public static LogUploader createLogger(@NonNull Context context)
    {
        // Stays null when LogUploader rejects the URL with MalformedURLException; the exception is
        // only printed, and start is called only on a successfully built uploader.
        LogUploader toastLogger = null;

        try
        {
            toastLogger = new LogUploader(context.getApplicationContext(), "https://api-logncrash.cloud.pridalio.com", logLevel, "YOUR_APP_KEY", "0.24.4");
            toastLogger.start();
        }
        catch (MalformedURLException exception)
        {
            exception.printStackTrace();
        }

        return toastLogger;
    }

    /**
     * The logLevel parameter here shadows the static LogPolicy field of the same name, so the
     * record gets the per-call InternalLogLevel.
     */
    public void sendLog(@NonNull String logType, @NonNull InternalLogLevel logLevel, @NonNull String message, @Nullable Map<String, Object> logData)
    {
        if (logger != null)
        {
            LogData data = new LogData();
            data.setLogType(logType);
            data.setLogLevel(logLevel);
            data.setMessage(message);
            data.putField("appID", appId);
            data.putField("appName", appName);
            data.putField("appVersion", appVersion);
            data.putField("os", "Android");
            data.putField("osVersion", osVersion);
            data.putField("deviceID", deviceId);
            data.putField("setupID", setupId);
            data.putField("launchedID", launchedId);
            data.putField("countryCode", countryCode);
            data.putField("deviceModel", deviceModel);

            // With null logData the record carries only the standard fields; otherwise its entries
            // are added after them.
            if (logData != null)
            {
                data.putAll(logData);
            }

            logger.log(data);
        }
    }
}
