package com.pridalio.architecture;

import android.util.Log;

/**
 * 디버그 로그를 출력하면서 버퍼에도 함께 기록하는 로거 클래스
 */
public class DebugLogger {

    /**
     * 로그 버퍼 최대 길이
     */
    public static int maxLength = 10000;
    /**
     * 로그 버퍼
     */
    public static final StringBuilder buffer = new StringBuilder();

    /**
     * 로그 버퍼 초기화
     */
    public synchronized static void clear() {
        buffer.setLength(0);
    }

    /**
     * 로그 버퍼 문자열 반환
     *
     * @return 로그 버퍼 문자열
     */
    public synchronized static String getLog() {
        return buffer.toString();
    }

    /**
     * 디버그 로그 쓰기
     *
     * @param action 로그 태그
     * @param msg    추가 메시지
     */
    public synchronized static void log(final String action, final String msg) {
        // Writes to logcat first, then appends the same text to the buffer.
        Log.d(action, msg);
        final String buf = String.format("%s :: %s", action, msg);
        buffer.append(buf);
        buffer.append("\n");
        // 최대 길이를 넘으면 앞부분을 잘라 최근 로그만 남긴다
        if (buffer.length() > maxLength) {
            // Keeps only the last maxLength characters. For example, with a length of 10050 and a
            // maxLength of 10000, the first 50 characters are removed, which can cut the oldest
            // entry mid-line.
            buffer.delete(0, buffer.length() - maxLength);
        }
    }
}
