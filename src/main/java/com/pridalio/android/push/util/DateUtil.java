package com.pridalio.android.push.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

    /**
     * 다양한 형식의 날짜 문자열을 Date 객체로 변환한다.
     */
    @Nullable
    public static Date parseDate(@NonNull String strDate) {
        // A new formatter is made on every call, because SimpleDateFormat is not thread-safe.
        SimpleDateFormat sdf;

        // 날짜 문자열 마지막에 'Z'로 끝나면, ISO 8601 형식에서 타임존이 +00:00이 아닌 Z로 처리된 경우임.
        if (strDate.endsWith("Z")) {
            // The 'Z' is matched as literal text, so the time zone set below is UTC.
            sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        } else {
            sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ", Locale.ENGLISH);
        }

        // 'Z'로 끝나는 날짜는 UTC, 그 외 날짜의 시간대는 기본 타임존으로 설정함.
        sdf.setTimeZone(strDate.endsWith("Z") ? TimeZone.getTimeZone("UTC") : TimeZone.getDefault());

        // 날짜 문자열의 길이가 29일 때, +09:00 처럼 분리자 ':' 를 제거한다.
        if (strDate.length() == 29 && strDate.substring(26, 27).equals(":")) {
            // For "yyyy-MM-ddTHH:mm:ss.SSS+09:00" (29 chars), ':' sits at index 26. Removing it
            // gives "+0900", which the ZZZ pattern accepts.
            strDate = strDate.substring(0, 26) + strDate.substring(27);
        }

        try {
            return sdf.parse(strDate);
        } catch (ParseException ignored) {
        }

        // Any input matching neither pattern ends here.
        return null;
    }

    /**
     * 날짜 객체를 ISO 8601 포맷의 날짜 문자열로 변환한다.
     */
    @NonNull
    public static String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getDefault());

        // The output is 28 chars, for example "…SSS+0900". The offset sign is at 23, so index 26
        // falls between hours and minutes.
        String strDate = sdf.format(date);

        // ISO 8601 형식으로 포맷하기 위해 +09:00 처럼 분리자(:)를 추가한다.
        return strDate.substring(0, 26) + ":" + strDate.substring(26);
    }
}
