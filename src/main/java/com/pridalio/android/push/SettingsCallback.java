package com.pridalio.android.push;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Push ToastPush의 설정 변경 콜백 클래스.
 */
public interface SettingsCallback {
    /**
     * 디바이스 등록 요청에 대한 응답 Callback.
     *
     * @param result 작업의 결과를 담은 객체
     * @param registration 등록된 디바이스의 정보를 가진 객체
     */
    void onResult(@NonNull PushResult result, @Nullable DeviceRegistration registration);
}
