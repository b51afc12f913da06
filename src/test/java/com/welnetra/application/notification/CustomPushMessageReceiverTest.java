/*
 * Runs a push through the shared FirebaseMessageReceiver and checks the app's side of it. In the
 * background a notification is posted. In the foreground none is posted, and the message goes to
 * PushNotificationEvent instead. receive builds the data message with title, body, click action
 * and badge, idles the main looper, and returns every notification the shadow NotificationManager
 * holds. Setting up SplashActivity first is what makes the foreground case.
 */
package com.welnetra.application.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.pridalio.android.push.fcm.FirebaseMessageReceiver;
import com.welnetra.common.PushNotificationEvent;
import com.welnetra.view.landing.LandingActivity;
import com.welnetra.view.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

/** A push message handed to the app's FirebaseMessagingService as FCM does, in the background and the foreground. */
@RunWith(RobolectricTestRunner.class)
public class CustomPushMessageReceiverTest {
    /**
     * The click action holds a URL-encoded url and a messageid. The tap intent must keep this
     * exact string as its data.
     */
    private static final String CLICK = "fashiongoapp://webview?url=https%3A%2F%2Fexample.com&messageid=7";
    private final Application app = RuntimeEnvironment.getApplication();

    private List<Notification> receive(String title) {
        Robolectric.setupService(FirebaseMessageReceiver.class).onMessageReceived(new RemoteMessage.Builder("sender")
                .setData(Map.of("title", title, "body", "50% off", "clickAction", CLICK, "badge", "3")).build());
        ShadowLooper.idleMainLooper();
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void inTheBackgroundANotificationOpensLanding() {
        List<Notification> posted = receive("Sale");

        assertEquals(1, posted.size());
        assertEquals("Sale", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The badge is sent as the text "3" and must come out as the int Notification.number 3.
        assertEquals(3, posted.get(0).number);
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        // The tap opens LandingActivity directly, with the click action as its data.
        assertEquals(LandingActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(CLICK, tap.getDataString());
    }

    @Test
    public void inTheForegroundTheInAppEventIsRaised() {
        // A resumed activity puts the app in the foreground for the receiver.
        Robolectric.buildActivity(SplashActivity.class).setup();

        // No system notification is posted in the foreground. The title reaches the event's
        // pushMessages value instead.
        assertTrue(receive("Hello").isEmpty());
        assertEquals("Hello", PushNotificationEvent.getInstance().pushMessages.getValue().getTitle());
    }
}
