/*
 * Runs the shared cancel-and-notify steps, then opens the link that ActionBuilder stored on
 * OPEN_URL buttons.
 */
package com.pridalio.android.push.notification.action;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pridalio.android.push.PushLogger;

public class OpenUrlAction extends ActionHandler {

    public static final String TAG = "f";

    @Override
    public void handle(@NonNull Context context, @NonNull NotificationActionIntent intent) {
        super.handle(context, intent);

        // Null when the intent carried no OPEN_URL_LINK parameter.
        String url = intent.getParameter(NotificationActionIntent.IntentParameter.OPEN_URL_LINK);
        // openUrl reports failure through its return value; this only logs it.
        if (!com.pridalio.android.push.notification.util.NotificationHelper.openUrl(context, url)) {
            PushLogger.logWarning(TAG, "Failed to open url: " + url);
        }
    }

}
