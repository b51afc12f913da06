package com.pridalio.android.util;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * {@link java.util.TimeZone} 클래스를 편리하게 사용할 수 있도록 도와주는 클래스이다
 */
public final class TimeZoneUtils {

    /**
     * 현재 시간대 ID가 반환된다
     *
     * @return 현재 시간대 ID
     */
    public static String getTimeZoneId() {
        return getTimeZone().getID();
    }

    /**
     * 현재 시간대 {@link TimeZone} 객체가 반환된다
     *
     * @return 현재 시간대 {@link TimeZone} 객체
     */
    public static TimeZone getTimeZone() {
        // Takes the zone of a new Calendar, which is the default time zone at the time of the
        // call.
        return Calendar.getInstance().getTimeZone();
    }
}
