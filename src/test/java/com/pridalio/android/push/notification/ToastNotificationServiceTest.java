/*
 * Covers what happens after a push notification is posted: a tap on its body, and a tap on a
 * dismiss button. Each test posts through NotificationHelper.showDefaultNotification and reads the
 * saved intent out of the posted Notification's PendingIntent with the shadow. It then delivers
 * that intent by hand to the component that handles it. The click listener is set on the shared
 * PushListenerRegistry singleton and cleared in a finally block, so it cannot fire in later tests.
 */
package com.pridalio.android.push.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.pridalio.android.push.ToastPushTest;
import com.pridalio.android.push.listener.ClickListener;
import com.pridalio.android.push.listener.PushListener;
import com.pridalio.android.push.listener.PushListenerRegistry;
import com.pridalio.android.push.message.ToastPushMessage;
import com.pridalio.android.push.notification.action.NotificationActionReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ToastNotificationServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @Test
    public void aClickOnTheDefaultNotificationSendsOpenedAndTellsTheClickListener() {
        List<ToastPushMessage> clicked = new ArrayList<>();
        // The listener only records each message it is handed. clicked.get(0) below reads the
        // first one.
        PushListenerRegistry.getInstance().setListener(PushListener.Type.CLICK_NOTIFICATION, (ClickListener) clicked::add);
        // The message asks for a delivery receipt with id m-3, and the OPENED receipt must carry
        // that id.
        NotificationHelper.showDefaultNotification(app, new ToastPushMessage(app, "FCM", "t", "b",
                Map.of("messageDeliveryReceipt", "true", "messageDeliveryReceiptData", "{\"id\":\"m-3\"}")));
        Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);

        try {
            // Building the IntentService with the content intent and calling handleIntent runs the
            // click path on this thread, as the system would when the body is tapped.
            Robolectric.buildIntentService(ToastNotificationService.class, shadowOf(posted.contentIntent).getSavedIntent())
                    .create().handleIntent();
        } finally {
            PushListenerRegistry.getInstance().setListener(PushListener.Type.CLICK_NOTIFICATION, null);
        }

        // The receipt is sent from another thread, so it is awaited. The listener call is read
        // after that.
        ToastPushTest.await(() -> StandIn.receipts().stream().anyMatch(r -> r.contains("\"event\":\"OPENED\"") && r.contains("m-3")));
        assertEquals("t", clicked.get(0).getTitle().toString());
    }

    @Test
    public void aTapOnADismissButtonCancelsTheNotificationWithoutClosingSystemDialogs() {
        // A rich message with a single DISMISS button, so actions[0] is that button.
        NotificationHelper.showDefaultNotification(app, new ToastPushMessage(app, "FCM", "t", "b",
                Map.of("richMessage", "{\"buttons\":[{\"buttonType\":\"DISMISS\",\"name\":\"Close\"}]}")));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification posted = shadowOf(manager).getAllNotifications().get(0);

        // The button's saved intent is handed straight to a new NotificationActionReceiver, in
        // place of the system delivering the broadcast.
        new NotificationActionReceiver().onReceive(app, shadowOf(posted.actions[0].actionIntent).getSavedIntent());

        // The tap must have cancelled the notification, leaving the manager empty.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        // Apps targeting Android 12 or later may not send it: the platform throws instead.
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .noneMatch(sent -> Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(sent.getAction())));
    }
}
