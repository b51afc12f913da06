package com.pridalio.android.toastappbase.launching;

/**
 * {@link BaseLaunching}의 업데이트 체크 결과(커스텀 필드 포함)를 받기 위한 리스너
 *
 */
public interface BaseLaunchingExListener<T> {
    /**
     * 업데이트 체크가 실패할 경우 호출된다.
     *
     * @param launchingError {@link BaseLaunchingError}
     */
    void onUpdateCheckFailed(BaseLaunchingError launchingError);

    /**
     * 업데이트 체크가 성공할 경우 호출된다.
     *
     * @param launchingResult {@link BaseLaunchingResult}
     * @param launchingInfo   {@link BaseLaunchingInfo}
     * @param customField     {@link T}
     */
    void onUpdateCheckSucceed(BaseLaunchingResult launchingResult, BaseLaunchingInfo launchingInfo, T customField);
}
