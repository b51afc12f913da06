/*
 * Routes app links through LandingActivity and checks where each one lands. open sends a link as a
 * browser would: it first asserts the system resolves it to LandingActivity, then creates that
 * activity. It drains every activity start recorded on the application, and find picks the start
 * with a given class. One test walks each host and variant of the link, and the other checks that
 * a messageid enqueues PushReadWorker. The scheme is read from the manifest, so the links follow
 * whatever LandingActivity declares.
 */
package com.welnetra.view.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.welnetra.R;
import com.welnetra.application.notification.PushReadWorker;
import com.welnetra.view.main.MainActivity;
import com.welnetra.view.modal.ModalWebViewActivity;
import com.welnetra.view.opensource.OpenSourceLicenseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {

    private Application app;

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication(); // this test's app (Robolectric makes one a test)
    }

    /** The app's own link scheme, as the manifest declares it for LandingActivity. */
    private String scheme() {
        // Takes the first scheme of the first intent filter, which assumes LandingActivity's first
        // filter carries it.
        return shadowOf(app.getPackageManager())
                .getIntentFiltersForActivity(new ComponentName(app, LandingActivity.class)).get(0).getDataScheme(0);
    }

    /** Sends the link as a browser would: the system resolves it, and the landing screen routes it. */
    private List<Intent> open(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        // Fails early if the manifest's filter does not catch the link, before any routing is
        // tested.
        assertEquals(LandingActivity.class.getName(), target.activityInfo.name);
        // Only create() is run; routing must happen there, because the activity is never started
        // or resumed.
        Robolectric.buildActivity(LandingActivity.class, view).create();
        // Runs main-thread work the routing posted, so every start is recorded before draining.
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> started = new ArrayList<>();
        // Pops starts until the queue is empty, so each call to open sees only its own link's
        // starts.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) started.add(i);
        return started;
    }

    /**
     * Matches only explicit Intents, since implicit ones have no component. The error lists every
     * start to show where the link went instead.
     */
    private static Intent find(List<Intent> started, String className) {
        for (Intent i : started) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(className)) return i;
        }
        throw new AssertionError(className + " not started: " + started);
    }

    @Test
    public void eachHostReachesItsScreen() {
        String page = "http://localhost:18080/web/sale";
        // The page URL is encoded, so its own slashes and colon stay inside the url parameter.
        // landingtype=modal selects the modal screen.
        Intent modal = find(open(scheme() + "://webview?landingtype=modal&navigationbar=true&url=" + Uri.encode(page)),
                ModalWebViewActivity.class.getName());
        assertEquals(page, modal.getStringExtra("ARG_URL"));
        // navigationbar=true is passed on as ARG_SHOW_TOOLBAR.
        assertTrue(modal.getBooleanExtra("ARG_SHOW_TOOLBAR", false));

        // Without a landingtype, a webview link opens in MainActivity with the same ARG_URL.
        assertEquals(page, find(open(scheme() + "://webview?url=" + Uri.encode(page)),
                MainActivity.class.getName()).getStringExtra("ARG_URL"));

        boolean browser = false;
        // landingtype=system hands the page to an outside viewer: an ACTION_VIEW start whose data
        // is the page itself, with no component to match.
        for (Intent i : open(scheme() + "://webview?landingtype=system&url=" + Uri.encode(page))) {
            browser |= Intent.ACTION_VIEW.equals(i.getAction()) && page.equals(i.getDataString());
        }
        assertTrue(browser);

        boolean settings = false;
        // systemsetting opens this app's details page, addressed by a package: URI.
        for (Intent i : open(scheme() + "://systemsetting")) {
            settings |= Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(i.getAction())
                    && ("package:" + app.getPackageName()).equals(i.getDataString());
        }
        assertTrue(settings);

        find(open(scheme() + "://opensourcelicense"), OpenSourceLicenseActivity.class.getName());

        // cookiesetting opens MainActivity with ARG_COOKIE_SETTING set, not a separate screen.
        assertTrue(find(open(scheme() + "://cookiesetting"), MainActivity.class.getName())
                .getBooleanExtra("ARG_COOKIE_SETTING", false));

        // An https link on the campaign domain is also routed here and opens in MainActivity with
        // the whole link as ARG_URL.
        String campaign = "https://" + app.getString(R.string.campaign_url_domain) + "/spring-sale";
        assertEquals(campaign, find(open(campaign), MainActivity.class.getName()).getStringExtra("ARG_URL"));
    }

    @Test
    public void messageIdEnqueuesPushRead() throws Exception {
        // Only the messageid parameter matters here, alongside an ordinary webview URL.
        open(scheme() + "://webview?messageid=42&url=" + Uri.encode("http://localhost:18080/web/"));
        // WorkRequest builders tag each request with the worker's class name, so this lists every
        // PushReadWorker request enqueued. get() blocks on the returned future.
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosByTag(PushReadWorker.class.getName()).get();
        // Exactly one request per link: a duplicate enqueue would also fail.
        assertEquals(1, work.size());
    }
}
