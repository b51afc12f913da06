/*
 * Supplies fixed fallback values: normal, session and crash logging on, all filters and network
 * insights off, null lists. update does nothing, so values stay as constructed; ConsoleSettings
 * uses one when no other settings are available.
 */
package com.pridalio.android.logger.settings;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pridalio.android.ServiceZone;
import com.pridalio.android.logger.LogPolicy;

/**
 * 기본값으로 설정, 관리되는 Settings 정보를 이용한다.
 */
public class DefaultSettings extends BaseSettings {

    public DefaultSettings() {
        super("Default");
        this.apiVersion = "0.0.0";
        this.normalLogEnabled = true;
        this.sessionLogEnabled = true;
        this.crashLogEnabled = true;
        this.logLevelFilterEnabled = false;
        this.logTypeFilterEnabled = false;
        this.duplicateLogFilterEnabled = false;
        this.filterLogLevel = DEFAULT_FILTER_LEVEL;
        this.filterLogTypes = DEFAULT_FILTER_TYPES;
        // Returned unchanged by getExpireTimeMillis; PreferencesSettings uses the same 2L as its
        // missing-key default.
        this.duplicateLogExpireTime = 2L;
        this.networkInsightsEnabled = false;
        this.networkInsightsUrls = DEFAULT_NETWORK_URLS;
    }

    @Override
    public void update(@NonNull Context context, @NonNull LogPolicy logPolicy, @NonNull ServiceZone serviceZone, @NonNull String version) {
        // Nothing to do
    }
}
