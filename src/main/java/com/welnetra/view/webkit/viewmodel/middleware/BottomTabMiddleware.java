/*
 * Turns lifecycle, login, logout and badge-refresh actions into bottom-tab actions that carry tab
 * menus with account and cart badge counts, and hands any other action to emit. apply runs
 * dispatchAction on the io scheduler, turns a failure into an ActionError and keeps the
 * subscription in disposables until the downstream cancels. Counts move between methods as a map
 * keyed "account" and "bag", and applyBadgeCounts looks tabs up by id in that map, so only a tab
 * whose id is one of those keys can show a nonzero badge. On pause, authentication is re-fetched
 * and reported to the page as a JavaScript call before menus and counts refresh. An AUTH_DENIED
 * failure falls back to the logout path, which zeroes all badges.
 */
package com.welnetra.view.webkit.viewmodel.middleware;

import com.welnetra.common.error.ErrorStatus;
import com.welnetra.common.error.ErrorStatusMapper;
import com.welnetra.common.utils.GsonUtils;
import com.welnetra.domain.model.tab.BadgeCount;
import com.welnetra.domain.model.tab.TabMenu;
import com.welnetra.domain.model.user.Authentication;
import com.welnetra.domain.usecase.LoadPageStateUseCase;
import com.welnetra.domain.usecase.NavigationUseCase;
import com.welnetra.domain.usecase.PageEventUseCase;
import com.welnetra.view.webkit.viewmodel.action.ActionError;
import com.welnetra.view.webkit.viewmodel.action.ViewModelAction;
import com.welnetra.view.webkit.viewmodel.action.bottomtab.ActionBadgeCountSnapshot;
import com.welnetra.view.webkit.viewmodel.action.bottomtab.ActionFinishGetBadgeCount;
import com.welnetra.view.webkit.viewmodel.action.calljs.ActionTryCallJs;
import com.welnetra.view.webkit.viewmodel.action.lifecycle.LifecyclePauseAction;
import com.welnetra.view.webkit.viewmodel.action.lifecycle.LifecycleResumeAction;
import com.welnetra.view.webkit.viewmodel.action.webpage.ActionLogin;
import com.welnetra.view.webkit.viewmodel.action.webpage.ActionLogout;
import com.welnetra.view.webkit.viewmodel.action.webpage.ActionRefreshBadge;
import com.welnetra.view.webkit.viewmodel.viewstate.ViewState;
import com.pridalio.android.toastappbase.log.BaseLog;
import com.pridalio.architecture.mvi.middleware.Middleware;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BottomTabMiddleware extends Middleware<ViewModelAction, ViewState> {
    public final LoadPageStateUseCase authUseCase;
    public final PageEventUseCase userDataUseCase;
    public final NavigationUseCase tabMenuUseCase;
    /**
     * Holds the subscription of each dispatch started by apply; the cancel hook removes it, and
     * CompositeDisposable.remove also disposes it.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public BottomTabMiddleware(LoadPageStateUseCase authUseCase,
                               PageEventUseCase userDataUseCase,
                               NavigationUseCase tabMenuUseCase) {
        this.authUseCase = authUseCase;
        this.userDataUseCase = userDataUseCase;
        this.tabMenuUseCase = tabMenuUseCase;
    }

    @Override
    public Observable<ViewModelAction> apply(ViewModelAction action, ViewState currentState) {
        return Observable.create(emitter -> {
          Disposable dispatch = dispatchAction(action, currentState)
          .subscribeOn(Schedulers.io())
          .onErrorResumeNext((Throwable throwable) -> Observable.just(ActionError.builder().setThrowable(throwable).build()))
          .subscribe(errorOrNotify -> {
              // Nothing is delivered once the emitter is disposed.
              if (emitter.isDisposed()) {
                  return;
              }

              emitter.onNext(errorOrNotify);
          }, BaseLog::d, emitter::onComplete);
          disposables.add(dispatch);
          emitter.setCancellable(() -> disposables.remove(dispatch));
        });
    }

    /**
     * The checks run in this order and the first matching type wins; an action of any other type
     * is handed to emit unchanged.
     */
    public final Observable<ViewModelAction> dispatchAction(ViewModelAction action, final ViewState state) {
        if (action instanceof LifecycleResumeAction) {
            return loadTabMenuActions();
        }

        if (action instanceof LifecyclePauseAction) {
            return handleLifecyclePause(state);
        }

        if (action instanceof ActionLogin) {
            return handleWebPageAction((ActionLogin) action, state);
        }

        if (action instanceof ActionLogout) {
            return handleSessionCheck(state);
        }

        if (action instanceof ActionRefreshBadge) {
            return loadBadgeCounts(state);
        }

        return emit(action);
    }

    /**
     * Emits the cached menus with both counts at 0; if reading the cache fails, nothing is emitted
     * instead of an error.
     */
    public final Observable<ViewModelAction> loadTabMenuActions() {
        return tabMenuUseCase.getCachedTabMenus()
          .flatMapObservable(this::createTabMenuAction)
          .onErrorResumeNext(empty());
    }

    /**
     * The current Authentication is serialised to JSON and fed back through fetchAuthentication,
     * then its id token goes to the page, and only after that completes does concatWith subscribe
     * to the badge refresh. Since refreshBadgeCounts swallows its own errors, handleRefreshError
     * sees failures of the authentication part. fetchBadgeCounts is built here, so its logged-in
     * check uses the state at pause time. doOnNext starts a badge reload for each emitted action.
     */
    public final Observable<ViewModelAction> handleLifecyclePause(final ViewState state) {
        return authUseCase.currentAuthentication()
          .flatMap(this::saveAuthentication)
          .flatMapObservable(this::refreshAuthToken)
          .concatWith(refreshBadgeCounts(state))
          .onErrorResumeNext((Throwable throwable) -> handleRefreshError(state, throwable))
          .doOnNext(this::reloadAfterAuth);
    }

    /**
     * The resulting Authentication is not used by loadBadgeCountsFromAuth, but the badge load and
     * its logged-in check start only after fetchAuthentication succeeds. Each emitted badge action
     * also starts two fire-and-forget refreshes.
     */
    public final Observable<ViewModelAction> handleWebPageAction(ActionLogin action, final ViewState state) {
        return fetchAuthentication(action.getAuthJsonString())
        .flatMapObservable(auth -> loadBadgeCountsFromAuth(state, auth))
        .doOnNext(this::reloadBadgeCountsAsync);
    }

    /**
     * checkSession yields a session string; the stored session is cleared and that string saved,
     * and only after the save completes does one zero-count action follow. The empty map sets
     * every tab badge to 0. Errors here are not caught.
     */
    public final Observable<ViewModelAction> handleSessionCheck(final ViewState state) {
        return authUseCase.checkSession()
          .flatMapCompletable(this::clearSessionAndSave)
          .andThen(Observable.just(ActionFinishGetBadgeCount.builder()
            .setAccountBadgeCount(0)
            .setCartBadgeCount(0)
            .setTabMenus(applyBadgeCounts(state.getTabMenus(), Collections.emptyMap()))
            .build()));
    }

    /**
     * Unlike loadBadgeCounts, this reloads menus through loadAndSaveTabMenus and emits a snapshot
     * only when they differ from the state; any failure yields no action.
     */
    public final Observable<ViewModelAction> refreshBadgeCounts(final ViewState state) {
        return fetchBadgeCounts(state)
          .flatMapObservable(badgeCounts -> loadTabMenus(state, badgeCounts))
          .onErrorResumeNext(empty());
    }

    public final Observable<ViewModelAction> loadBadgeCounts(final ViewState state) {
        return fetchBadgeCounts(state)
          .flatMapObservable(badgeCounts -> buildBadgeAction(state, badgeCounts))
          .onErrorResumeNext(empty());
    }

    public final Single<Authentication> fetchAuthentication(String authJsonString) {
        return authUseCase.fetchAuthentication(authJsonString)
          .subscribeOn(Schedulers.io());
    }

    /**
     * When logged out, both keys map to 0 without calling the use case. When logged in, a failed
     * fetch falls back to the counts already in the state. For example push count 3 and cart count
     * 5 give {"account":3, "bag":5}, and a tab with id "bag" then shows 5.
     */
    public final Single<Map<String, Long>> fetchBadgeCounts(final ViewState state) {
        if (!authUseCase.isLoggedIn()) {
            return Single.fromCallable(() -> {
                HashMap<String, Long> badgeCounts = new HashMap<>();
                badgeCounts.put("account", 0L);
                badgeCounts.put("bag", 0L);
                return badgeCounts;
            });
        }

        return userDataUseCase.fetchBadgeCounts()
          .onErrorReturnItem(new BadgeCount(state.getAccountBadgeCount(), state.getCartBadgeCount()))
          .map(counts -> {
              HashMap<String, Long> badgeCounts = new HashMap<>();
              badgeCounts.put("account", counts.getPushCount());
              badgeCounts.put("bag", counts.getCartCount());
              return badgeCounts;
          });
    }

    private Observable<ViewModelAction> buildBadgeAction(final ViewState state, final Map<String, Long> badgeCounts) throws Exception {
        final Long cartBadgeCount = badgeCounts.get("bag");
        final Long accountBadgeCount = badgeCounts.get("account");
        return emit(ActionFinishGetBadgeCount.builder()
          .setAccountBadgeCount(accountBadgeCount == null ? 0 : accountBadgeCount)
          .setCartBadgeCount(cartBadgeCount == null ? 0 : cartBadgeCount)
          .setTabMenus(applyBadgeCounts(state.getTabMenus(), badgeCounts))
          .build());
    }

    private Observable<ViewModelAction> loadTabMenus(ViewState state, Map<String, Long> badgeCounts) {
        // Counts are applied before updateTabMenus compares, so the comparison sees the menus with
        // their new counts.
        return tabMenuUseCase.loadAndSaveTabMenus()
          .map(tabMenus -> applyBadgeCounts(tabMenus, badgeCounts))
          .flatMapObservable(tabMenus -> updateTabMenus(state, badgeCounts, tabMenus));
    }

    private Observable<ViewModelAction> updateTabMenus(final ViewState state, final Map<String, Long> badgeCounts, final List<TabMenu> tabMenus) throws Exception {
        if (tabMenus.equals(state.getTabMenus())) {
            return empty();
        }

        final Long cartBadgeCount = badgeCounts.get("bag");
        final Long accountBadgeCount = badgeCounts.get("account");

        ActionBadgeCountSnapshot actionTabMenuFetched = new ActionBadgeCountSnapshot(
          tabMenus,
          cartBadgeCount == null ? 0 : cartBadgeCount,
          accountBadgeCount == null ? 0 : accountBadgeCount
        );

        return emit(actionTabMenuFetched);
    }

    /**
     * ActionTryCallJs is the action WebPageMiddleware turns into a queued "javascript:" call, with
     * parameters inserted as written.
     */
    public final Observable<ViewModelAction> buildCallJs(String function, String parameters) {
        return emit(ActionTryCallJs.builder()
          .setFunctionName(function)
          .setParameters(parameters)
          .build());
    }

    private Observable<ViewModelAction> createTabMenuAction(List<TabMenu> tabMenus) throws Exception {
        return emit(new ActionBadgeCountSnapshot(tabMenus, 0, 0));
    }

    /**
     * Looks each tab's id up in the map, using 0 when absent. With tabs "home" and "bag" and
     * {"account":2, "bag":4}, home gets 0 and bag gets 4. blockingGet returns at once because
     * fromIterable over a list is synchronous; an empty list gives an empty list.
     */
    public final List<TabMenu> applyBadgeCounts(List<TabMenu> tabMenus, final Map<String, Long> badgeCounts) {
        return Observable.fromIterable(tabMenus)
          .map(tabMenu -> {
              Long count = badgeCounts.get(tabMenu.getId());
              return tabMenu.updateBadgeCount(count == null ? 0 : count);
          })
          .toList()
          .blockingGet();
    }

    private CompletableSource clearSessionAndSave(String session) throws Exception {
        // Runs as soon as the session string arrives, before the returned save Completable is
        // subscribed.
        authUseCase.clearSession();
        return saveSession(session);
    }

    private ObservableSource<ViewModelAction> loadBadgeCountsFromAuth(ViewState state, Authentication authentication) throws Exception {
        return loadBadgeCounts(state);
    }

    private SingleSource<Authentication> saveAuthentication(Authentication authentication) throws Exception {
        return fetchAuthentication(GsonUtils.toJson(authentication));
    }

    private ObservableSource<ViewModelAction> refreshAuthToken(Authentication authentication) throws Exception {
        return notifyAuthRefreshed(authentication.getIdToken());
    }

    private ObservableSource<ViewModelAction> handleRefreshError(ViewState state, Throwable throwable) throws Exception {
        return handleError(throwable, state);
    }

    public final Observable<ViewModelAction> handleError(Throwable throwable, ViewState state) {
        // Only a throwable mapped to AUTH_DENIED resets the session and zeroes badges; any other
        // error ends the stream with no action.
        if (ErrorStatusMapper.toErrorStatus(throwable) == ErrorStatus.AUTH_DENIED) {
            return handleSessionCheck(state);
        }

        return empty();
    }

    public final Completable saveSession(String session) {
        return userDataUseCase.saveSessionToken(session)
          .subscribeOn(Schedulers.io());
    }

    /**
     * Runs without a result.
     */
    public final void reloadBadgeCount() {
        // Runs on io independently; its Disposable is not added to disposables.
        userDataUseCase.refreshBadges()
          .subscribeOn(Schedulers.io())
          .subscribe();
    }

    private void reloadAfterAuth(ViewModelAction actionAuthenticationRefreshed) throws Exception {
        reloadBadgeCount();
    }

    private void reloadBadgeCountsAsync(ViewModelAction ignored) throws Exception {
        reloadBadgeCount();
        userDataUseCase.refreshBadgeCount()
          .subscribeOn(Schedulers.io())
          .subscribe();
    }

    public final Observable<ViewModelAction> notifyAuthRefreshed(String idToken) {
        // The Authentication is built from the id token alone, serialised to JSON and wrapped in
        // single quotes, so evaluateScript inserts it as a JavaScript string literal:
        // onAuthenticationRefreshed('<json>').
        return buildCallJs("window.welnetraReference.onAuthenticationRefreshed",
          String.format("'%s'", GsonUtils.toJson(new Authentication(idToken))));
    }
}
