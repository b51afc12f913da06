/*
 * Checks that a Firebase dynamic link is followed from the splash screen. The launcher intent gets
 * a serialized DynamicLinkData extra carrying the deep link. SplashActivity must first start
 * LandingActivity, and LandingActivity, built from that intent, must start MainActivity with the
 * link as ARG_URL. startUntilMain drives each step by idling the looper and draining the started
 * intents.
 */
package com.welnetra.view.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;
import com.welnetra.view.landing.LandingActivity;
import com.welnetra.view.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Application app;

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication(); // this test's app (Robolectric makes one a test)
    }

    /** Starts the activity and collects what it starts until MainActivity is among them (20 s at most). */
    private List<Intent> startUntilMain(Class<? extends android.app.Activity> activity, Intent intent) throws Exception {
        Robolectric.buildActivity(activity, intent).setup();
        List<Intent> started = new ArrayList<>();
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Drains every intent queued since the last pass, in start order, and returns as soon
            // as one targets MainActivity, so the list ends with it and holds whatever came
            // before.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(next);
                if (MainActivity.class.getName().equals(next.getComponent().getClassName())) return started;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("MainActivity not started: " + started);
    }

    @Test
    public void dynamicLinkOpensItsPageThroughLanding() throws Exception {
        String deepLink = "http://localhost:18080/web/sale?id=7";
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The extra Play services adds when the app is opened from a dynamic link.
        SafeParcelableSerializer.serializeToIntentExtra(new DynamicLinkData(null, deepLink, 0, 0L, null, null),
                launch, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA");
        // get(0) is the first activity SplashActivity started, which must be LandingActivity
        // rather than MainActivity.
        Intent landing = startUntilMain(SplashActivity.class, launch).get(0);
        assertEquals(LandingActivity.class.getName(), landing.getComponent().getClassName());

        // LandingActivity is built from the intent that SplashActivity produced, so the deep link
        // arrives exactly as the app forwarded it.
        Intent main = startUntilMain(LandingActivity.class, landing).get(0);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(deepLink, main.getStringExtra("ARG_URL"));
    }
}
