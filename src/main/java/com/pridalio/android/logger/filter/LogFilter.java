package com.pridalio.android.logger.filter;

import androidx.annotation.NonNull;

import com.pridalio.android.logger.LogData;

/**
 * 로그에 대한 필터링 처리를 수행한다.
 */
public abstract class LogFilter {

    /**
     * The name is only stored here; each subclass passes a fixed name, and LogLevelFilter and
     * LogTypeFilter also accept one from the caller.
     */
    public final String name;
    /**
     * This flag is public and not final, so it can change after construction; every filter() call
     * reads it again through isEnabled().
     */
    public boolean enabled;

    /**
     * 로그에 대한 필터링 처리를 수행한다.
     * 
     * @param name {@link LogFilter} 구현체의 이름
     * @param enabled Filter의 동작(enabled/disabled) 설정값
     */
    public LogFilter(@NonNull String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    /**
     * 전달받은 LogData 객체를 필터링 처리한다.
     * 정상적이라면 정수값 0, 필터링 되어야 하는 경우라면 1이 반환된다.
     *
     * @param logData 필터링 처리할 대상 {@link LogData} 객체
     * @return 필터 처리의 결과값 (0 또는 1)
     */
    public abstract int filter(@NonNull LogData logData);

    /**
     * Filter의 동작(enabled/disabled) 설정값을 반환한다.
     *
     * @return Filter의 enable 설정값
     */
    public boolean isEnabled() {
        return enabled;
    }
}
