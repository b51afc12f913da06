package com.pridalio.android.toastappbase.launching;

/**
 * Envelope of a launching response. Gson fills it by field name, so renaming header, launching or
 * the Header fields changes which JSON keys are read.
 */
public class LaunchingPayload<T> {

    /**
     * Null when the response has no header key; validatePayload rejects that case.
     */
    public Header header;

    /**
     * 응답정보
     */
    public T launching;

    /**
     * 응답 값
     */
    public static class Header {
        public int resultCode;

        public String resultMessage;

        /**
         * Checked by validatePayload; a false value makes the whole payload a parsing error.
         */
        public boolean isSuccessful;

        /**
         * 응답 코드
         *
         * @return 응답 코드
         */
        public int getResultCode() {
            return resultCode;
        }

        /**
         * 응답 메시지
         *
         * @return 응답 메시지
         */
        public String getResultMessage() {
            return resultMessage;
        }

        /**
         * 요청 성공 여부
         *
         * @return 성공 여부
         */
        public boolean isSuccessful() {
            return isSuccessful;
        }

        @Override
        public String toString() {
            return "LaunchingPayload.Header(" +
                    "resultCode=" + this.getResultCode() +
                    ", resultMessage=" + this.getResultMessage() +
                    ", isSuccessful=" + this.isSuccessful() +
                    ")";
        }
    }

    /**
     * 응답 정보
     * @return 응답 정보
     */
    public Header getHeader() {
        return header;
    }

    /**
     * 응답 바디
     * @return Base Launching 응답 바디
     */
    public T getLaunching() {
        return launching;
    }

    /**
     * 응답 정보에 대한 모델을 세팅한다.
     *
     * @param header 모델
     */
    public void setHeader(Header header) {
        this.header = header;
    }

    /**
     * 응답 정보의 구체적인 모델을 세팅한다.
     *
     * @param launching 구체 모델
     */
    public void setLaunching(T launching) {
        this.launching = launching;
    }

    @Override
    public String toString() {
        return "LaunchingPayload(" +
                "header=" + this.getHeader() +
                ", launching=" + this.getLaunching() +
                ")";
    }
}
