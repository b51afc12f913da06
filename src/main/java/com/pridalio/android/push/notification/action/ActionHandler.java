/*
 * Holds the steps every notification action shares: cancel the tapped notification, close the
 * system dialogs on older releases, then pass a PushAction built from the intent's type, id,
 * channel and message to the listener registry. Subclasses run these steps first and then add
 * their own work.
 */
package com.pridalio.android.push.notification.action;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.pridalio.android.push.listener.PushAction;
import com.pridalio.android.push.listener.PushListenerRegistry;

public class ActionHandler {

    /**
     * Shared handling for every action: cancel the notification, collapse system dialogs on
     * releases that allow it, then notify listeners.
     */
    public void handle(@NonNull Context context, @NonNull NotificationActionIntent intent) {
        // Uses the id carried in the intent, so it removes exactly the notification the button
        // belonged to.
        NotificationManagerCompat.from(context).cancel(intent.getNotificationId());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }

        // Builds the PushAction only from fields that fromIntent has already checked.
        PushAction.Builder actionBuilder = PushAction.builder(intent.getActionType())
                                             .setNotificationId(intent.getNotificationId())
                                             .setNotificationChannel(intent.getChannelId())
                                             .setMessage(intent.getMessage());

        PushListenerRegistry.getInstance().dispatchAction(actionBuilder.build());
    }

}
