package com.pridalio.android.util;

import androidx.annotation.Nullable;

/**
 * 전달받은 객체와 관련하여 유용한 기능을 제공하는 클래스이다
 */
public class ObjectUtils {

    /**
     * 두 객체가 같은지 확인한다
     *
     * @param a 확인할 객체 1
     * @param b 확인할 객체 2
     * @return 두 객체가 같으면 {@code true}, 다르면 {@code false}
     */
    public static boolean equalsSafe(@Nullable final Object a, @Nullable final Object b) {
        // Two nulls count as equal. If a is null and b is not, the result is false without calling
        // equals.
        return a == b || (a != null && a.equals(b));
    }
}
