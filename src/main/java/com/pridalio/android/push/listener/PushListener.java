package com.pridalio.android.push.listener;

/**
 * Push connector의 리스너입니다.
 *
 * {@link ClickListener}, {@link ActionListener}, {@link ReceiveMessageListener}를 등록합니다.
 *
 * 각 리스너는 서로 다른 시점에 푸시 메시지의 정보를 담아 메인 스레드에서 콜백 합니다.
 *
 */
@SuppressWarnings("unused")
public interface PushListener {
    /**
     * 리스너 타입 입니다.
     */
    enum Type {
        /**
         * 푸시메시지 수신시 호출되는 리스너 타입입니다.
         *
         * @see ReceiveMessageListener
         */
        RECEIVE_MESSAGE,
        /**
         * 푸시메시지의 단축 버튼 클릭 시점에 호출되는 리스너 타입입니다.
         *
         * @see ActionListener
         */
        RECEIVE_ACTION,
        /**
         * 푸시메시지의 클릭 시점에 호출되는 리스너 타입입니다.
         *
         * @see ClickListener
         */
        CLICK_NOTIFICATION,
        /**
         * 이전 방식의 단축 버튼 액션 리스너 타입입니다.
         *
         * @see DeprecatedActionListener
         */
        DEPRECATED_RECEIVE_ACTION;
    }
}
