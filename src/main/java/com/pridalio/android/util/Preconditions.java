package com.pridalio.android.util;

import androidx.annotation.Nullable;

/**
 * 메서드 이게 이용하는 파라미터나 인자 등을 검사하는 유틸리티를 제공한다
 */
public final class Preconditions {

    /**
     * 전달받은 객체가 {@code null} 이 아님을 체크한다
     *
     * @param reference    체크 할 객체
     * @param errorMessage 객체가 {@code null} 이면 반환 할 예외 메세지
     * @throws NullPointerException 객체가 {@code null} 이면 예외가 던져진다
     */
    public static void checkNotNull(@Nullable final Object reference, @Nullable final Object errorMessage) {
        if (reference == null) {
            // String.valueOf turns a null message into the text "null" instead of failing.
            throw new NullPointerException(String.valueOf(errorMessage));
        }
    }

    /**
     * 전달받은 문자열이 빈 문자열이 아님을 체크한다
     *
     * @param reference    체크 할 문자열
     * @param errorMessage 문자열이 {@code null} 이거나 빈 문자열이면 반환 할 예외 메세지
     * @throws IllegalArgumentException 문자열이 {@code null} 이거나 빈 문자열이면 예외가 던져진다
     */
    public static void checkNotEmpty(@Nullable final String reference, @Nullable final Object errorMessage) {
        // A whitespace-only string passes this check.
        if (reference == null || reference.isEmpty()) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /**
     * 메인 쓰레드가 아님을 체크한다
     *
     * @param errorMessage 메인 쓰레드면 반환 할 예외 메세지
     * @throws IllegalStateException 예외가 던져진다
     */
    public static void checkNotMainThread(@Nullable final Object errorMessage) {
        // A thread without a Looper is not the main thread, so it passes this check.
        if (ThreadUtils.isMainThread()) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }
}
