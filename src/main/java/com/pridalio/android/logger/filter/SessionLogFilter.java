package com.pridalio.android.logger.filter;

/**
 * {@link LogTypeFilter} 구현체로, "SESSION" 타입 Log에 대한 필터링을 수행한다.
 */
public class SessionLogFilter extends LogTypeFilter {

    /**
     * {@link SessionLogFilter} 인스턴스를 생성한다.
     *
     * @param enabled Filter의 동작(enabled/disabled) 설정값
     */
    public SessionLogFilter(boolean enabled) {
        // One type goes through the single-String constructor; matching is exact and
        // case-sensitive.
        super("SessionLogFilter", "SESSION", enabled);
    }
}
