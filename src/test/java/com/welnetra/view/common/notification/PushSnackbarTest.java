/*
 * Checks the in-app push banner from end to end. A data-only FCM message reaches
 * FirebaseMessageReceiver while OpenSourceLicenseActivity is in front, and the banner must show
 * the message body. Tapping the banner must start LandingActivity carrying the message's link. The
 * link is built from the scheme LandingActivity declares in the manifest.
 */
package com.welnetra.view.common.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.pridalio.android.push.fcm.FirebaseMessageReceiver;
import com.welnetra.R;
import com.welnetra.view.landing.LandingActivity;
import com.welnetra.view.opensource.OpenSourceLicenseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushSnackbarTest {
    private Application app;

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication(); // this test's app (Robolectric makes one a test)
    }

    @Test
    public void aForegroundPushShowsTheBannerWhoseTapOpensItsLinkThroughLanding() throws Exception {
        // Reads the first data scheme of LandingActivity's first intent filter, so the link is one
        // the app itself handles.
        String scheme = shadowOf(app.getPackageManager())
                .getIntentFiltersForActivity(new ComponentName(app, LandingActivity.class)).get(0).getDataScheme(0);
        // The link points at a screen in the app and carries a message id in its query.
        String link = scheme + "://opensourcelicense?messageid=9";
        // setup() brings the screen to the foreground, where the banner is attached.
        OpenSourceLicenseActivity screen = Robolectric.buildActivity(OpenSourceLicenseActivity.class).setup().get();

        // setupService creates the receiver service. The title, body and clickAction keys form the
        // message's data payload.
        Robolectric.setupService(FirebaseMessageReceiver.class).onMessageReceived(new RemoteMessage.Builder("sender")
                .setData(Map.of("title", "Sale", "body", "50% off", "clickAction", link)).build());
        View banner = null;
        // Polls at most 100 times, 50 ms apart, idling the main looper until the banner view
        // exists and is visible. If it never appears, banner stays null and the next line fails.
        for (int i = 0; i < 100 && (banner == null || banner.getVisibility() != View.VISIBLE); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            banner = screen.findViewById(R.id.inapp_noti_root);
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The body, not the title, is the text placed in the banner's content view.
        assertEquals("50% off", ((android.widget.TextView) banner.findViewById(R.id.content)).getText().toString());

        banner.performClick();
        // The tap starts the next activity from the foreground screen, so it is read from that
        // screen's shadow.
        Intent landing = shadowOf(screen).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), landing.getComponent().getClassName());
        // The link passes through unchanged as the Intent's data.
        assertEquals(link, landing.getDataString());
    }
}
