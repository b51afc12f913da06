package com.pridalio.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.pridalio.android.application.ApplicationLifecycle;
import com.pridalio.android.push.message.PushMessageHolder;
import com.pridalio.android.push.message.ToastPushMessage;

/**
 * Subclasses receive the broadcasts sent by MessageDispatcher. onReceive is final, so subclasses
 * see only onMessage.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    /**
     * 콜백으로 넘어오는 메시지를 처리합니다.
     *
     * @param context 앱 컨텍스트
     * @param message push 메시지
     */
    public abstract void onMessage(@NonNull Context context, @NonNull PushMessageHolder message);

    /**
     * 앱이 포그라운드 상태라면 {@code true}를 반환합니다.
     *
     * @return 앱이 포그라운드 상태라면 {@code true}, 백그라운드 상태라면 {@code false}
     */
    public final boolean isForeground() {
        return ApplicationLifecycle.isForeground();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // These extra keys must match the ones MessageDispatcher writes. The sender extra is null
        // when it was not given.
        ToastPushMessage message = (ToastPushMessage) intent.getParcelableExtra("com.pridalio.android.push.message");
        String notId = intent.getStringExtra("com.pridalio.android.push.sender");

        // The channel id is fixed here for every message.
        onMessage(context, new PushMessageHolder("toast-default-channel", message, notId));
    }
}
