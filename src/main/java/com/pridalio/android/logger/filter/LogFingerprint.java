package com.pridalio.android.logger.filter;

import androidx.annotation.NonNull;

import com.pridalio.android.logger.InternalLogLevel;
import com.pridalio.android.security.MessageDigester;

import java.security.NoSuchAlgorithmException;

/**
 * 입력된 로그 정보에 대한 지문 정보를 관리한다. 타입, 레벨, 메시지가 모두 같은 경우를 같은 지문으로 간주한다.
 */
public class LogFingerprint implements Comparable {
    public final String hash;
    public final long createTime;

    /**
     * {@link LogFingerprint} 인스턴스를 생성한다.
     * 
     * @param logType 로그 타입 값
     * @param logLevel 로그 레벨 값
     * @param message 로그 메시지
     * @param createTime 로그의 생성 시간 (ms)
     * @throws NoSuchAlgorithmException 지원되지 않는 알고리즘을 사용하며 지문 생성 동작일 때 발생
     */
    public LogFingerprint(@NonNull String logType, @NonNull InternalLogLevel logLevel, @NonNull String message, long createTime)
            throws NoSuchAlgorithmException {
        // Type, level and message are joined with no separator before MD5 hashing; createTime
        // stays outside the hash, so the same text at different times gives the same hash.
        String toHash = logType + logLevel + message;
        hash = MessageDigester.createMd5().digestText(toHash).toString();
        this.createTime = createTime;
    }

    /**
     * 생성 시간을 체크한다.
     * 
     * @param other {@link LogFingerprint} 비교 대상
     * @return 둘의 비교(this, other) 결과 (this가 빠르면 음수, 느리면 양수, 같으면 0 반환)
     */
    public int compareCreateTime(@NonNull LogFingerprint other) {
        // Explicit comparison avoids the overflow that casting the difference of two long times to
        // int could produce.
        if (createTime < other.getCreateTime()) {
            return -1;
        } else if (createTime > other.getCreateTime()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * 생성 시간을 반환한다.
     * 
     * @return 생성 시간
     */
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public int compareTo(@NonNull Object another) {
        // Throws ClassCastException when another is not a LogFingerprint; ordering uses create
        // time only.
        final LogFingerprint value = (LogFingerprint)another;
        return compareCreateTime(value);
    }

    /**
     * 로그에 대한 MD5 Hash값을 반환한다.
     * 
     * @return 로그에 대한 Hash 값
     */
    @NonNull
    public final String getHash() {
        return hash;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }

        // Exact class match, so a subclass instance never equals a LogFingerprint.
        if (LogFingerprint.class != other.getClass()) {
            return false;
        }

        if (this == other) {
            return true;
        }

        final LogFingerprint value = (LogFingerprint)other;
        // Equality rests on the hash alone; createTime is not compared.
        return hash.equals(value.getHash());
    }

    @Override
    public int hashCode() {
        final int prime = 31;

        int result = 1;
        // The result combines the hash and createTime, using 31 as the multiplier.
        result = prime * result + hash.hashCode();
        result = prime * result + Long.valueOf(createTime).hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "{" +
                "\n\thashMd5= " + hash +
                "\n\tcreateTime= " + createTime +
                "\n" +
                "}";
    }
}
