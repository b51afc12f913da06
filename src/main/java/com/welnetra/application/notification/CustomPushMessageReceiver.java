/*
 * Handles incoming pushes from the push library according to app state. In the foreground it posts
 * badge refresh events and the converted message on app-wide event singletons. In the background
 * it shows a system notification through this package's NotificationHelper. buildPushMessage
 * converts the library message into the domain PushMessage used on both paths.
 */
package com.welnetra.application.notification;

import android.content.Context;

import androidx.annotation.NonNull;

import com.welnetra.common.GlobalPushBadgeEvent;
import com.welnetra.common.PushNotificationEvent;
import com.welnetra.domain.model.push.PushMessage;
import com.pridalio.android.push.PushMessageReceiver;
import com.pridalio.android.push.message.ToastPushMessage;
import com.pridalio.android.push.message.PushMessageHolder;

public class CustomPushMessageReceiver extends PushMessageReceiver {

    @Override
    public void onMessage(@NonNull Context context, @NonNull PushMessageHolder messageHolder) {
        ToastPushMessage pushMessage = messageHolder.getMessage();
        // A holder with no message is dropped before any badge or notification work.
        if (pushMessage == null) return;

        // in the foreground only the badges and the in-app event are updated
        if (isForeground()) {
            // Both the native and the web badge refreshes are posted before the message event.
            GlobalPushBadgeEvent.getInstance().post(GlobalPushBadgeEvent.Action.REFRESH_BADGE_NATIVE);
            GlobalPushBadgeEvent.getInstance().post(GlobalPushBadgeEvent.Action.REFRESH_BADGE_WEB);
            PushNotificationEvent.getInstance().postMessage(buildPushMessage(pushMessage));
        } else {
            // A new helper is built for each background message, using the Context passed to this
            // callback.
            NotificationHelper notificationHelper = new NotificationHelper(context);

            // The library class is written fully qualified because it shares its simple name with
            // this package's NotificationHelper. The returned code becomes the notification id, so
            // messages with different codes show as separate notifications.
            int requestCode = com.pridalio.android.push.notification.util.NotificationHelper.randomRequestCode();
            notificationHelper.showNotification(requestCode, buildPushMessage(pushMessage));
        }
    }

    /**
     * A null title or body becomes an empty string, and CharSequence values are flattened with
     * toString. The click action and badge number pass through unchanged; showNotification checks
     * for a null URL and a negative count.
     */
    public final PushMessage buildPushMessage(@NonNull ToastPushMessage pushMessage) {
        return PushMessage.builder()
                .title(pushMessage.getTitle() == null ? "" : pushMessage.getTitle().toString())
                .body(pushMessage.getBody() != null ? pushMessage.getBody().toString() : "")
                .clickActionUrl(pushMessage.getClickAction())
                .unreadCount(pushMessage.getBadgeNumber())
                .build();
    }
}
