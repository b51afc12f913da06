package com.pridalio.android.push;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.push.ttia.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push SDK에서 에러가 발생한 경우 사용하는 예외클래스.
 *
 * @hide
 */

@SuppressWarnings("unused")
public class ToastPushException extends RuntimeException {

    /**
     * Keep this constant unchanged for as long as the serialized form must stay compatible.
     */
    private static final long serialVersionUID = 3729221093592825924L;
    /**
     * 예외처리 에러 코드
     */
    private final int mCode;

    /**
     * 예외처리 메시지
     */
    private final String mOriginalMessage;

    /**
     * ToastPushException 객체를 생성하는 생성자.
     *
     * @param apiResponse API 서버의 응답 정보
     */
    public ToastPushException(@NonNull ApiResponse apiResponse) {
        // The code, message and cause are all taken from the API response.
        this(apiResponse.getResultCode(), apiResponse.getResultMessage(), apiResponse.getCause());
    }

    /**
     * ToastPushException 객체를 생성하는 생성자.
     *
     * @param code    에러 코드와 에러 메시지를 확인하는 데 사용되는 에러 코드
     * @param message 에러 코드와 기능을 확인하는 데 사용되는 에러 메시지
     * @param cause   예외가 발생한 원인 Throwable 객체
     */
    public ToastPushException(int code, @NonNull String message, @Nullable Throwable cause) {
        // The superclass message is prefixed with the code, so code 100 and message "x" give
        // "100:x". getOriginalMessage returns the message without the prefix.
        super(code + ":" + message, cause);
        mCode = code;
        mOriginalMessage = message;
    }

    /**
     * ToastPushException 객체를 생성하는 생성자.
     *
     * @param code    에러 코드와 에러 메시지를 확인하는 데 사용되는 에러 코드
     * @param message 에러 코드와 기능을 확인하는 데 사용되는 에러 메시지
     */
    public ToastPushException(int code, @NonNull String message) {
        this(code, message, null);
    }

    /**
     * ToastPushException 객체를 생성하는 생성자.
     *
     * @param code  에러 코드와 에러 메시지를 확인하는 데 사용되는 에러 코드
     * @param cause 예외가 발생한 원인 Throwable 객체
     */
    public ToastPushException(int code, @NonNull Throwable cause) {
        // cause.getMessage() can be null, so the stored message can be null here.
        this(code, cause.getMessage(), cause);
    }

    /*
     * Getters
     */

    /**
     * 에러 코드를 반환하는 함수
     *
     * @return 에러 코드
     */
    public int getCode() {
        return mCode;
    }

    /**
     * 에러 메시지를 반환하는 함수
     *
     * @return 에러 메시지
     */
    public String getOriginalMessage() {
        return mOriginalMessage;
    }

    /**
     * ToastPushException 객체에 대한 문자열 표현을 반환하는 함수
     *
     * @return ToastPushException 객체에 대한 문자열 표현
     */
    @NonNull
    @Override
    public String toString() {
        try {
            // Builds JSON printed with a two-space indent. A null cause is left out, because
            // JSONObject.put removes the key for a null value.
            JSONObject dummy = new JSONObject();
            dummy.put("code", mCode);
            dummy.put("message", getOriginalMessage());
            dummy.put("cause", getCause());

            return dummy.toString(2);
        } catch (JSONException ex) {
            // Falls back to the default Throwable string if building the JSON fails.
            return super.toString();
        }
    }
}
