/*
 * Starts SplashActivity with StandIn set to a launching mode and follows the result of the
 * launching check. The splash may go on to MainActivity, show LaunchingDialogFragment dialogs, or
 * finish. Network and Rx work run on other threads, so every check polls through await, which
 * idles the main looper between tries and fails after 30 s. wentOnToMain reads the shadow's queue
 * of started activities, and awaitDialog finds the dialog by its fragment tag. The last test
 * subscribes to LaunchingRemoteDataSource after its fetch has already ended and still expects the
 * result.
 */
package com.welnetra.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.welnetra.R;
import com.welnetra.application.preferences.NonCryptoAppPreferences;
import com.welnetra.data.datasource.remote.LaunchingRemoteDataSource;
import com.welnetra.data.datasource.remote.network.model.ToastLaunchingResult;
import com.welnetra.domain.model.launching.LaunchingType;
import com.welnetra.view.dialog.launching.LaunchingDialogFragment;
import com.welnetra.view.main.MainActivity;
import com.welnetra.view.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import stubs.StandIn;

/**
 * The launching check a screen runs at its start (LaunchingManager on ON_START), against the
 * stand-in launching server, from the splash screen as the system starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchingManagerTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @Test
    public void noUpdate_screenGoesOn_andSavesTheServerSettings() {
        StandIn.setLaunching("none");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        awaitMain(splash);
        NonCryptoAppPreferences settings = NonCryptoAppPreferences.getInstance();
        // The saved settings are awaited through the image limit. The license text and review
        // count are read only after it holds.
        await(() -> settings.getMaxImageBytes() == 10485760L);
        assertTrue(settings.getOpenSourceLicense().startsWith("Gson, OkHttp"));
        assertEquals(10, settings.getAppOpenCountToTriggerReview());
    }

    @Test
    public void noticeThenRecommendedUpdate_twoDialogsInOrder_thenGoesOn_andNotShownAgain() {
        // This mode answers with a notice and then an optional update. Each dialog must appear
        // only after the one before it is closed.
        StandIn.setLaunching("notice_recommended");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        LaunchingDialogFragment notice = awaitDialog(splash, null);
        assertEquals(LaunchingType.NOTICE, notice.params.getLaunchingType());
        // Closing with the negative button postpones the notice. Passing notice as previous makes
        // awaitDialog skip that same fragment if it is still under the tag.
        notice.requireView().findViewById(R.id.negative_button).performClick();
        LaunchingDialogFragment update = awaitDialog(splash, notice);
        assertEquals(LaunchingType.OPTIONAL_UPDATE, update.params.getLaunchingType());
        update.requireView().findViewById(R.id.negative_button).performClick();
        awaitMain(splash);

        // Both were postponed: the next start goes on without a dialog.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        awaitMain(again);
    }

    @Test
    public void requiredUpdateOrMaintenance_closesTheApp() {
        // Both modes must end the splash without reaching MainActivity. Only the required update
        // also opens a link.
        for (String mode : new String[]{"required", "maintenance"}) {
            StandIn.setLaunching(mode);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

            LaunchingDialogFragment dialog = awaitDialog(splash, null);
            boolean required = mode.equals("required");
            // Required update: "Update" opens the store link; maintenance: "Close".
            dialog.requireView().findViewById(required ? R.id.positive_button : R.id.negative_button).performClick();
            await(splash::isFinishing);
            Intent link = shadowOf(splash).getNextStartedActivity();
            // The expected link is the store URL for required and none for maintenance. mode is
            // the assertion message, so a failure names its case.
            assertEquals(mode, required ? "http://localhost:18080/web/" : null, link == null ? null : link.getDataString());
            // wentOnToMain drains the rest of the started queue, after getNextStartedActivity
            // above has taken the first entry.
            assertFalse(mode, wentOnToMain(splash));
        }
    }

    @Test
    public void maintenanceWithoutTheCustomBlock_stillShowsItsDialog() {
        StandIn.setLaunching("maintenance");
        // Drops the custom block from the launching answer. The maintenance dialog must still
        // appear without it.
        StandIn.withoutCustom();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(LaunchingType.MAINTENANCE, awaitDialog(splash, null).params.getLaunchingType());
    }

    @Test
    public void aResultThatCouldComeBeforeTheSubscription_stillReachesIt() {
        StandIn.setLaunching("none");
        LaunchingRemoteDataSource source = LaunchingRemoteDataSource.getInstance();
        // Takes the Observable before the fetch ends, then waits until updateDisposable is null or
        // disposed. The result is then already out when the subscription below begins.
        Observable<ToastLaunchingResult> results = source.observeResults();
        await(() -> source.updateDisposable == null || source.updateDisposable.isDisposed());

        TestObserver<ToastLaunchingResult> observer = results.test();
        // The late subscriber must still receive the one result.
        await(() -> observer.valueCount() == 1);
    }

    private static boolean wentOnToMain(SplashActivity splash) {
        // Pops started activities one at a time until it finds MainActivity or the queue is empty.
        // Each pop consumes what it reads, so a later call sees only activities started since.
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    private static void awaitMain(SplashActivity splash) {
        await(() -> wentOnToMain(splash));
    }

    private static LaunchingDialogFragment awaitDialog(SplashActivity splash, LaunchingDialogFragment previous) {
        // A one-slot array lets the lambda pass the fragment out, because captured locals must be
        // effectively final.
        LaunchingDialogFragment[] found = new LaunchingDialogFragment[1];
        await(() -> {
            Fragment fragment = splash.getSupportFragmentManager().findFragmentByTag("LaunchingDialogFragment");
            // Accepts only a fragment that differs from previous and already has a view, so the
            // button lookups after this call find their views.
            found[0] = fragment != previous && fragment != null && fragment.getView() != null
                    ? (LaunchingDialogFragment) fragment : null;
            return found[0] != null;
        });
        assertNotSame(previous, found[0]);
        return found[0];
    }

    /** Runs the main looper until the condition holds; the network and Rx io work run on their own threads. */
    static void await(BooleanSupplier condition) {
        // Unlike ToastPushTest.await, this waits up to 30 s, fails inside the loop, and checks the
        // condition before the first idle.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
