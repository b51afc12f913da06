package com.pridalio.android.push;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.ToastLogger;

/**
 * Push SDK 내에서 발생되는 log를 출력하는 클래스
 *
 * @hide
 */
public class PushLogger {
    /**
     * 디버깅 용도의 Log를 출력하기 위한 함수
     *
     * @param tag     Log에서 사용되는 tag 문자열
     * @param message Log 메시지 문자열
     */
    public static void logDebug(@NonNull String tag, @NonNull String message) {
        ToastLogger.debug(tag, message);
    }

    /**
     * 에러 레벨의 Log를 출력하기 위한 함수
     *
     * @param tag     Log에서 사용되는 tag 문자열
     * @param message Log 메시지 문자열
     */
    public static void logWarning(@NonNull String tag, @NonNull String message) {
        ToastLogger.error(tag, message);
    }

    /**
     * 에러 메시지 용도의 Log를 출력하기 위한 함수
     *
     * @param tag     Log에서 사용되는 tag 문자열
     * @param message Log 메시지 문자열
     * @param cause   에러 내용을 담은 Throwable 객체
     */
    public static void logError(@NonNull String tag, @NonNull String message, @Nullable Throwable cause) {
        // A null cause uses the two-argument overload, so a null throwable is never passed to
        // ToastLogger.
        if (cause == null) {
            ToastLogger.error(tag, message);
        } else {
            ToastLogger.error(tag, message, cause);
        }
    }

    /**
     * 정보 레벨의 Log를 출력하기 위한 함수
     *
     * @param tag     Log에서 사용되는 tag 문자열
     * @param message Log 메시지 문자열
     */
    public static void logVerbose(@NonNull String tag, @NonNull String message) {
        ToastLogger.info(tag, message);
    }

    /**
     * 경고 레벨의 Log를 출력하기 위한 함수
     *
     * @param tag     Log에서 사용되는 tag 문자열
     * @param message Log 메시지 문자열
     */
    public static void logInfo(@NonNull String tag, @NonNull String message) {
        ToastLogger.warn(tag, message);
    }

    /**
     * 경고 레벨의 Log를 원인과 함께 출력하기 위한 함수
     *
     * @param tag     Log에서 사용되는 tag 문자열
     * @param message Log 메시지 문자열
     * @param cause   에러 내용을 담은 Throwable 객체
     */
    public static void logInfoWithCause(@NonNull String tag, @NonNull String message, @Nullable Throwable cause) {
        // Handles a null cause the same way as logError, but logs at warning level.
        if (cause == null) {
            ToastLogger.warn(tag, message);
        } else {
            ToastLogger.warn(tag, message, cause);
        }
    }
}
