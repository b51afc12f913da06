package com.pridalio.android.logger.filter;

import androidx.annotation.NonNull;

import com.pridalio.android.logger.LogData;
import com.pridalio.android.logger.InternalLogLevel;

/**
 * {@link LogData}에 설정된 Log Level에 대한 필터링을 수행한다.
 */
public class LogLevelFilter extends LogFilter {

    /**
     * Used by the one-argument constructor; setLevel() can replace it later.
     */
    public static final InternalLogLevel DEFAULT_LEVEL = InternalLogLevel.FILTER_DEFAULT;

    @NonNull
    public InternalLogLevel level;

    /**
     * {@link LogLevelFilter} 인스턴스를 생성한다.
     * 
     * @param name {@link LogFilter} 구현체의 이름
     * @param level Filter가 동작할 Log Level
     * @param enabled Filter의 동작(enabled/disabled) 설정값
     */
    public LogLevelFilter(@NonNull String name, @NonNull InternalLogLevel level, boolean enabled) {
        super(name, enabled);
        this.level = level;
    }

    /**
     * {@link LogLevelFilter} 인스턴스를 생성한다.
     * 
     * @param enabled Filter의 동작(enabled/disabled) 설정값
     */
    public LogLevelFilter(boolean enabled) {
        this("LogLevelFilter", DEFAULT_LEVEL, enabled);
    }

    @Override
    public int filter(@NonNull LogData logData) {
        InternalLogLevel logLevel = logData.getLogLevel();
        // A log with no level always passes, and so does every log while the filter is disabled.
        if (logLevel == null || !isEnabled()) {
            return 0;
        }

        // Returns 1 (drop) when the log's level isLessThan the configured level, and 0 (keep)
        // otherwise.
        return logLevel.isLessThan(level) ? 1 : 0;
    }

    /**
     * Filter가 동작할 Log Level을 설정한다.
     * 
     * @param level 설정할 Log Level 값
     */
    public void setLevel(@NonNull InternalLogLevel level) {
        this.level = level;
    }
}
