package com.pridalio.android.toastappbase.log;

/**
 * 로그 레벨을 정의한다.
 */
public enum LogLevel {
    /**
     * Declaration order is the severity order. Both send and buffer filters compare ordinal(), so
     * reordering changes what gets filtered.
     */
    VERBOSE, DEBUG, INFO, WARN, ERROR
}
