package com.pridalio.android.push.notification;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import com.pridalio.android.push.ToastPushTest;
import com.pridalio.android.push.message.ToastPushMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
    public void aClickOnTheDefaultNotificationSendsOpened() {
        NotificationHelper.showDefaultNotification(app, new ToastPushMessage(app, "FCM", "t", "b",
                Map.of("messageDeliveryReceipt", "true", "messageDeliveryReceiptData", "{\"id\":\"m-3\"}")));
        Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);

        Robolectric.buildIntentService(ToastNotificationService.class, shadowOf(posted.contentIntent).getSavedIntent())
                .create().handleIntent();

        ToastPushTest.await(() -> StandIn.receipts().stream().anyMatch(r -> r.contains("\"event\":\"OPENED\"") && r.contains("m-3")));
    }
}
