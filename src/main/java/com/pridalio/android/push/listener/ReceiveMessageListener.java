package com.pridalio.android.push.listener;

import androidx.annotation.NonNull;

import com.pridalio.android.push.message.ToastPushMessage;

/**
 * 푸시 메시지 수신 시 호출되는 리스너입니다.
 *
 */
public interface ReceiveMessageListener extends PushListener {
    /**
     * {@link ToastPushMessage}를 반환하며 호출됩니다.
     *
     * @param message       푸시 메시지 정보
     * @param isOpenedApp   푸시 메시지를 수신할 때 애플리케이션의 수행 상태여부
     */
    void onReceive(@NonNull ToastPushMessage message, boolean isOpenedApp);
}
