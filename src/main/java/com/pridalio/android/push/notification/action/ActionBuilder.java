/*
 * Turns a push message's button list into notification actions. Each button gets a
 * NotificationActionIntent aimed at NotificationActionReceiver, carrying the action type,
 * notification id, channel and message, and wrapped in a broadcast PendingIntent. Reply buttons
 * also get a RemoteInput so the user can type text, and open-URL buttons carry their link as a
 * parameter.
 */
package com.pridalio.android.push.notification.action;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;

import com.pridalio.android.push.listener.PushAction;
import com.pridalio.android.push.message.ButtonInfo;
import com.pridalio.android.push.message.ToastPushMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

public class ActionBuilder {

    /**
     * Buttons in display order; buildActions keeps this order in its result.
     */
    public List<ButtonInfo> buttons;

    public ActionBuilder(@NonNull List<ButtonInfo> buttons) {
        this.buttons = buttons;
    }

    /**
     * Returns one action per button, except that REPLY buttons yield nothing below Android N, so
     * the result can be shorter than the button list.
     */
    public Collection<NotificationCompat.Action> buildActions(  @NonNull Context context,
                                                                int notificationId,
                                                                @NonNull String channelId,
                                                                @NonNull ToastPushMessage message) {
        List<NotificationCompat.Action> actions = new ArrayList<>();

        for (ButtonInfo button : buttons) {
            ButtonInfo.ButtonType buttonType = button.getButtonType();

            NotificationActionIntent.Builder intentBuilder = new NotificationActionIntent.Builder(context);
            // The action type comes from the button type, so the receiver can later pick the
            // matching handler from the intent alone.
            intentBuilder.setActionType(PushAction.ActionType.fromButtonType(buttonType))
                    .setNotificationId(notificationId)
                    .setChannelId(channelId)
                    .setMessage(message);

            switch (buttonType) {
                case REPLY:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        String replyLabel = button.getHint();

                        // The same random id is the RemoteInput result key and the REPLY_INPUT_ID
                        // parameter, which is how ReplyAction finds the typed text.
                        String inputId = UUID.randomUUID().toString();
                        intentBuilder.putParameter(NotificationActionIntent.IntentParameter.REPLY_INPUT_ID, inputId);

                        RemoteInput remoteInput = new RemoteInput.Builder(inputId)
                                                          .setLabel(replyLabel)
                                                          .build();

                        NotificationActionIntent intent = intentBuilder.build();

                        // Mutable because the system must write the RemoteInput results into this
                        // intent when the reply is sent.
                        PendingIntent replyPendingIntent = PendingIntent.getBroadcast(
                                context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

                        NotificationCompat.Action.Builder actionBuilder = new NotificationCompat.Action.Builder(
                                0, button.getName(), replyPendingIntent);

                        actionBuilder.addRemoteInput(remoteInput);
                        actionBuilder.setAllowGeneratedReplies(true);
                        actions.add(actionBuilder.build());
                    }
                    // Skips the shared path below so the reply button is not added a second time
                    // as a plain action.
                    continue;

                case OPEN_URL:
                    intentBuilder.putParameter(NotificationActionIntent.IntentParameter.OPEN_URL_LINK, button.getLink());
                    break;

                default:
                    break;
            }

            NotificationActionIntent intent = intentBuilder.build();
            // Request code 0 is shared by all buttons; the random data URI set in the intent keeps
            // their PendingIntents distinct.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            actions.add(new NotificationCompat.Action(0, button.getName(), pendingIntent));
        }

        return actions;
    }

}
