package com.pridalio.android.util;

/**
 * 클래스 관련 유틸리티를 제공한다
 */
public class ClassUtils {

    /**
     * 클래스 이름을 이용해 클래스를 찾는다
     *
     * @param className 찾으려는 클래스의 이름
     * @return 클래스가 존재하면 클래스를 반환하고 없으면 예외를 던진다
     * @throws ClassNotFoundException 해당 이름을 가지는 클래스가 없으면 예외가 던져진다
     */
    public static Class<?> forName(final String className) throws ClassNotFoundException {
        // Uses the class loader of ClassUtils and runs the found class's static initializers.
        return Class.forName(className);
    }
}
