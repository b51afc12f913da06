package com.pridalio.android.logger.settings;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pridalio.android.ServiceZone;
import com.pridalio.android.logger.InternalLogLevel;
import com.pridalio.android.logger.LogPolicy;

import java.util.List;

/**
 * 설정 정보를 제공한다.
 */
public interface Settings {

    /**
     * 해당 Settings 객체에 대한 이름을 반환한다.
     * 
     * @return Settings 객체에 대한 이름
     */
    String getName();

    /**
     * 해당 Settings 객체에 설정된 API 버전을 반환한다.
     *
     * @return Settings 객체에 설정된 API 버전
     */
    String getApiVersion();

    /**
     * 일반 로그에 대한 설정값(enabled/disabled)을 반환한다.
     *
     * @return 일반 로그 설정 값
     */
    boolean isNormalLogEnabled();

    /**
     * 세션 로그에 대한 설정값(enabled/disabled)을 반환한다.
     *
     * @return 세션 로그 설정 값
     */
    boolean isSessionLogEnabled();

    /**
     * 크래시 로그에 대한 설정값(enabled/disabled)을 반환한다.
     *
     * @return 크래시 로그 설정 값
     */
    boolean isCrashLogEnabled();

    /**
     * Log Level Filter의 사용여부에 대한 설정값(enabled/disabled)을 반환한다.
     * 
     * @return Log Level Filter의 사용여부 설정 값
     */
    boolean isLogLevelFilterEnabled();

    /**
     * {@link LogLevelFilter}가 동작할 Log Level을 반환한다.
     * 
     * @return {@link LogLevelFilter}가 동작할 Log Level
     */
    InternalLogLevel getFilterLogLevel();

    /**
     * Log Type Filter의 사용여부에 대한 설정값(enabled/disabled)을 반환한다.
     * 
     * @return Log Type Filter의 사용여부 설정 값
     */
    boolean isLogTypeFilterEnabled();

    /**
     * {@link LogTypeFilter}가 동작할 Log Type 목록을 반환한다.
     * 
     * @return {@link LogTypeFilter}가 동작할 Log Type 목록
     */
    List<String> getFilterLogTypes();

    /**
     * Log Duplicate Filter의 사용여부에 대한 설정값(enabled/disabled)을 반환한다.
     * 
     * @return Log Duplicate Filter의 사용여부 설정 값
     */
    boolean isDuplicateLogFilterEnabled();

    /**
     * {@link DuplicateLogFilter}을 통해 같은 로그의 중복 여부를 판단하는 유효시간을 반환한다.
     * 
     * @return 이전 로그 핑거프린트에 대한 유효시간
     */
    long getExpireTimeMillis();

    /**
     * 네트워크 인사이트 사용여부에 대한 설정값(enabled/disabled)을 반환한다.
     *
     * @return 네트워크 인사이트의 사용여부 설정 값
     */
    boolean isNetworkInsightsEnabled();

    /**
     * 네트워크 인사이트의 활성화 URL 목록을 반환한다.
     *
     * @return URL 목록
     */
    List<String> getNetworkInsightsUrls();

    /**
     * 현재의 Settings 객체에 대해 업데이트 처리를 수행한다.
     *
     * @param context 업데이트 처리 동작 수행에 필요한 {@link Context}
     * @param logPolicy 업데이트 처리 동작 시 사용될 Logger 수행 정책 {@link LogPolicy}
     * @param serviceZone 업데이트 처리 동작 시 사용될 {@link ServiceZone}
     * @param version 서비스 버전
     */
    void update(@NonNull Context context, @NonNull LogPolicy logPolicy, @NonNull ServiceZone serviceZone, @NonNull String version);
}
