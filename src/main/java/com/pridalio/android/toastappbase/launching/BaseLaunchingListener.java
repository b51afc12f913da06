package com.pridalio.android.toastappbase.launching;

/**
 * BaseLaunching의 업데이트 체크 결과를 받기 위한 리스너
 */
public interface BaseLaunchingListener {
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
     */
    void onUpdateCheckSucceed(BaseLaunchingResult launchingResult, BaseLaunchingInfo launchingInfo);
}
