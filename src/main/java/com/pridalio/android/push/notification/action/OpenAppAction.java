/*
 * Runs the shared cancel-and-notify steps, then brings the app forward.
 */
package com.pridalio.android.push.notification.action;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

public class OpenAppAction extends ActionHandler {

    @Override
    public void handle(@NonNull Context context, @NonNull NotificationActionIntent intent) {
        super.handle(context, intent);

        // Uses the package's launcher entry, so the app opens at its main activity, not at a
        // screen chosen by the message.
        Intent launchIntent = context.getPackageManager()
                       .getLaunchIntentForPackage(context.getPackageName());
        context.startActivity(launchIntent);
    }

}
