/*
 * Feeds data messages straight to FirebaseMessageReceiver.onMessageReceived and checks two things:
 * the delivery receipts StandIn records and the notifications the shadow NotificationManager
 * holds. Receipts arrive on other threads, so the receipt test waits with ToastPushTest.await.
 */
package com.pridalio.android.push.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;

import com.google.firebase.messaging.RemoteMessage;
import com.pridalio.android.push.ToastPushTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import stubs.StandIn;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessageReceiverTest {
    @Before
    public void setUp() {
        StandIn.reset();
    }

    @Test
    public void aReceiptIsSentOnlyForAMessageThatAsksForIt() {
        FirebaseMessageReceiver service = Robolectric.setupService(FirebaseMessageReceiver.class);
        // Message a has receipt data but no messageDeliveryReceipt flag. Message b has both, so
        // only m-2 may lead to a receipt.
        service.onMessageReceived(new RemoteMessage.Builder("sender").setData(Map.of("title", "a",
                "messageDeliveryReceiptData", "{\"id\":\"m-1\"}")).build());
        service.onMessageReceived(new RemoteMessage.Builder("sender").setData(Map.of("title", "b",
                "messageDeliveryReceipt", "true", "messageDeliveryReceiptData", "{\"id\":\"m-2\"}")).build());

        // the queue sends in order, so once m-2 is in, m-1 would be too had it been queued
        ToastPushTest.await(() -> !StandIn.receipts().isEmpty());
        // Exactly one receipt is expected, even though message a carried receipt data too.
        assertEquals(1, StandIn.receipts().size());
        String receipt = StandIn.receipts().get(0);
        assertTrue(receipt, receipt.contains("\"event\":\"RECEIVED\"") && receipt.contains("m-2"));
    }

    @Test
    public void aRichMessageWhoseButtonsAreNullIsStillShown() {
        // A richMessage whose buttons field is null must not stop the notification from being
        // built. Idling the main looper lets a post made there land before the count.
        Robolectric.setupService(FirebaseMessageReceiver.class).onMessageReceived(new RemoteMessage.Builder("sender")
                .setData(Map.of("title", "t", "body", "b", "richMessage", "{\"buttons\":null}")).build());
        ShadowLooper.idleMainLooper();

        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class))
                .getAllNotifications().size());
    }
}
