package com.pridalio.android.push;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 *
 * ToastPush 서버 요청의 결과를 받을 수 있는 Callback.
 */
public interface ConfigCallback {
    /**
     * 요청에 대한 응답 Callback.
     *
     * @param result 작업의 결과를 담은 객체
     * @param registration 등록된 디바이스의 정보를 가진 객체
     */
    void onResult(@NonNull PushResult result, @Nullable DeviceRegistration registration);
}
