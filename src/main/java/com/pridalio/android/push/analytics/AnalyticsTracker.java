/*
 * Thin entry point for push analytics: builds events from messages and hands valid ones to the
 * AnalyticsQueue, logging queue IOExceptions instead of throwing.
 */
package com.pridalio.android.push.analytics;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pridalio.android.push.PushLogger;
import com.pridalio.android.push.analytics.delivery.AnalyticsQueue;
import com.pridalio.android.push.message.ToastPushMessage;

import java.io.IOException;

public class AnalyticsTracker {
    public static final String TAG = "a";

    /**
     * Calls AnalyticsQueue.getInstance only to obtain the queue up front; the returned instance is
     * discarded and failures are only logged.
     */
    public static void createTransfer(@NonNull final Context context) {
        try {
            AnalyticsQueue.getInstance(context);
        } catch (IOException ex) {
            PushLogger.logError(TAG, "Failed to create transfer", ex);
        }
    }

    /**
     * 이벤트를 생성하여 반환합니다.
     *
     * @param context   Context 객체
     * @param eventType 이벤트 종류 (RECEIVED|OPENED)
     * @param message   이벤트 대상 메시지
     */
    @NonNull
    public static AnalyticsEvent createEvent(@NonNull final Context context, @NonNull final String eventType,
                                             @NonNull final ToastPushMessage message) {
        // The event type is not checked here; isValid later rejects anything other than RECEIVED
        // or OPENED.
        return new AnalyticsEvent.AnalyticsEventBuilder(context, eventType).fromMessage(message)
                                                                           .build();
    }

    /**
     * 이벤트 전송 예약
     *
     * @param context Context 객체
     * @param event   AnalyticsEvent 객체
     */
    public static void sendEvent(@NonNull final Context context, @NonNull final AnalyticsEvent event) {
        // Invalid events are dropped after isValid logs why. Enqueue failures are only logged, so
        // callers such as message dispatch always continue.
        if (!event.isValid()) {
            return;
        }
        try {
            AnalyticsQueue.getInstance(context).enqueue(event);
        } catch (IOException ex) {
            PushLogger.logError(TAG, "Failed to create transfer", ex);
        }
    }

}
