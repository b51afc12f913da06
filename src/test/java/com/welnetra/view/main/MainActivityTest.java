/*
 * Exercises MainActivity along the path a launch takes: SplashActivity starts it, and the web page
 * drives it through the "clientOS" bridge. The tests cover the initial load and tabs, cookie
 * settings, badges on login and logout, how a tab tap loads a URL or calls goToTab, tab bar
 * visibility and close, malformed commands, the load timeout and the review prompt. startMain sets
 * the main field that web, page and tab read, so it must run first in every test. This file's
 * await never asserts, so each test checks the awaited state itself.
 */
package com.welnetra.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.welnetra.R;
import com.welnetra.application.IntentLauncher;
import com.welnetra.application.glide.GlideApp;
import com.welnetra.view.dialog.alert.AlertDialogFragment;
import com.welnetra.view.splash.SplashActivity;
import com.welnetra.view.webkit.js.NativeJsInterface;
import com.welnetra.view.webkit.ui.WebViewFragment;
import com.welnetra.view.webkit.ui.navigation.NavigationTabItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.StandIn;

/**
 * The main screen as the program reaches it (Splash, then Main), driven through the bridge object the
 * page sees as window.clientOS, with the stand-in server answering.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set by startMain, and replaced when startMain runs again for a later app open.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        StandIn.reset();
    }

    /**
     * Polls up to 200 times, 50 ms apart, about 10 seconds, idling the main looper each time. It
     * then idles once more and returns without failing, even if the condition never held.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity startMain() throws Exception {
        // setup() runs the splash through resume, which is where it starts the next screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Ready only when the web fragment is attached and all five tab views are in the bottom
        // bar.
        await(() -> main.currentFragment != null && main.binding.bottomNavigation.getChildCount() == 5);
        return main;
    }

    private ShadowWebView web() {
        // Resolves the WebView each time from the current fragment, so it follows whichever
        // MainActivity startMain built last.
        return shadowOf(((WebViewFragment) main.currentFragment).binding.webView);
    }

    private NativeJsInterface page() {
        return (NativeJsInterface) web().getJavascriptInterface("clientOS");
    }

    private NavigationTabItem tab(String id) {
        // Each tab view is tagged with its tab id, such as "bag" or "account".
        return main.binding.bottomNavigation.findViewWithTag(id);
    }

    private String signInOnPage(int cartItems, int messages) throws Exception {
        // The StandIn account and its cart and messages are set up before the page reports the
        // login.
        String token = StandIn.signIn("guid-1", 7);
        StandIn.addToCart("guid-1", cartItems);
        for (int i = 0; i < messages; i++) {
            StandIn.newMessage("guid-1");
        }
        // onLogin takes the same {"id_token": ...} JSON the page sends.
        page().onLogin("{\"id_token\":\"" + token + "\"}");
        // The bag badge becoming visible marks the login and the badge fetch as done.
        await(() -> tab("bag").binding.badgeCount.getVisibility() == View.VISIBLE);
        return token;
    }

    @Test
    public void opensTheMainPageOnceWithTheTabs() throws Exception {
        startMain();

        // One fragment: the main page is not added twice.
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
        // The first load is the configured main URL.
        assertEquals(main.getString(R.string.web_main_url), web().getLastLoadedUrl());
        // Nobody is signed in, so no bearer header is added.
        assertNull(web().getLastAdditionalHttpHeaders().get("Authorization"));
        // The tab title comes from the loaded tab menu.
        assertEquals("Shop", tab("shop").binding.title.getText().toString());
        GlideApp.with(main); // a GlideRequests, made by the generated module's factory
        // fitCenter sets a transformation and dontTransition does not clear it.
        assertTrue(GlideApp.with(main).load("x").fitCenter().dontTransition().isTransformationSet());
    }

    @Test
    public void cookieSettingsAskedForWhileMainRunsOpenThePreferenceCenter() throws Exception {
        startMain();
        boolean[] shown = {false};
        // Replaces the consent object with a subclass that only records the call, so no real
        // preference screen is opened.
        main.consentSdk = new OTPublishersHeadlessSDK(main) {
            @Override
            public void showPreferenceCenterUI(AppCompatActivity activity) {
                shown[0] = true;
            }
        };

        // The launcher only starts an Intent. It is delivered to the running activity's
        // onNewIntent rather than to a new instance.
        IntentLauncher.openMainWithCookieSettings(main);
        main.onNewIntent(shadowOf(main).getNextStartedActivity());
        assertTrue(shown[0]);
    }

    @Test
    public void loginShowsTheBadgesAndLogoutClearsThem() throws Exception {
        startMain();
        // Two cart items and three messages give different numbers, so the two badges cannot be
        // confused.
        signInOnPage(2, 3);

        // The message count shows on the account tab and the cart count on the bag tab.
        assertEquals("3", tab("account").binding.badgeCount.getText().toString());
        assertEquals("2", tab("bag").binding.badgeCount.getText().toString());

        page().onLogout();
        // Logout hides both badges rather than setting them to zero.
        await(() -> tab("bag").binding.badgeCount.getVisibility() == View.GONE);
        assertEquals(View.GONE, tab("account").binding.badgeCount.getVisibility());
    }

    @Test
    public void tabTapLoadsTheTabWithTheBearerHeaderUntilThePageReportsItsPath() throws Exception {
        startMain();
        // One cart item is enough for the bag badge that signInOnPage waits for.
        String token = signInOnPage(1, 0);

        tab("shop").performClick();
        // Runs main-thread work due within 200 ms before reading the loaded URL.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Before the page has reported a path, a tap loads the tab's URL instead of calling into
        // the page.
        assertEquals("http://localhost:18080/web/shop", web().getLastLoadedUrl());
        // The load carries the stored token as a Bearer header.
        assertEquals("Bearer " + token, web().getLastAdditionalHttpHeaders().get("Authorization"));
        // The tap is also logged, and StandIn records it as a menu.top.shop click.
        await(() -> StandIn.clicks().toString().contains("menu.top.shop"));
        assertTrue(StandIn.clicks().toString().contains("menu.top.shop"));
    }

    @Test
    public void tabTapCallsGoToTabOnceThePageReportedItsPath() throws Exception {
        startMain();
        page().onPageChanged("{\"path\":\"/home\"}");
        // Once the page has reported its path, the view state marks the session valid, and that
        // state changes how taps are handled.
        await(() -> main.viewModel.getViewState().getValue().isSessionValid());

        tab("newin").performClick();
        await(() -> web().getLastEvaluatedJavascript() != null);
        // The tap now calls goToTab with the tab id instead of loading a URL.
        assertEquals("javascript:window.welnetraReference.goToTab('newin')", web().getLastEvaluatedJavascript());
    }

    @Test
    public void setTabBarVisibleHidesTheBarAndCloseFinishes() throws Exception {
        startMain();
        // animation false lets the bar go straight to GONE.
        page().setTabBarVisible("{\"visible\":false,\"animation\":false}");
        await(() -> main.binding.bottomNavigation.getVisibility() == View.GONE);
        assertEquals(View.GONE, main.binding.bottomNavigation.getVisibility());

        // close finishes the activity rather than going back in the page.
        page().close();
        await(() -> main.isFinishing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void malformedPageCommandsLeaveTheLaterOnesWorking() throws Exception {
        startMain();
        // Broken JSON and an empty path must each be dropped without stopping the bridge, since
        // the next call still has to work.
        page().selectTab("{type: bag");
        page().onPageChanged("");
        page().setTabBarVisible("{\"visible\":false,\"animation\":false}");
        await(() -> main.binding.bottomNavigation.getVisibility() == View.GONE);
        assertEquals(View.GONE, main.binding.bottomNavigation.getVisibility());
    }

    @Test
    public void aPageLoadThatTimesOutShowsTheErrorViewAndOnPageChangedHidesIt() throws Exception {
        startMain();
        // The loading bar is still showing, because the page never reported a path.
        assertEquals(View.VISIBLE, main.binding.loadingBar.getVisibility());

        // Moves the main looper's clock 21 seconds ahead, running every delayed task due in that
        // span, including the page-load timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        await(() -> main.binding.errorView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.binding.errorView.getVisibility());
        // The error view offers a page refresh as its action.
        assertEquals(main.getString(R.string.refresh_page), main.binding.errorView.binding.actionButton.getText().toString());

        // A path report from the page counts as a loaded page and clears the error.
        page().onPageChanged("{\"path\":\"/home\"}");
        await(() -> main.binding.errorView.getVisibility() == View.GONE);
        assertEquals(View.GONE, main.binding.errorView.getVisibility());
    }

    @Test
    public void theTimeoutLeavesAPageThatShowsItsOwnLoading() throws Exception {
        startMain();
        // The page shows its own loading message, which the bar displays.
        page().showLoadingUI("{\"message\":\"Saving\"}");
        await(() -> "Saving".contentEquals(main.binding.loadingBar.binding.message.getText()));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        // Here await spends its whole polling window, giving the error view every chance to appear
        // before the check that it stayed hidden.
        await(() -> main.binding.errorView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.binding.errorView.getVisibility());
    }

    @Test
    public void anOrderThenALaterVisitToNewInPromptsForAReview() throws Exception {
        startMain(); // first app open
        signInOnPage(1, 0);
        page().onOrderCompleted();
        // The review counters are kept in this preferences file.
        SharedPreferences review = main.getSharedPreferences("com.welnetra.data.AppReviewPreferences", 0);
        // The key is only written once the order is stored against the current open count.
        await(() -> review.getInt("KEY_USER_ORDERED_OPEN_COUNT", -1) > 0);

        // Building Splash and Main again counts as another app open and replaces main.
        startMain(); // a later app open
        // No Play Store here: binding its review service fails, so the app falls back to its own alert.
        shadowOf(main.getApplication()).declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE");
        // /new-in is a path that triggers the prompt.
        page().onPageChanged("{\"path\":\"/new-in\"}");
        await(() -> main.getSupportFragmentManager().findFragmentByTag("DialogFragment") != null);

        AlertDialogFragment alert = (AlertDialogFragment) main.getSupportFragmentManager().findFragmentByTag("DialogFragment");
        assertEquals(main.getString(R.string.title_request_app_review), alert.getArguments().getString("ARG_TITLE"));
        // The positive button sends the user to the store page.
        alert.getView().findViewById(R.id.positive_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The store page opens through a market: URI.
        assertEquals("market", shadowOf(main).getNextStartedActivity().getData().getScheme());
    }
}
