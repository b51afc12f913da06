/*
 * Handles the intent sent when a notification is tapped, on the IntentService worker thread. If
 * the extras carry a ToastPushMessage, it may report an OPENED analytics event, notifies the
 * registered push listeners, and opens the message's click-action URL, stopping there when that
 * succeeds. Otherwise, or when no message is present, it sends the PendingIntent stored in the
 * extras.
 */
package com.pridalio.android.push.notification;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.pridalio.android.push.PushLogger;
import com.pridalio.android.push.analytics.AnalyticsEvent;
import com.pridalio.android.push.analytics.AnalyticsTracker;
import com.pridalio.android.push.listener.PushListenerRegistry;
import com.pridalio.android.push.message.ToastPushMessage;
import com.pridalio.android.push.notification.util.NotificationHelper;
import com.pridalio.android.util.StringUtils;

/**
 * Receive notification intents and handle the message.
 * For example, perform the specific action.
 */
public class ToastNotificationService extends IntentService {

    public static final String TAG = ToastNotificationService.class.getSimpleName();

    /**
     * Instantiates a new ToastNotificationService.
     */
    public ToastNotificationService() {
        super(TAG);
    }

    /**
     * Intents without extras are ignored with a warning, so neither the listeners nor the content
     * intent are reached.
     */
    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            PushLogger.logWarning(TAG, "Failed to handle notification intent: intent or bundle is null");
            return;
        }

        Context context = getApplicationContext();
        Bundle bundle = intent.getExtras();

        // Any value that is not a ToastPushMessage, including a missing one, skips analytics,
        // listeners and the URL, and goes straight to the content intent.
        Parcelable pushMessageParcelable = bundle.getParcelable("com.pridalio.android.push.notification.message");
        if (pushMessageParcelable instanceof ToastPushMessage) {
            ToastPushMessage pushMessage = (ToastPushMessage) pushMessageParcelable;
            // The OPENED event is sent only when the message asks for delivery receipts and the
            // created event passes isValid.
            if (pushMessage.isDeliveryReceiptEnabled()) {
                // Send the OPENED analytics event.
                AnalyticsEvent event = AnalyticsTracker.createEvent(context, "OPENED", pushMessage);
                if (event.isValid()) {
                    AnalyticsTracker.sendEvent(context, event);
                }
            }

            // Dispatch the click action to the push listener.
            PushListenerRegistry.getInstance().dispatchClick(pushMessage);

            // Perform click action; the content intent is skipped when the url is opened.
            if (!StringUtils.isNullOrEmpty(pushMessage.getClickAction())) {
                // A successfully opened URL ends handling, so the content intent is not sent; a
                // URL that fails to open is logged and handling falls through to the content
                // intent.
                if (NotificationHelper.openUrl(context, pushMessage.getClickAction())) {
                    return;
                }
                PushLogger.logWarning(TAG, "Failed to open url: " + pushMessage.getClickAction());
            }
        }

        // Custom handling for default content intent.
        Parcelable contentIntentParcelable = bundle.getParcelable("com.pridalio.android.push.notification.contentIntent");
        // A missing or wrongly typed content intent ends handling silently; a cancelled
        // PendingIntent is logged and not retried.
        if (contentIntentParcelable instanceof PendingIntent) {
            PendingIntent contentIntent = (PendingIntent) contentIntentParcelable;
            try {
                contentIntent.send();
            } catch (PendingIntent.CanceledException e) {
                PushLogger.logError(TAG, "Failed to send pending intent for notification", e);
            }
        }
    }
}
