package com.pridalio.android.logger.filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.logger.LogData;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * {@link LogData}에 설정된 Log Type에 대한 필터링을 수행한다.
 */
public class LogTypeFilter extends LogFilter {

    /**
     * CopyOnWriteArraySet lets filter() iterate over a snapshot while setTypes() changes the
     * contents, with no ConcurrentModificationException. Duplicate types collapse to one.
     */
    public final Set<String> types = new CopyOnWriteArraySet<>();

    /**
     * {@link LogTypeFilter} 인스턴스를 생성한다.
     * 
     * @param name {@link LogFilter} 구현체의 이름
     * @param types Filter가 동작할 Log Type 목록
     * @param enabled Filter의 동작(enabled/disabled) 설정값
     */
    public LogTypeFilter(@NonNull String name, @Nullable List<String> types, boolean enabled) {
        super(name, enabled);
        if (types != null) {
            this.types.addAll(types);
        }
    }

    /**
     * {@link LogTypeFilter} 인스턴스를 생성한다.
     * 
     * @param name {@link LogFilter} 구현체의 이름
     * @param type Filter가 동작할 Log Type
     * @param enabled Filter의 동작(enabled/disabled) 설정값
     */
    public LogTypeFilter(@NonNull String name, @Nullable String type, boolean enabled) {
        this(name, type != null ? Collections.singletonList(type) : null, enabled);
    }

    /**
     * {@link LogTypeFilter} 인스턴스를 생성한다.
     * 
     * @param enabled Filter의 동작(enabled/disabled) 설정값
     */
    public LogTypeFilter(boolean enabled) {
        // The cast selects the String overload; a null type leaves the set empty, so this filter
        // drops nothing.
        this("LogTypeFilter", (String)null, enabled);
    }

    @Override
    public int filter(@NonNull LogData logData) {
        if (!isEnabled()) {
            return 0;
        }

        for (String type : types) {
            // Compared with equals on each configured type, so a null log type never matches and
            // that log passes.
            if (type.equals(logData.getLogType())) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Filter가 동작할 Log Type 목록을 설정한다.
     * 
     * @param types 설정할 Log Type 목록
     */
    public void setTypes(@Nullable List<String> types) {
        // clear() followed by addAll() is not a single step; a filter() call that runs in between
        // may see an empty or partial set.
        if (!this.types.isEmpty()) {
            this.types.clear();
        }

        if (types != null) {
            this.types.addAll(types);
        }
    }
}
