package com.pridalio.android.toastappbase.launching;

/**
 * {@link Launching}의 업데이트 체크 결과에 대한 enum객체들
 */

public enum BaseLaunchingResult {
    /**
     * 선택적 업데이트도 아니고, 강제 업데이트 버전도 아닐 경우 (점검도 아닐 경우)
     */
    None,

    /**
     * 업데이트가 필요한 경우
     */
    Required,

    /**
     * 선택적 업데이트를 권장하는 경우
     */
    Recommended,

    /**
     * 점검 중인 경우
     */
    Maintaining;

    /**
     * 공지가 있는지 여부
     */
    private boolean hasNotice;

    /**
     * Stored on the shared enum constant, so the flag persists until the next setHasNotice() call
     * on that constant.
     */
    public boolean hasNotice() {
        return hasNotice;
    }

    /**
     * Returns this so a result can be flagged and returned in one expression.
     */
    public BaseLaunchingResult setHasNotice(boolean hasNotice) {
        this.hasNotice = hasNotice;
        return this;
    }
}
