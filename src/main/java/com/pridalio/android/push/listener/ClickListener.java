package com.pridalio.android.push.listener;

import androidx.annotation.NonNull;

import com.pridalio.android.push.message.ToastPushMessage;

/**
 * 푸시 메시지 클릭 시 호출됩니다.
 *
 */
public interface ClickListener extends PushListener {
    /**
     * {@link ToastPushMessage}를 반환하며 호출됩니다.
     *
     * @param message 푸시 메시지 정보
     */
    void onClick(@NonNull ToastPushMessage message);
}
