/*
 * An Intent subclass that carries a notification action's type, notification id, channel, push
 * message and optional string parameters to NotificationActionReceiver. The Builder path, used by
 * ActionBuilder, aims the intent at the receiver and writes the fields as extras. fromIntent runs
 * the reverse on a received broadcast, checking each extra and rebuilding the object around a copy
 * of the incoming intent. Both constructors call putActionExtras, so the extras always mirror the
 * fields and each instance gets a fresh random data URI.
 */
package com.pridalio.android.push.notification.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.push.PushLogger;
import com.pridalio.android.push.listener.PushAction;
import com.pridalio.android.push.listener.PushAction.ActionType;
import com.pridalio.android.push.message.ToastPushMessage;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

public class NotificationActionIntent extends Intent {

    public static final String TAG = NotificationActionIntent.class.getSimpleName();

    public final PushAction.ActionType actionType;

    public final int notificationId;

    @NonNull
    public final String channelId;

    @NonNull
    public final ToastPushMessage message;

    /**
     * Keys double as extra names through their enum names; a key that is absent means the
     * parameter was never set.
     */
    @NonNull
    public final EnumMap<IntentParameter, String> parameters;

    /**
     * Restores a notification action intent from the received intent.
     * @param intent The received intent after notification options(buttons) was clicked.
     * @return {@link NotificationActionIntent} built from the received intent, or {@code null} if it is invalid.
     */
    @Nullable
    public static NotificationActionIntent fromIntent(@NonNull Intent intent) {
        // All four core extras must be present; if any one is missing, the intent is not an action
        // intent and is rejected.
        if (!intent.hasExtra("toast.push.action.type")
                || !intent.hasExtra("toast.push.action.notification.id")
                || !intent.hasExtra("toast.push.action.notification.channel")
                || !intent.hasExtra("toast.push.action.message")) {
            return null;
        }

        final PushAction.ActionType actionType = PushAction.ActionType.fromName(intent.getStringExtra("toast.push.action.type"));

        // A missing or non-int value reads as -1 and is rejected; any value from 0 upward passes,
        // for example 0 is kept and -1 returns null.
        final int notificationId = intent.getIntExtra("toast.push.action.notification.id", -1);
        if (notificationId < 0) {
            PushLogger.logWarning(TAG, "notification id MUST be positive");
            return null;
        }

        final String channelId = intent.getStringExtra("toast.push.action.notification.channel");
        // Both null and the empty string are rejected.
        if (TextUtils.isEmpty(channelId)) {
            return null;
        }

        final ToastPushMessage message;
        Parcelable p = intent.getParcelableExtra("toast.push.action.message");
        // The instanceof check also turns a null or foreign parcelable into a rejection.
        if (!(p instanceof ToastPushMessage)) {
            return null;
        } else {
            message = (ToastPushMessage) p;
        }

        // Only parameters present as extras are restored, so getParameter returns null for the
        // others, just as on the sending side.
        EnumMap<IntentParameter, String> parameters = new EnumMap<>(IntentParameter.class);
        for (IntentParameter p1 : IntentParameter.values()) {
            if (intent.hasExtra(p1.toString())) {
                parameters.put(p1, intent.getStringExtra(p1.toString()));
            }
        }

        return new NotificationActionIntent(
                intent, actionType, notificationId, channelId, message, parameters);
    }

    /**
     * @return The push action type of this notification option(button).
     */
    @NonNull
    public ActionType getActionType() {
        return actionType;
    }

    /**
     * @param key {@link IntentParameter}
     * @return param value, perhaps null
     */
    @Nullable
    public String getParameter(IntentParameter key) {
        return this.parameters.get(key);
    }

    /**
     * @return The notification identifier of the notification that this action intent is related.
     */
    public int getNotificationId() {
        return notificationId;
    }

    /**
     * @return The notification channel identifier of the notification that this action intent is related.
     */
    @NonNull
    public String getChannelId() {
        return channelId;
    }

    /**
     * @return The message information used as the notification generation.
     */
    @NonNull
    public ToastPushMessage getMessage() {
        return message;
    }

    /**
     * With request code 0 everywhere, PendingIntent matching ignores extras but compares data, so
     * without the random URI each new getBroadcast with FLAG_UPDATE_CURRENT would reuse the
     * earlier PendingIntent and overwrite its extras.
     */
    public final void putActionExtras() {
        putExtra("toast.push.action.type", actionType.toString());
        putExtra("toast.push.action.notification.id", notificationId);
        putExtra("toast.push.action.notification.channel", channelId);
        putExtra("toast.push.action.message", message);

        for (Map.Entry<IntentParameter, String> entry: parameters.entrySet()) {
            putExtra(entry.getKey().toString(), entry.getValue());
        }

        // Workaround to make PendingIntents unique.
        setData((new Uri.Builder())
                .scheme("notification")
                .authority("action")
                .appendQueryParameter("uuid", UUID.randomUUID().toString())
                .build());
    }

    /**
     * Copies the builder's fields without checks; validation happens only in fromIntent. The
     * parameter map is the builder's own object, not a copy.
     */
    public NotificationActionIntent(Builder builder) {
        super(Builder.getContext(builder), NotificationActionReceiver.class);
        actionType = Builder.getActionType(builder);
        notificationId = Builder.getNotificationId(builder);
        channelId = Builder.getChannelId(builder);
        message = Builder.getMessage(builder);
        parameters = Builder.getParameters(builder);

        putActionExtras();
    }

    /**
     * The copied intent keeps its component and extras, but putActionExtras rewrites the extras
     * from the checked fields and replaces the data with a new uuid URI.
     */
    public NotificationActionIntent(@NonNull Intent intent, ActionType actionType, int notificationId,
                                    @NonNull String channelId, @NonNull ToastPushMessage message, @NonNull EnumMap<IntentParameter, String> parameters) {
        super(intent);

        this.actionType = actionType;
        this.notificationId = notificationId;
        this.channelId = channelId;
        this.message = message;
        this.parameters = parameters;

        putActionExtras();
    }

    /**
     * The enum names are the extra keys, so renaming a constant breaks intents built before the
     * rename.
     */
    public enum IntentParameter {
        REPLY_INPUT_ID,
        OPEN_URL_LINK
    }

    /**
     * A mutable builder whose setters return itself for chaining; the parameter map starts empty.
     */
    public static class Builder {
        public Context context;
        public int notificationId;
        public String channelId;
        public ActionType actionType;
        public ToastPushMessage message;
        public EnumMap<IntentParameter, String> parameters;

        public Builder(@NonNull Context context) {
            this.context = context;
            this.parameters = new EnumMap<>(IntentParameter.class);
        }

        public static Context getContext(Builder t) {
            return t.context;
        }

        public static ActionType getActionType(Builder t) {
            return t.actionType;
        }

        public static int getNotificationId(Builder t) {
            return t.notificationId;
        }

        public static String getChannelId(Builder t) {
            return t.channelId;
        }

        public static ToastPushMessage getMessage(Builder t) {
            return t.message;
        }

        public static EnumMap getParameters(Builder t) {
            return t.parameters;
        }

        public Builder setNotificationId(int value) {
            notificationId = value;
            return this;
        }

        public Builder setActionType(ActionType value) {
            actionType = value;
            return this;
        }

        public Builder setMessage(ToastPushMessage value) {
            message = value;
            return this;
        }

        public Builder putParameter(IntentParameter key, String value) {
            parameters.put(key, value);
            return this;
        }

        public Builder setChannelId(String value) {
            channelId = value;
            return this;
        }

        /**
         * Each call makes a new intent with its own random URI, so one builder can produce several
         * distinct PendingIntents.
         */
        public NotificationActionIntent build() {
            return new NotificationActionIntent(this);
        }
    }
}
