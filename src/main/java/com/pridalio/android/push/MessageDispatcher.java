/*
 * Delivers a received push message inside the app. It optionally queues a RECEIVED analytics
 * event, then either broadcasts the message to the app's own receivers or, when there are none,
 * shows a default notification depending on foreground state. The push listener registry is
 * notified last in every case, with the same foreground flag.
 */
package com.pridalio.android.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.application.ApplicationLifecycle;
import com.pridalio.android.push.analytics.AnalyticsTracker;
import com.pridalio.android.push.listener.PushListenerRegistry;
import com.pridalio.android.push.message.ToastPushMessage;
import com.pridalio.android.push.notification.NotificationHelper;
import com.pridalio.android.push.notification.NotificationOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * ToastPush 메시지를 전달하는 클래스입니다.
 */
public final class MessageDispatcher {
    /**
     * ToastPush 메시지를 이벤트로 전달합니다.
     *
     * @param context 컨텍스트
     * @param message Push 메시지
     * @param notId 수신자 Intent의 "com.pridalio.android.push.sender" extra로 전달할 값 (null이면 생략)
     */
    public static void dispatchMessage(
            @NonNull final Context context,
            @NonNull final ToastPushMessage message,
            @Nullable final String notId) {
        // Receipt tracking runs before delivery, whichever delivery path is then taken.
        if (message.isDeliveryReceiptEnabled()) {
            AnalyticsTracker.sendEvent(context,
                            AnalyticsTracker.createEvent(context, "RECEIVED", message));
        }

        final ArrayList<Intent> intents = getReceiverIntents(context);
        final boolean active = ApplicationLifecycle.isForeground();

        // Receivers take precedence: when any exist, this method shows no default notification.
        if (intents.size() > 0) {
            // For package com.example.app this yields
            // com.example.app.toast.push.permission.RECEIVE, so only holders of that permission
            // get the broadcast.
            final String permission = String.format("%s.%s",
                    context.getPackageName(),
                    "toast.push.permission.RECEIVE");

            for (Intent intent : intents) {
                intent.putExtra("com.pridalio.android.push.message", message);

                if (notId != null) {
                    intent.putExtra("com.pridalio.android.push.sender", notId);
                }

                context.sendBroadcast(intent, permission);
            }
        } else if (!active) {
            NotificationHelper.showDefaultNotification(context, message);
        } else {
            // In the foreground a default notification appears only if stored default options
            // exist and enable foreground display; null options mean nothing is shown.
            NotificationOptions options = NotificationHelper.getDefaultOptions(context);

            if (options != null && options.isForegroundEnabled()) {
                NotificationHelper.showDefaultNotification(context, message);
            }
        }

        PushListenerRegistry.getInstance()
                          .dispatchMessage(message, active);
    }

    @NonNull
    public static ArrayList<Intent> getReceiverIntents(@NonNull final Context context) {
        // The action and package are used only for the lookup; each returned intent is built from
        // a class name alone, with no action set.
        final Intent intent = new Intent("com.pridalio.android.push.MESSAGE_EVENT");
        intent.setPackage(context.getPackageName());

        final List<ResolveInfo> appReceivers = context.getPackageManager()
                                                     .queryBroadcastReceivers(intent, 0x00000000);
        final ArrayList<Intent> receiverIntents = new ArrayList<>();

        if (appReceivers.size() > 0) {
            for (ResolveInfo resolveInfo : appReceivers) {
                try {
                    // A receiver whose class cannot be loaded is logged and skipped, so the list
                    // may be shorter than the query result, or empty.
                    receiverIntents.add(new Intent(context, Class.forName(resolveInfo.activityInfo.name)));
                } catch (ClassNotFoundException e) {
                    PushLogger.logError("ToastPushMessageHandler", "class not found.", e);
                }
            }
        }

        return receiverIntents;
    }
}
