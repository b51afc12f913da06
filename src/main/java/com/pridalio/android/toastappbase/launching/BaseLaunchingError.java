/*
 * Lists launching failures, each with a numeric code and a message. 400, 401, 404 and 500 match
 * HTTP status numbers, -1 marks network failures, and 601 and 700 are not HTTP statuses.
 */
package com.pridalio.android.toastappbase.launching;

/**
 * {@link Launching}에서 발생할수 있는 모든 에러에 대한 enum객체들
 *
 */
public enum BaseLaunchingError {
    NetworkError(-1, "네트워크 관련 에러"),
    BadRequest(400, "잘못된 요청일 경우"),
    Unauthorized(401, "유효하지 않은 App Key일 경우"),
    NotFound(404, "요청한 리소스를 찾을 수 없는 경우"),
    InternalServerError(500, "서버 내부적인 오류로, 관리자에게 문의 바람"),
    ParsingError(601, "응답 데이터 파싱 에러"),
    UnknownError(700, "알수 없는 에러.");

    private int code;
    private String msg;

    BaseLaunchingError(int code, String msg) {
        this.code = code;
        this.msg = msg;

    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Changes the text on the shared enum constant, so every later use of that constant, toString
     * included, sees the new message.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "BaseLaunchingError(code=" + getCode() + ", msg=" + getMsg() + ")";
    }
}
