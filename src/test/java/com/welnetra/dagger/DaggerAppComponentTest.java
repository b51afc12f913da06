/*
 * Builds the Dagger graph the way AppApplication does and runs the data layer's use cases against
 * StandIn, blocking on each RxJava result. setUp resets StandIn and creates a fresh
 * MainSubcomponentImpl before every test, and each use case comes from one of that subcomponent's
 * providers. login is the precondition for every signed-in case: it stores a StandIn token through
 * fetchAuthentication. await drains the main looper while background work such as PushReadWorker
 * finishes. The tests cover the worker, token storage and refresh, error mapping, the tab menu
 * with its saved-copy fallback, badge counts, click logging and the review-prompt counters.
 */
package com.welnetra.dagger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.welnetra.application.AppApplication;
import com.welnetra.application.notification.PushReadWorker;
import com.welnetra.common.error.ErrorStatus;
import com.welnetra.common.error.ErrorStatusMapper;
import com.welnetra.common.utils.GsonUtils;
import com.welnetra.dagger.domain.RepositoryModule;
import com.welnetra.dagger.domain.UseCaseModule;
import com.welnetra.dagger.main.MainViewModelModule;
import com.welnetra.data.datasource.remote.network.BottomTabService;
import com.welnetra.domain.model.tab.BadgeCount;
import com.welnetra.domain.model.tab.TabMenu;
import com.welnetra.domain.model.user.Authentication;
import com.welnetra.domain.usecase.LoadPageStateUseCase;
import com.welnetra.domain.usecase.AppReviewUseCase;
import com.welnetra.domain.usecase.NavigationUseCase;
import com.welnetra.view.main.MainActivity;
import com.welnetra.view.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import stubs.StandIn;

/** The data layer's jobs through the graph AppApplication builds, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DaggerAppComponentTest {
    /**
     * Set in setUp and used as the Context for WorkManager and for the hand-built tab repository.
     */
    private AppApplication app;
    /**
     * Rebuilt in setUp for each test, so providers never hand out objects left over from an
     * earlier test.
     */
    private DaggerAppComponent.MainSubcomponentImpl main;

    @Before
    public void setUp() {
        // Clears StandIn's accounts, messages, read marks and recorded clicks, so counts such as
        // the two push messages below start from zero.
        StandIn.reset();
        app = (AppApplication) RuntimeEnvironment.getApplication();
        // buildInjector returns the interface type, so it is cast to the generated class to reach
        // its inner subcomponent.
        DaggerAppComponent component = (DaggerAppComponent) app.buildInjector();
        // MainSubcomponentImpl is an inner class, so it needs the component.new form. The activity
        // is only instantiated with get(), with no lifecycle run, and serves as the subcomponent's
        // activity instance.
        main = component.new MainSubcomponentImpl(new MainViewModelModule(), new UseCaseModule(),
                new RepositoryModule(), Robolectric.buildActivity(MainActivity.class).get());
    }

    /**
     * Signs guid in on StandIn under retailerId and stores the returned token as the session;
     * later calls that need an account depend on it.
     */
    private LoadPageStateUseCase login(String guid, int retailerId) {
        LoadPageStateUseCase auth = main.loadPageStateUseCaseProvider.get();
        // The token is wrapped as {"id_token": ...}, the shape fetchAuthentication parses.
        // blockingGet waits until it is stored, so the next request already carries it.
        auth.fetchAuthentication("{\"id_token\":\"" + StandIn.signIn(guid, retailerId) + "\"}").blockingGet();
        return auth;
    }

    /**
     * Polls done every 50 ms for up to 10 000 ms, about 200 rounds, and idles the main looper on
     * each round so main-thread callbacks can run. The final assertTrue fails the test if the
     * condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void graphInjectsSplashAndRunsThePushReadWorker() throws Exception {
        // setup() runs create through resume, so field injection has run by the time the field is
        // read.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A non-null use case shows the graph reaches activities through the application injector.
        assertNotNull(splash.appReviewUseCase);

        // The worker acts for a signed-in account, so the session must exist before it runs.
        login("g-worker", 1);
        long id = StandIn.newMessage("g-worker");
        // The worker reads the message id from its input Data under the key ARG_MESSAGE_ID.
        WorkManager.getInstance(app).enqueue(new OneTimeWorkRequest.Builder(PushReadWorker.class)
                .setInputData(new Data.Builder().putLong("ARG_MESSAGE_ID", id).build()).build());
        // Passes only once StandIn has recorded this message id as read, within await's 10-second
        // limit.
        await(() -> StandIn.readMarks().contains(id));
    }

    @Test
    public void loginStoresTheTokenTheNextRequestCarries_andRefreshRenewsIt() {
        LoadPageStateUseCase auth = login("g-auth", 5);
        // checkSession returns the stored token. StandIn's tokens start with "tok-", so the prefix
        // shows the login token was kept.
        String token = auth.checkSession().blockingGet();
        assertTrue(token.startsWith("tok-"));

        // The stand-in answers authenticate/refresh only for a known bearer token.
        Authentication renewed = auth.currentAuthentication().blockingGet();
        // The refresh returned a new token rather than echoing the old one.
        assertNotEquals(token, renewed.getIdToken());
        // Stored the way BottomTabMiddleware does after a refresh.
        auth.fetchAuthentication(GsonUtils.toJson(renewed)).blockingGet();
        // After storing, checkSession returns the renewed token, so the refresh replaced the old
        // one instead of adding a second session.
        assertEquals(renewed.getIdToken(), auth.checkSession().blockingGet());
        assertTrue(auth.isLoggedIn());
    }

    @Test
    public void anExpiredSessionIsAuthDenied_noTokenIsNot() {
        // A use case with no stored session, so the first refresh goes out without a bearer token.
        LoadPageStateUseCase auth = main.loadPageStateUseCaseProvider.get();
        assertEquals(ErrorStatus.NONE, ErrorStatusMapper.toErrorStatus(refreshError(auth))); // 401: no token sent

        login("g-expired", 6);
        // Expiring the stored token on StandIn makes the next refresh fail. The mapper must tell
        // this failure apart from the no-token one above.
        StandIn.expire(auth.checkSession().blockingGet());
        assertEquals(ErrorStatus.AUTH_DENIED, ErrorStatusMapper.toErrorStatus(refreshError(auth))); // 403
    }

    private static Throwable refreshError(LoadPageStateUseCase auth) {
        // Subscribes with a TestObserver, waits up to 10 seconds and returns the first error. If
        // the refresh succeeds, errors() is empty and get(0) throws, which fails the test.
        return auth.currentAuthentication().test().awaitDone(10, TimeUnit.SECONDS).errors().get(0);
    }

    @Test
    public void tabsComeFromTabJson_andTheCacheServesWhenTheCdnFails() {
        // The missing/ path under the test host is not served, so every tab request through this
        // service fails, standing for a CDN outage.
        BottomTabService failingCdn = new Retrofit.Builder().baseUrl("http://localhost:18080/missing/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(BottomTabService.class);
        // Built by hand from the modules with the failing service, outside the graph. Both use
        // cases are given the same application, and the final assertion relies on them reading the
        // same saved tabs.
        NavigationUseCase offline = new UseCaseModule().provideTabUseCase(new RepositoryModule().provideTabRepository(app, failingCdn));

        // Nothing saved yet: the five default tabs on web_tab_base_url.
        List<TabMenu> defaults = offline.loadAndSaveTabMenus().blockingGet();
        // Index 3 of the defaults is the cart tab, with its click URL built on the web base URL.
        assertEquals("http://localhost:18080/web/cart", defaults.get(3).getClickUrl());
        // The defaults have no icon URL, so an empty active icon marks a list that did not come
        // from the server.
        assertEquals("", defaults.get(3).getActiveIconUrl());

        // The graph's own use case reaches the working service, and its result is saved as well as
        // returned.
        List<TabMenu> tabs = main.navigationUseCaseProvider.get().loadAndSaveTabMenus().blockingGet();
        List<String> ids = new ArrayList<>();
        tabs.forEach(tab -> ids.add(tab.getId()));
        // Order follows tab.json, so index 3 is "bag" here, the same position as the cart tab in
        // the defaults.
        assertEquals(List.of("home", "newin", "shop", "bag", "account"), ids);
        // The icon path from tab.json is resolved against the CDN base, giving the full localhost
        // URL.
        assertEquals("http://localhost:18080/cdn/assets/icon/on.svg", tabs.get(3).getActiveIconUrl());
        assertEquals("Bag", tabs.get(3).getName());

        // With the CDN still failing, the hand-built use case now returns the list the graph
        // saved, compared element by element through TabMenu's equals.
        assertEquals(tabs, offline.loadAndSaveTabMenus().blockingGet());
    }

    @Test
    public void badgeCountsArriveForTheSignedInAccount() {
        // Badges are fetched for the session's account, so the counts below come from g-badge's
        // data only.
        login("g-badge", 3);
        StandIn.addToCart("g-badge", 4);
        StandIn.newMessage("g-badge");
        StandIn.newMessage("g-badge");
        // Two newMessage calls and one addToCart of 4 give push 2 and cart 4.
        BadgeCount counts = main.pageEventUseCaseProvider.get().fetchBadgeCounts().blockingGet();
        assertEquals(2, counts.getPushCount());
        assertEquals(4, counts.getCartCount());
    }

    @Test
    public void clickEventReachesCc_withTheRetailerIdOnceSignedIn() {
        // Logged before any sign-in, so the click goes out as a guest.
        main.eventLogUseCaseProvider.get().logEvent("menu.top.home", "home", 1234L).blockingAwait();
        login("g-click", 42);
        main.eventLogUseCaseProvider.get().logEvent("site.icon.cart", "cart", 5678L).blockingAwait();

        // clicks() keeps arrival order: entry 0 is the guest click and entry 1 the signed-in one.
        Map<String, String> guest = StandIn.clicks().get(0);
        assertEquals("menu.top.home", guest.get("a"));
        // The g parameter packs retailer id, a mobile flag and the URL argument. A guest has rid
        // 0.
        assertEquals("rid:0,mobile:1,url:home", guest.get("g"));
        // The third logEvent argument is sent unchanged as the time parameter.
        assertEquals("1234", guest.get("time"));
        // After login("g-click", 42), the same event format carries rid:42.
        assertEquals("rid:42,mobile:1,url:cart", StandIn.clicks().get(1).get("g"));
    }

    @Test
    public void reviewCountersDecideThePrompt() {
        AppReviewUseCase review = main.appReviewUseCaseProvider.get();
        // Nine app opens, one more than the trigger of 8, all counted while signed out.
        for (int open = 1; open <= 9; open++) {
            review.countAppOpen().blockingAwait();
        }
        // The open count alone is not enough: with no account the prompt stays off.
        assertFalse("not signed in", review.shouldShowAppReview("/new-in").blockingGet());
        login("g-review", 9);
        // Signed in and past the trigger, but /shop is not a path that shows the prompt.
        assertFalse(review.shouldShowAppReview("/shop").blockingGet());
        // 9 opens is past the default trigger of 8, with no order yet.
        assertTrue(review.shouldShowAppReview("/new-in").blockingGet());

        // Once the request is recorded, the prompt stays off even on /new-in with the counters
        // unchanged.
        review.markReviewRequested().blockingAwait();
        assertFalse(review.shouldShowAppReview("/new-in").blockingGet());
    }

    @Test
    public void anOrderBeforeTheTriggerPromptsAtTheNextOpen() {
        // Signed in first, so both the opens and the order count for an account.
        login("g-order", 2);
        AppReviewUseCase review = main.appReviewUseCaseProvider.get();
        review.countAppOpen().blockingAwait();
        review.countAppOpen().blockingAwait();
        // The order is recorded at open count 2, well short of the trigger of 8.
        review.recordOrderCompleted().blockingAwait();
        // The open during which the order happened does not prompt.
        assertFalse(review.shouldShowAppReview("/new-in").blockingGet());
        review.countAppOpen().blockingAwait();
        // The third open is the next open after the order, so the prompt shows even though 3 is
        // below 8.
        assertTrue(review.shouldShowAppReview("/new-in").blockingGet());
    }
}
