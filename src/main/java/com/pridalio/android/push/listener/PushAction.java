/*
 * Describes a non-click action on a push notification: its ActionType, the notification id and
 * channel, the message, and optional user-entered text. Instances come from Builder, whose setters
 * chain and whose build passes the builder to the constructor. The constructor rejects a missing
 * channel or message with IllegalArgumentException. ActionType maps button types and strings onto
 * its four constants by exact name.
 */
package com.pridalio.android.push.listener;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.push.message.ButtonInfo;
import com.pridalio.android.push.message.ToastPushMessage;

/**
 * 푸시 메시지의 클릭 외 액션에 대한 정보를 갖고 있습니다.
 */
@SuppressWarnings("WeakerAccess")
public class PushAction {
    @NonNull
    public static Builder builder(@NonNull ActionType type) {
        return new Builder(type);
    }

    /**
     * 액션 이벤트 타입입니다.
     */
    public enum ActionType {
        REPLY, OPEN_APP, OPEN_URL, DISMISS;

        /**
         * Converts by name, so a button type must share a constant name with ActionType. UNKNOWN
         * is rejected first, and any other unmatched name fails in valueOf with
         * IllegalArgumentException.
         */
        @NonNull
        public static ActionType fromButtonType(@NonNull ButtonInfo.ButtonType buttonType) {
            if (buttonType == ButtonInfo.ButtonType.UNKNOWN) {
                throw new IllegalArgumentException(buttonType.name() + "is not support action type.");
            }

            return fromName(buttonType.name());
        }

        @NonNull
        public static ActionType fromName(@Nullable String name) {
            if (TextUtils.isEmpty(name)) {
                throw new IllegalArgumentException("ActionType can not be null or empty.");
            }

            return ActionType.valueOf(name);
        }
    }

    @NonNull
    private final ActionType type;
    /**
     * Stays 0 when the builder never sets it.
     */
    private int notificationId;
    @NonNull
    private final String notificationChannel;
    @NonNull
    private final ToastPushMessage message;
    /**
     * Null when no text was entered.
     */
    @Nullable
    private CharSequence userText;

    public PushAction(@NonNull Builder builder) {
        // Checked before any field is assigned, so no PushAction is created without a channel and
        // a message.
        if (Builder.getNotificationChannel(builder) == null || Builder.getMessage(builder) == null) {
            throw new IllegalArgumentException("notificationChannel and message can not bil null.");
        }

        this.type = Builder.getType(builder);
        this.notificationId = Builder.getNotificationId(builder);
        this.notificationChannel = Builder.getNotificationChannel(builder);
        this.message = Builder.getMessage(builder);
        this.userText = Builder.getUserText(builder);
    }

    @Override
    @NonNull
    public String toString() {
        return "PushAction{" +
                "actionType='" + type.name() + '\'' +
                ", notificationId=" + notificationId +
                ", notificationChannel='" + notificationChannel + '\'' +
                ", message=" + message.toString() +
                ", userText=" + userText +
                '}';
    }

    /**
     * Holds values until build. Only the type is required up front, and build can be called again
     * to create separate actions from the same state.
     */
    public static class Builder {
        private int notificationId;
        @NonNull
        private final ActionType type;
        @Nullable
        private String notificationChannel;
        @Nullable
        private ToastPushMessage message;
        @Nullable
        private CharSequence userText;

        public Builder(@NonNull ActionType type) {
            this.type = type;
        }

        public Builder setNotificationId(int notificationId) {
            this.notificationId = notificationId;
            return this;
        }

        public Builder setNotificationChannel(@Nullable String notificationChannel) {
            this.notificationChannel = notificationChannel;
            return this;
        }

        public Builder setMessage(@Nullable ToastPushMessage message) {
            this.message = message;
            return this;
        }

        public Builder setUserText(@Nullable CharSequence userText) {
            this.userText = userText;
            return this;
        }

        public PushAction build() {
            return new PushAction(this);
        }

        /**
         * Static accessors let PushAction's constructor read the builder's private fields.
         */
        private static int getNotificationId(Builder builder) {
            return builder.notificationId;
        }

        private static ActionType getType(Builder builder) {
            return builder.type;
        }

        private static String getNotificationChannel(Builder builder) {
            return builder.notificationChannel;
        }

        private static ToastPushMessage getMessage(Builder builder) {
            return builder.message;
        }

        private static CharSequence getUserText(Builder builder) {
            return builder.userText;
        }
    }
}
