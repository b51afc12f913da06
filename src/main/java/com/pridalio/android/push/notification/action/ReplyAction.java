/*
 * Handles reply buttons: it reads the text typed into the notification, sends a PushAction that
 * includes that text, and, if a listener of the deprecated receive-action type is registered, also
 * passes it a payload built from every intent extra.
 */
package com.pridalio.android.push.notification.action;

import android.app.RemoteInput;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.pridalio.android.push.PushLogger;
import com.pridalio.android.push.listener.DeprecatedActionListener;
import com.pridalio.android.push.listener.PushAction;
import com.pridalio.android.push.listener.PushListener;
import com.pridalio.android.push.listener.PushListenerRegistry;
import com.pridalio.android.util.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

public class ReplyAction extends ActionHandler {

    public static final String TAG = "b";

    @Override
    public void handle(@NonNull final Context context, @NonNull final NotificationActionIntent intent) {
        // Does not call super.handle, so no close-dialogs broadcast is sent and the shared
        // PushAction without text is not dispatched; only the cancel is repeated here.
        NotificationManagerCompat.from(context).cancel(intent.getNotificationId());

        CharSequence userText = getUserText(intent);
        // Dispatches even when the text is null, so listeners still learn that the reply button
        // was used.
        dispatchAction(intent, userText);

        if (userText == null) {
            PushLogger.logWarning(TAG, "UserText is null.");
            return;
        }

        final PushListener listener = PushListenerRegistry.getInstance().getListener(
                PushListener.Type.DEPRECATED_RECEIVE_ACTION);

        if (listener != null) {
            // Every non-null extra is flattened with toString, so the listener gets strings, the
            // message included.
            Map<String, String> data = new HashMap<>();

            Bundle b = intent.getExtras();
            if (b != null) {
                for (String key : b.keySet()) {
                    Object value = b.get(key);
                    if (value != null) {
                        data.put(key, value.toString());
                    }
                }
            }

            final DeprecatedActionListener.ActionPayload payload =
                    new DeprecatedActionListener.ActionPayload(
                            intent,
                            userText,
                            intent.getNotificationId(),
                            intent.getChannelId(),
                            data);

            // The deprecated listener is always called on the main thread, even though this runs
            // inside the receiver.
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ((DeprecatedActionListener) listener).onDeprecatedAction(context, payload);
                }
            });
        }
    }

    @Nullable
    public final CharSequence getUserText(@NonNull NotificationActionIntent intent) {
        CharSequence userText = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            String input = intent.getParameter(NotificationActionIntent.IntentParameter.REPLY_INPUT_ID);
            if (input == null) {
                PushLogger.logWarning(TAG, "Input id is null.");
                return null;
            }

            Bundle results = RemoteInput.getResultsFromIntent(intent);
            if (results == null) {
                PushLogger.logWarning(TAG, "Bundle in RemoteInput is null.");
                return null;
            }

            userText = results.getCharSequence(input);
        }
        return userText;
    }

    public final void dispatchAction(@NonNull NotificationActionIntent intent, @Nullable CharSequence userText) {
        PushAction.Builder actionBuilder = PushAction.builder(intent.getActionType())
                .setNotificationId(intent.getNotificationId())
                .setNotificationChannel(intent.getChannelId())
                .setMessage(intent.getMessage())
                .setUserText(userText);

        PushListenerRegistry.getInstance().dispatchAction(actionBuilder.build());
    }
}
