package com.pridalio.android.logger.filter;

import androidx.annotation.NonNull;

import com.pridalio.android.logger.InternalLogLevel;
import com.pridalio.android.logger.LogData;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 동일한 Log 정보에 대한 필터링을 수행한다.
 * 로그의 타입, 레벨, 메시지가 모두 같은 경우를 중복된 로그로 간주하여 필터링 동작을 수행한다.
 */
public class DuplicateLogFilter extends LogFilter {

    public final int maxEntries;
    public final List<LogFingerprint> recentEntries = new ArrayList<>();

    public long expireTimeMillis;

    /**
     * {@link DuplicateLogFilter} 인스턴스를 생성한다.
     * 
     * @param maxEntries 이전 로그 핑거프린트를 보존할 최대 개수
     * @param expireTimeMillis 이전 로그 핑거프린트에 대한 유효시간 (ms)
     * @param enabled Filter의 enable 설정값
     */
    public DuplicateLogFilter(int maxEntries, long expireTimeMillis, boolean enabled) {
        super("DuplicateLogFilter", enabled);
        this.maxEntries = maxEntries;
        this.expireTimeMillis = expireTimeMillis;
    }

    /**
     * {@link DuplicateLogFilter} 인스턴스를 생성한다.
     * 
     * @param enabled Filter의 enable 설정값
     */
    public DuplicateLogFilter(boolean enabled) {
        // Defaults: keep up to 2,048 fingerprints, each counted as recent for 2,000 ms.
        this(2_048, 2_000L, enabled);
    }

    @Override
    public int filter(@NonNull LogData logData) {
        if (!isEnabled()) {
            return 0;
        }

        String logType = logData.getLogType();
        InternalLogLevel logLevel = logData.getLogLevel();
        String message = logData.getMessage();
        long createTime = logData.getCreateTime();
        // A log with a missing type, level or message, or a createTime of 0, always passes and is
        // never recorded.
        if (logType == null || logLevel == null || message == null || createTime == 0) {
            return 0;
        }

        long now = System.currentTimeMillis();
        // The list is kept sorted oldest first, so pruning can stop at the first unexpired entry.
        // Example: with now 10,000 and an expiry of 2,000, entries created before 8,000 are
        // removed.
        for (Iterator<LogFingerprint> iterator = recentEntries.iterator(); iterator.hasNext(); ) {
            final LogFingerprint entry = iterator.next();
            if (entry.getCreateTime() < now - expireTimeMillis) {
                iterator.remove();
            } else {
                break;
            }
        }

        LogFingerprint fingerprint;
        try {
            fingerprint = new LogFingerprint(logType, logLevel, message, createTime);
        } catch (NoSuchAlgorithmException e) {
            return 0;
        }
        // contains() uses LogFingerprint.equals, which compares hashes only, so a repeat matches
        // whatever its create time.
        if (recentEntries.contains(fingerprint)) {
            return 1;
        }
        // When the list is full, index 0 is removed; after sorting, that is the oldest
        // fingerprint.
        if (recentEntries.size() >= maxEntries) {
            recentEntries.remove(0);
        }
        recentEntries.add(fingerprint);
        // Re-sorting keeps the oldest-first order the pruning loop needs, even when logs arrive
        // out of create-time order.
        Collections.sort(recentEntries, new Comparator<LogFingerprint>() {
            @Override
            public int compare(LogFingerprint lhs, LogFingerprint rhs) {
                return lhs.compareCreateTime(rhs);
            }
        });

        return 0;
    }

    /**
     * 이전 로그 핑거프린트에 대한 유효시간을 설정한다.
     * 
     * @param expireTimeMillis 이전 로그 핑거프린트에 대한 유효시간 (ms)
     */
    public void setExpireTimeMillis(long expireTimeMillis) {
        this.expireTimeMillis = expireTimeMillis;
    }

    @Override
    public String toString() {
        return recentEntries.toString();
    }
}
