/*
 * Holds the logger configuration as public mutable fields and serves them through the Settings
 * getters, each of which returns its field as-is with no copying or checks. Subclasses fill the
 * fields in their constructors or in update. copySettingsFrom overwrites all thirteen fields from
 * any other Settings, which is how ConsoleSettings falls back to stored or default values.
 * toString renders the same fields as one multi-line block.
 */
package com.pridalio.android.logger.settings;

import androidx.annotation.NonNull;

import com.pridalio.android.logger.InternalLogLevel;

import java.util.List;

/**
 * 설정 정보를 관리한다.
 */
public abstract class BaseSettings implements Settings {

    public static final InternalLogLevel DEFAULT_FILTER_LEVEL = InternalLogLevel.SETTINGS_DEFAULT;
    /**
     * Null stands for "no list": DefaultSettings assigns these constants, and PreferencesSettings
     * also leaves the list fields null when the JSON has no array, so a null list survives a save
     * and load.
     */
    public static final List<String> DEFAULT_FILTER_TYPES = null;
    public static final List<String> DEFAULT_NETWORK_URLS = null;

    /**
     * Fields without an initializer start as false, 0 or null until a subclass constructor, update
     * or copySettingsFrom sets them; no field is volatile and no method is synchronized.
     */
    public String name;
    public String apiVersion = null;
    public boolean normalLogEnabled;
    public boolean sessionLogEnabled;
    public boolean crashLogEnabled;
    public boolean logLevelFilterEnabled;
    public InternalLogLevel filterLogLevel;
    public boolean logTypeFilterEnabled;
    public List<String> filterLogTypes;
    public boolean duplicateLogFilterEnabled;
    /**
     * Handed out unchanged by getExpireTimeMillis; nothing here converts units or checks the
     * range.
     */
    public long duplicateLogExpireTime;
    public boolean networkInsightsEnabled;
    public List<String> networkInsightsUrls;

    /**
     * 설정 정보를 관리한다.
     * 
     * @param name Settings의 이름
     */
    public BaseSettings(@NonNull String name) {
        this.name = name;
    }

    @Override
    public long getExpireTimeMillis() {
        return duplicateLogExpireTime;
    }

    @Override
    public boolean isDuplicateLogFilterEnabled() {
        return duplicateLogFilterEnabled;
    }

    @Override
    public boolean isCrashLogEnabled() {
        return crashLogEnabled;
    }

    @Override
    public String getApiVersion() {
        return apiVersion;
    }

    @Override
    public boolean isNormalLogEnabled() {
        return normalLogEnabled;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes these
     * settings too.
     */
    @Override
    public List<String> getNetworkInsightsUrls() {
        return networkInsightsUrls;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<String> getFilterLogTypes() {
        return filterLogTypes;
    }

    @Override
    public boolean isLogTypeFilterEnabled() {
        return logTypeFilterEnabled;
    }

    @Override
    public InternalLogLevel getFilterLogLevel() {
        return filterLogLevel;
    }

    @Override
    public boolean isSessionLogEnabled() {
        return sessionLogEnabled;
    }

    @Override
    public boolean isLogLevelFilterEnabled() {
        return logLevelFilterEnabled;
    }

    @Override
    public boolean isNetworkInsightsEnabled() {
        return networkInsightsEnabled;
    }

    /**
     * 전달받은 Settings 객체를 복사한다.
     * Clone 객체가 아닌 대입(=) 처리 방식 사용
     * 
     * @param settings 복사 대상 Settings 객체
     */
    public void copySettingsFrom(@NonNull Settings settings) {
        // Name is replaced as well, so after a fallback copy the object reports the source's name,
        // for example "Default" instead of "Console".
        name = settings.getName();
        apiVersion = settings.getApiVersion();
        normalLogEnabled = settings.isNormalLogEnabled();
        sessionLogEnabled = settings.isSessionLogEnabled();
        crashLogEnabled = settings.isCrashLogEnabled();
        logLevelFilterEnabled = settings.isLogLevelFilterEnabled();
        logTypeFilterEnabled = settings.isLogTypeFilterEnabled();
        duplicateLogFilterEnabled = settings.isDuplicateLogFilterEnabled();
        filterLogLevel = settings.getFilterLogLevel();
        // Plain assignment: the field now holds whatever reference the source getter returns,
        // which for a BaseSettings source is that object's own list, so the two share it.
        filterLogTypes = settings.getFilterLogTypes();
        duplicateLogExpireTime = settings.getExpireTimeMillis();
        networkInsightsEnabled = settings.isNetworkInsightsEnabled();
        networkInsightsUrls = settings.getNetworkInsightsUrls();
    }

    @Override
    public String toString() {
        // A null apiVersion or null list prints as the text "null" through string concatenation.
        return "========================= Logger Settings =========================\n" +
                "Name: " + name +
                "\n-------------------------------------------------------------------\n" +
                "ApiVersion: " + apiVersion +
                "\n-------------------------------------------------------------------\n" +
                "Enabled Normal Log: " + normalLogEnabled +
                "\nEnabled Session Log: " + sessionLogEnabled +
                "\nEnabled Crash Log: " + crashLogEnabled +
                "\n-------------------------------------------------------------------\n" +
                "Enabled Log Level Filter: " + logLevelFilterEnabled +
                "\nFilter Log Level: " + filterLogLevel +
                "\n-------------------------------------------------------------------\n" +
                "Enabled Log Type Filter: " + logTypeFilterEnabled +
                "\nFilter Log Types: " + filterLogTypes +
                "\n-------------------------------------------------------------------\n" +
                "Enabled Duplicate Log Filter: " + duplicateLogFilterEnabled +
                "\nDuplicated Log Expired Time: " + duplicateLogExpireTime +
                "\n-------------------------------------------------------------------\n" +
                "Enabled Network Insights: " + networkInsightsEnabled +
                "\nNetworkInsights Urls: " + networkInsightsUrls +
                "\n===================================================================\n";
    }
}
