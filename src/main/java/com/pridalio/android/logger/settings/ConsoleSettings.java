/*
 * Fetches settings from the console server and keeps the last good copy in SharedPreferences.
 * update tries the server first. On success it saves this object under the service version. On
 * failure it loads the copy saved for that version, or builds DefaultSettings when none exists,
 * and copies it over every field. getSettingsFromConsole makes the network call and maps the
 * response onto the inherited fields, so both methods must run on a worker thread.
 */
package com.pridalio.android.logger.settings;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.pridalio.android.ServiceZone;
import com.pridalio.android.logger.LogPolicy;
import com.pridalio.android.logger.api.SettingsApi;
import com.pridalio.android.logger.api.SettingsException;
import com.pridalio.android.util.Preconditions;

import org.json.JSONException;

/**
 * 콘솔에서 받아온 Settings 정보를 이용한다. 받아오지 못하면 저장된 값 또는 기본값을 사용한다.
 */
public class ConsoleSettings extends BaseSettings {

    public ConsoleSettings() {
        super("Console");
    }

    @Override
    public void update(@NonNull Context context, @NonNull LogPolicy logPolicy, @NonNull ServiceZone serviceZone, @NonNull String version) {
        // A false result can leave some fields already overwritten by a response that failed
        // part-way; the fallback copy below replaces all of them, including name.
        boolean ret = getSettingsFromConsole(logPolicy, serviceZone, version);
        if (!ret) {
            Settings settings = null;
            try {
                settings = PreferencesSettings.loadSettings(context, version);
            } catch (JSONException je) {
                // A malformed stored entry is only printed; settings stays null and the defaults
                // are used instead.
                je.printStackTrace();
            }
            if (settings == null) {
                settings = new DefaultSettings();
            }
            copySettingsFrom(settings);
        } else {
            try {
                // Only a fully applied response is stored, keyed by version, so the next failed
                // fetch for the same version reads these values back.
                PreferencesSettings.saveSettings(context, version, this);
            } catch (JSONException je) {
                je.printStackTrace();
            }
        }
    }

    /**
     * LoggerConsole Server 에 Settings 값을 요청한다.
     *
     * @param logPolicy Logger 수행 정책
     * @param serviceZone Logger 수행을 위한 Service Zone 정보
     * @param version 서비스 버전
     * @return 요청 을 이용한 Response 가 정상적으로 수신되면 {@code true} 를 반환, 정상적으로 수신되지 않으면 {@code false} 를 반환
     */
    @WorkerThread
    public final boolean getSettingsFromConsole(@NonNull LogPolicy logPolicy, @NonNull ServiceZone serviceZone, @NonNull String version) {
        // Runs before any network work; update calls this method directly, so update carries the
        // same worker-thread requirement.
        Preconditions.checkNotMainThread(ConsoleSettings.class.getCanonicalName() + "#getSettingsFromConsole() method should be called from the worker thread");

        boolean ret;
        try {
            com.pridalio.android.logger.api.Settings settings = SettingsApi.getSettings(logPolicy, serviceZone, version);

            //////////////////////////////////////////////////////////////////////////////////////////////////////
            // 공통 영역 설정값 반영
            //////////////////////////////////////////////////////////////////////////////////////////////////////
            apiVersion = settings.getApiVersion();
            // The console's general log switch maps onto normalLogEnabled, separately from the
            // session and crash switches.
            normalLogEnabled = settings.isLogEnabled();
            sessionLogEnabled = settings.isSessionEnabled();
            crashLogEnabled = settings.isCrashEnabled();

            //////////////////////////////////////////////////////////////////////////////////////////////////////
            // Log Level Filter 설정값 반영
            //////////////////////////////////////////////////////////////////////////////////////////////////////
            com.pridalio.android.logger.api.Settings.LogLevelFilter levelFilter = settings.getLogLevelFilter();
            logLevelFilterEnabled = levelFilter.isEnabled();
            filterLogLevel = levelFilter.getLogLevel();

            //////////////////////////////////////////////////////////////////////////////////////////////////////
            // Log Type Filter 설정값 반영
            //////////////////////////////////////////////////////////////////////////////////////////////////////
            com.pridalio.android.logger.api.Settings.LogTypeFilter typeFilter = settings.getLogTypeFilter();
            logTypeFilterEnabled = typeFilter.isEnabled();
            filterLogTypes = typeFilter.getLogTypes();

            //////////////////////////////////////////////////////////////////////////////////////////////////////
            // Duplicate log Filter 설정값 반영
            //////////////////////////////////////////////////////////////////////////////////////////////////////
            com.pridalio.android.logger.api.Settings.DuplicateFilter duplicateFilter = settings.getLogDuplicateFilter();
            duplicateLogFilterEnabled = duplicateFilter.isEnabled();
            // Copied as-is with no unit conversion; it becomes the value returned by
            // getExpireTimeMillis.
            duplicateLogExpireTime = duplicateFilter.getExpiredTime();

            //////////////////////////////////////////////////////////////////////////////////////////////////////
            // 네트워크 인사이트 설정값 반영
            //////////////////////////////////////////////////////////////////////////////////////////////////////
            networkInsightsEnabled = settings.isNetworkInsightsEnabled();
            // The list reference from the response is kept directly rather than copied.
            networkInsightsUrls = settings.getUrls();

            ret = true;

        } catch (SettingsException | JSONException e) {
            e.printStackTrace();
            // Only these two exception types become false; any other exception thrown while
            // mapping propagates to update's caller.
            ret = false;
        }
        return ret;
    }
}
