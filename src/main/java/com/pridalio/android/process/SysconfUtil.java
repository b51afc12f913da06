/*
 * Reports the kernel clock-tick rate, in ticks per second, that is needed to turn /proc tick
 * counts into time. From Lollipop on, it calls Os.sysconf directly. From Ice Cream Sandwich up to
 * Lollipop, it reaches the libcore.io classes by reflection, and older versions use the default.
 * The value is computed once and cached by the holder class.
 */
package com.pridalio.android.process;

import android.annotation.SuppressLint;
import android.os.Build;
import android.system.Os;
import android.system.OsConstants;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Native sysconf 를 사용하여 시스템 정보를 조회하는 클래스.
 */
public class SysconfUtil {
    /**
     * Holder idiom: CLOCK_TICKS is computed on the first getClockTicks call, and JVM class
     * initialization runs that computation only once, even across threads; 100 is used when no
     * positive rate is found.
     */
    public static class ClockTicksHolder {
        public static final long CLOCK_TICKS = getClockTicksOr(100);
    }

    public static long getClockTicks() {
        return ClockTicksHolder.CLOCK_TICKS;
    }

    public static long getClockTicksOr(long defaultValue) {
        return getSysconfClockTicks(defaultValue);
    }

    /**
     * Clock ticks.
     *
     * @param defaultValue
     *            값을 얻는데 실패했을 때 반환할 기본값.
     * @return Clock Ticks.
     */
    @SuppressLint("ObsoleteSdkInt")
    public static long getSysconfClockTicks(long defaultValue) {
        long sysconfValue;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sysconfValue = Os.sysconf(OsConstants._SC_CLK_TCK);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            sysconfValue = SysconfUtil.querySysconf("_SC_CLK_TCK", defaultValue);
        } else {
            sysconfValue = defaultValue;
        }

        // A non-positive result, such as -1 from a failed sysconf, is replaced by defaultValue.
        return sysconfValue > 0 ? sysconfValue : defaultValue;
    }

    /**
     * sysconf 시스템 콜을 호출한다.
     *
     * @param sysconfVar
     *            Query할 sysconf 변수. (ex. _SC_CLK_TCK, _SC_ARG_MAX ...)
     * @param defaultValue
     *            값을 얻는데 실패했을 때 반환할 기본값.
     * @return sysconfVar에 대한 결과값.
     */
    public static long querySysconf(String sysconfVar, long defaultValue) {
        try {
            // Resolves the constant name, for example _SC_CLK_TCK, to its int code, then invokes
            // sysconf on the static Libcore.os object; the boxed Long result is unboxed on return.
            Class<?> osConstant = Class.forName("libcore.io.OsConstants");
            int value = osConstant.getField(sysconfVar).getInt(null);

            Class<?> libcoreClass = Class.forName("libcore.io.Libcore");
            Class<?> osClass = Class.forName("libcore.io.Os");

            Object libcoreOs = libcoreClass.getField("os").get(null);
            Method sysconf = osClass.getMethod("sysconf", int.class);

            return (Long) sysconf.invoke(libcoreOs, value);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // Reached only after one of the caught reflection exceptions; any other exception
        // propagates to the caller.
        return defaultValue;
    }
}
