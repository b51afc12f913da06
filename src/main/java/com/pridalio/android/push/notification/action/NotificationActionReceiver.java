/*
 * Receives the broadcasts sent by notification action buttons and routes each one. The intent is
 * first restored through NotificationActionIntent.fromIntent; invalid ones are logged and dropped.
 * For any type other than DISMISS, an OPENED analytics event is sent when the message asks for
 * delivery receipts, and then the handler that matches the action type does the rest.
 */
package com.pridalio.android.push.notification.action;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.pridalio.android.push.PushLogger;
import com.pridalio.android.push.analytics.AnalyticsTracker;
import com.pridalio.android.push.listener.PushAction;

/**
 * A broadcast receiver class(inheriting {@link android.content.BroadcastReceiver}) that receives the {@link Intent}
 * fired when the user clicks an action button of a notification.
 */
public class NotificationActionReceiver extends BroadcastReceiver {

    public static final String TAG = NotificationActionReceiver.class.getSimpleName();

    public final void handleIntent(@NonNull Context context, @NonNull Intent intent) {
        // Returns null when any core extra is missing or malformed, which covers broadcasts not
        // built by ActionBuilder.
        NotificationActionIntent actionIntent = NotificationActionIntent.fromIntent(intent);
        if (actionIntent == null) {
            PushLogger.logInfo(TAG, "Intent for Notification.Action is invalid : " + intent);
            return;
        }
        
        PushAction.ActionType actionType = actionIntent.getActionType();

        /* 
            Trigger Send OPENED Delivery Receipt
            Do not trigger when action type is DISMISS.
        */
        if (actionType != PushAction.ActionType.DISMISS
                && actionIntent.getMessage().isDeliveryReceiptEnabled()) {
            // Sent before the handler runs, so the event goes out even if the handler then fails.
            AnalyticsTracker.sendEvent(context,
                    AnalyticsTracker.createEvent(context, "OPENED", actionIntent.getMessage()));
        }

        ActionHandler handler = null;
        // A new handler object is made per broadcast; handlers keep no state between calls.
        switch (actionType) {
            case OPEN_APP:
                handler = new OpenAppAction();
                break;

            case OPEN_URL:
                handler = new OpenUrlAction();
                break;

            case DISMISS:
                handler = new DismissAction();
                break;

            case REPLY:
                handler = new ReplyAction();
                break;

            default:
                break;
        }

        handler.handle(context, actionIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // All work runs synchronously inside onReceive.
        handleIntent(context, intent);
    }

}
