package com.pridalio.android.logger.filter;

import java.util.Arrays;

/**
 * {@link LogTypeFilter} 구현체로, "CRASH", "CRASH_FROM_INACTIVATED_STATE", "HANDLED" 타입 Log에 대한 필터링을 수행한다.
 */
public class CrashLogFilter extends LogTypeFilter {

    /**
     * {@link CrashLogFilter} 인스턴스를 생성한다.
     * 
     * @param enabled Filter의 동작(enabled/disabled) 설정값
     */
    public CrashLogFilter(boolean enabled) {
        // Types match the log type by exact, case-sensitive String.equals, so these three names
        // must match it character for character.
        super("CrashLogFilter", Arrays.asList("CRASH", "CRASH_FROM_INACTIVATED_STATE", "HANDLED"), enabled);
    }
}
