package com.pridalio.android.toastappbase.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Contract for each sink that BaseLog fans out to. BaseLog calls every registered implementation
 * for every setting and log call, in list order. Messages arrive already non-empty and already
 * prefixed with the caller info. BaseLog applies no level filtering of its own, and debugEnabled
 * only affects its logcat echo, so each implementation decides what to keep or send. Setters run
 * only when called on BaseLog, and only for implementations registered at that moment, so an
 * implementation must start from sensible defaults.
 */
public interface Logger {

    /**
     * Passed through unchanged from BaseLog, where ANALYTICS_LOG is the default. LogNCrashLogger
     * hands the constant to sendLog as the tag object, so String.valueOf gives the constant's
     * name, e.g. "TRACKING_LOG". A LogType value never equals the string "CRASH_DEBUG", so it
     * cannot bypass the send level.
     */
    enum LogType {
        ANALYTICS_LOG,
        TRACKING_LOG,
        REPORT_TO_SERVER,
    }

    /**
     * 전송 가능한 로그 친화적 트레이스 로그의 버퍼 최대 크기를 설정한다.
     *
     * @param singleLogMaxSize : 로그 한 줄의 최대 글자 수
     * @param totalLogsMaxSize : 전체 로그의 최대 글자 수
     */
    public void setCrashTrackingLogSize(int singleLogMaxSize, int totalLogsMaxSize);

    /**
     * 로그 전송 레벨 설정. error 이상의 로그만 전송하고 싶다면 {@link LogLevel#ERROR}를 지정한다
     *
     * @param sendLogLevel 로그 전송 레벨
     */
    public void setSendLogLevel(LogLevel sendLogLevel);

    /**
     * 트레이스 로그 레벨 설정.
     *
     * @param level : 해당 레벨 이상의 로그(debug, error 등) 기록 (기본 : LogLevel.DEBUG)
     */
    public void setCrashTrackingMinLogLevel(LogLevel level);

    /**
     * 지정된 CrashDataAdapter를 설정한다.
     *
     * @param crashDataAdapter : CrashDataAdapter 구현자
     */
    public void setCrashDataAdapter(@Nullable CrashDataAdapter crashDataAdapter);

    /**
     * 복구 가능했던 치명적 오류를 전송한다.
     *
     * @param errorMessage 에러 메시지
     * @param throwable    Throwable 객체.
     * @param addUserField 크래시 도메인의 UserField 에 추가할 키 값을 갖는 Map 객체
     */
    public void sendHandledExceptionLog(
            @NonNull final String errorMessage,
            @NonNull final Throwable throwable,
            @Nullable final Map<String, Object> addUserField);

    /**
     * 유저의 부가 정보를 crash 채널 전송 데이터에 추가로 포함되도록 함
     *
     * @param key   상세 정보를 나타내기 위한 키
     * @param value 상세 정보 값
     */
    public void setUserField(@NonNull String key, @Nullable Object value);

    /**
     * 쌓여 있는 트레이스 로그를 전송한다.
     *
     * @param throwable : 스택 트레이스 정보 포함을 원하는 경우 전달
     */
    public void sendCrashTrackingLog(@Nullable Throwable throwable);

    /**
     * verbose 레벨 로깅
     *
     * @param type    : 전송 타입 지정
     * @param tag     : 로그 태그
     * @param message : 로그 메시지
     */
    public void v(LogType type, String tag, String message);

    /**
     * verbose 레벨 포매팅 로깅
     *
     * @param type          : 전송 타입 지정
     * @param tag           : 로그 태그
     * @param formatMessage : 포맷 메시지
     * @param argument      : 포맷에 들어갈 아규먼트들
     */
    public void v(LogType type, String tag, String formatMessage, Object... argument);

    /**
     * debug 레벨 로깅
     *
     * @param type    : 전송 타입 지정
     * @param tag     : 로그 태그
     * @param message : 로그 메시지
     */
    public void d(LogType type, String tag, String message);

    /**
     * debug 레벨 포매팅 로깅
     *
     * @param type          : 전송 타입 지정
     * @param tag           : 로그 태그
     * @param formatMessage : 포맷 메시지
     * @param argument      : 포맷에 들어갈 아규먼트들
     */
    public void d(LogType type, String tag, String formatMessage, Object... argument);

    /**
     * info 레벨 로깅
     *
     * @param type    : 전송 타입 지정
     * @param tag     : 로그 태그
     * @param message : 로그 메시지
     */
    public void i(LogType type, String tag, String message);

    /**
     * info 레벨 포매팅 로깅
     *
     * @param type          : 전송 타입 지정
     * @param tag           : 로그 태그
     * @param formatMessage : 포맷 메시지
     * @param argument      : 포맷에 들어갈 아규먼트들
     */
    public void i(LogType type, String tag, String formatMessage, Object... argument);

    /**
     * warn 레벨 로깅
     *
     * @param type    : 전송 타입 지정
     * @param tag     : 로그 태그
     * @param message : 로그 메시지
     */
    public void w(LogType type, String tag, String message);

    /**
     * warn 레벨 포매팅 로깅
     *
     * @param type          : 전송 타입 지정
     * @param tag           : 로그 태그
     * @param formatMessage : 포맷 메시지
     * @param argument      : 포맷에 들어갈 아규먼트들
     */
    public void w(LogType type, String tag, String formatMessage, Object... argument);

    /**
     * error 레벨 로깅
     *
     * @param type    : 전송 타입 지정
     * @param tag     : 로그 태그
     * @param message : 로그 메시지
     */
    public void e(LogType type, String tag, String message);

    /**
     * error 레벨 포매팅 로깅
     *
     * @param type          : 전송 타입 지정
     * @param tag           : 로그 태그
     * @param formatMessage : 포맷 메시지
     * @param argument      : 포맷에 들어갈 아규먼트들
     */
    public void e(LogType type, String tag, String formatMessage, Object... argument);
}
