package com.pridalio.android.push.listener;

import androidx.annotation.NonNull;

/**
 * 단축 버튼 클릭 시 호출되는 리스너입니다.
 *
 */
public interface ActionListener extends PushListener {
    /**
     * {@link PushAction}을 반환하며 호출됩니다.
     *
     * @param action 버튼의 액션 타입 및 푸시 메시지 정보
     */
    void onAction(@NonNull PushAction action);
}
