package com.pridalio.android.push;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push SDK에서 사용하는 공통적인 결과객체 클래스
 *
 */
public class PushResult {
    /**
     * Push SDK에서 사용하는 예외처리 에러 코드
     */
    public final int code;
    /**
     * Push SDK에서 사용하는 예외처리 메시지
     */
    public final String message;
    /**
     * 예외가 발생한 원인 Throwable 객체
     */
    public final Throwable cause;

    /**
     * 결과객체를 생성하는 생성자.
     *
     * @param cause 예외가 발생한 원인 Throwable 객체
     */
    public PushResult(int code, @NonNull String message, @Nullable Throwable cause) {
        // message is declared non-null because getMessage promises a non-null value. Callers must
        // not pass null.
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    /**
     * 원인 없이 결과객체를 생성하는 생성자.
     */
    public PushResult(int code, @NonNull String message) {
        this.code = code;
        this.message = message;
        this.cause = null;
    }

    /**
     * 초기화되지 않은 상태에서 요청한 경우 전달하는 결과객체.
     *
     * @see ToastPush#initialize(PushConfig)
     */
    public static PushResult notInitialized() {
        // Code 100 marks a request made before ToastPush.initialize.
        return new PushResult(100,
                "You must initialize the ToastPush by calling ToastPush.initialize(...).");
    }

    /**
     * 성공을 나타내는 결과객체.
     */
    public static PushResult success() {
        // Code 0 is the only success code. Every other code counts as a failure.
        return new PushResult(0, "SUCCESS");
    }

    /**
     * 예외가 발생한 원인 Throwable 객체를 반환하는 함수
     *
     * @return 예외가 발생한 원인 Throwable 객체
     */
    @Nullable
    public Throwable getCause() {
        return cause;
    }

    /**
     * Push SDK에서 사용하는 예외처리 에러 코드를 반환하는 함수
     *
     * @return Push SDK에서 사용하는 예외처리 에러 코드
     */
    public int getCode() {
        return code;
    }

    /**
     * Push SDK에서 사용하는 예외처리 메시지를 반환하는 함수
     *
     * @return Push SDK에서 사용하는 예외처리 메시지
     */
    @NonNull
    public String getMessage() {
        return message;
    }

    /**
     * 실패했는지 여부를 확인하는 함수
     *
     * @return 해당 결과객체가 실패였다면 {@code true}, 아니라면 {@code false}
     */
    public boolean isFailure() {
        return !isSuccess();
    }

    /**
     * 성공했는지 여부를 확인하는 함수
     *
     * @return 해당 결과객체가 성공이라면 {@code true}, 아니라면 {@code false}
     */
    public boolean isSuccess() {
        // Success depends only on the code. The message and cause are ignored.
        return code == 0;
    }

    /**
     * PushResult 객체에 대한 문자열 표현을 반환하는 함수
     *
     * @return PushResult 객체에 대한 문자열 표현
     */
    @NonNull
    @Override
    public String toString() {
        try {
            JSONObject dummy = new JSONObject();
            dummy.put("isSuccess", isSuccess());
            dummy.put("code", code);
            dummy.put("message", message);
            // A null cause is left out of the JSON, because JSONObject.put removes the key for a
            // null value.
            dummy.put("cause", cause);
            return dummy.toString(2);
        } catch (JSONException ex) {
            // Falls back to the default Object string if building the JSON fails.
            return super.toString();
        }
    }
}
