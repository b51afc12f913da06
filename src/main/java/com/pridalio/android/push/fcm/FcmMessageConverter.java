/*
 * Turns an FCM RemoteMessage into a ToastPushMessage tagged "FCM". It reads only the data payload:
 * title and body come from its "title" and "body" keys (null when missing), and the whole data map
 * is passed along.
 */
package com.pridalio.android.push.fcm;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.pridalio.android.push.message.ToastPushMessage;

import java.util.Map;

public class FcmMessageConverter {
    public RemoteMessage remoteMessage;

    public FcmMessageConverter(RemoteMessage remoteMessage) {
        this.remoteMessage = remoteMessage;
    }

    public ToastPushMessage toToastPushMessage(Context context) {
        Map<String, String> data = remoteMessage.getData();
        String title = data.get("title");
        String body = data.get("body");
        return new ToastPushMessage(context, "FCM", title, body, data);
    }
}
