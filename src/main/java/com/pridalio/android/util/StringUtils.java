package com.pridalio.android.util;

import androidx.annotation.Nullable;

/**
 * 문자열 관련 유틸리티를 제공하는 클래스이다
 */
public class StringUtils {

    /**
     * 전달 받은 문자열이 {@code null} 혹은 빈 문자열("")인지 확인 함
     *
     * @param str 확인 할 문자열
     * @return {@code str} 이 Null 혹은 빈 문자열이면 {@code true}를 반환하고 그렇지 않은 경우 {@code false}를 반환함
     */
    public static boolean isNullOrEmpty(@Nullable final String str) {
        // A whitespace-only string such as " " is not empty here.
        return str == null || str.isEmpty();
    }
}
