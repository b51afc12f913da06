/*
 * An MVI view model for the web screen, turning actions into successive ViewState values. reduce
 * picks a reducer by action class. Each reducer copies the current state with toBuilder, sets a
 * type that names what the view should react to, and changes only the fields tied to that action.
 * Several reducers reset jsFunctions to an empty set; reduceCallWebJs is the one that fills it.
 * Actions arrive from JS callbacks through onEvent and from a global push-badge stream subscribed
 * in the constructor and disposed in onCleared. WebViewModelFactory hands the fixed initial state
 * and middlewares to each new instance.
 */
package com.welnetra.view.webkit.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.welnetra.common.GlobalPushBadgeEvent;
import com.welnetra.view.webkit.error.WebPageLoadError;
import com.welnetra.view.webkit.js.JsCallbackListener;
import com.welnetra.view.webkit.js.event.JsCallbackEvent;
import com.welnetra.view.webkit.viewmodel.action.ActionError;
import com.welnetra.view.webkit.viewmodel.action.ViewModelAction;
import com.welnetra.view.webkit.viewmodel.action.appreview.AppReviewDismissAction;
import com.welnetra.view.webkit.viewmodel.action.bottomtab.ActionBadgeCountSnapshot;
import com.welnetra.view.webkit.viewmodel.action.bottomtab.ActionFinishGetBadgeCount;
import com.welnetra.view.webkit.viewmodel.action.calljs.ActionCallJsNow;
import com.welnetra.view.webkit.viewmodel.action.ActionJsCallback;
import com.welnetra.view.webkit.viewmodel.action.loading.ActionHideLoading;
import com.welnetra.view.webkit.viewmodel.action.loading.ActionShowLoading;
import com.welnetra.view.webkit.viewmodel.action.webpage.ActionChangeTabVisibility;
import com.welnetra.view.webkit.viewmodel.action.webpage.ActionClearHistory;
import com.welnetra.view.webkit.viewmodel.action.webpage.ActionClose;
import com.welnetra.view.webkit.viewmodel.action.webpage.ActionOnPageChanged;
import com.welnetra.view.webkit.viewmodel.action.webpage.ActionOnPageFinished;
import com.welnetra.view.webkit.viewmodel.action.webpage.ActionOnWebViewStarted;
import com.welnetra.view.webkit.viewmodel.action.webpage.ActionRefreshBadge;
import com.welnetra.view.webkit.viewmodel.action.webpage.ActionUnspecified;
import com.welnetra.view.webkit.viewmodel.action.webpage.ActionSelectTab;
import com.welnetra.view.webkit.viewmodel.action.webpage.ActionShowAttachImagePopup;
import com.welnetra.view.webkit.viewmodel.viewstate.ViewState;
import com.welnetra.view.webkit.viewmodel.viewstate.ViewStateType;
import com.pridalio.architecture.mvi.middleware.Middleware;
import com.pridalio.architecture.mvi.mvvm.MviViewModel;

import java.util.HashSet;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class WebViewModel extends MviViewModel<ViewModelAction, ViewState>
        implements JsCallbackListener {

    /**
     * Holds the push-badge subscription for the view model's lifetime; onCleared disposes it.
     */
    public final CompositeDisposable disposables;

    public WebViewModel(@NonNull ViewState viewState,
                        @NonNull List<Middleware<ViewModelAction, ViewState>> middlewares) {
        super(viewState, middlewares);

        this.disposables = new CompositeDisposable();

        // observeOn puts onPushBadgeAction, and so its dispatch calls, on the Android main thread.
        disposables.add(
                GlobalPushBadgeEvent.getInstance().getActions()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onPushBadgeAction)
        );
    }

    // -- viewState
    public final ViewState reduceSelectTab(ActionSelectTab action, ViewState viewState) {
        // Stores the chosen tab id and button options, and empties jsFunctions so no earlier JS
        // list rides along with this state.
        return viewState.toBuilder()
                .setType(ViewStateType.SELECT_TAB)
                .setJsFunctions(new HashSet<>())
                .setBottomMenuButtonOptions(action.getBottomMenuButtonOptions())
                .setSelectedTabId(action.getSelectedTabId())
                .build();
    }

    // 리뷰 요청 반환
    public final ViewState reduceShowReviewPopup(ViewState viewState) {
        // Only the type changes; jsFunctions and every other field carry over from the previous
        // state.
        return viewState.toBuilder()
                .setType(ViewStateType.SHOW_REVIEW_POPUP)
                .build();
    }

    // 웹페이지 오류 이벤트
    public final ViewState reduceError(final ActionError action, final ViewState viewState) {
        // A WebPageLoadError forces webViewLoaded to false; any other throwable keeps the previous
        // flag. For example, a loaded page with a non-load error stays loaded.
        return viewState.toBuilder()
                .setType(ViewStateType.ON_ERROR)
                .setWebViewLoaded((!isPageLoadError(action.getThrowable())) && viewState.isWebViewLoaded())
                .setError(action.getThrowable())
                .build();
    }

    public final ViewState reduceShowAttachImagePopup(ViewState viewState) {
        return viewState.toBuilder()
                .setJsFunctions(new HashSet<>())
                .setType(ViewStateType.SHOW_ATTACH_IMAGE_POPUP)
                .build();
    }

    // 하단 바 애니메이션 지시
    public final ViewState reduceChangeTabVisibility(ActionChangeTabVisibility action, ViewState state) {
        return state.toBuilder()
                .setType(ViewStateType.CHANGE_TAB_VISIBILITY)
                .setJsFunctions(new HashSet<>())
                .setBottomMenuVisibilityOptions(action.getBottomMenuVisibilityOptions())
                .build();
    }

    public final ViewState reduceClearHistory(final ViewState viewState) {
        return viewState.toBuilder()
                .setJsFunctions(new HashSet<>())
                .setType(ViewStateType.CLEAR_HISTORY)
                .build();
    }

    public final ViewState reduceClose(final ViewState viewState) {
        return viewState.toBuilder()
                .setJsFunctions(new HashSet<>())
                .setType(ViewStateType.CLOSE)
                .build();
    }

    public final ViewState reduceShowLoading(final ActionShowLoading action, final ViewState viewState) {
        return viewState.toBuilder()
                .setType(ViewStateType.SHOW_LOADING)
                .setLoadingSubject(action.getLoadingSubject())
                .setLoadingBarOption(action.getLoadingBarOption())
                .build();
    }

    public final ViewState reduceHideLoading(final ViewState viewState) {
        return viewState.toBuilder()
                .setType(ViewStateType.HIDE_LOADING)
                .setLoadingSubject(null)
                .build();
    }

    public final ViewState reduceWebViewLoadStarted(final ViewState viewState) {
        // A new load resets the loaded flag, the JS list and any earlier error together.
        return viewState.toBuilder()
                .setType(ViewStateType.WEBVIEW_LOAD_STARTED)
                .setWebViewLoaded(false)
                .setJsFunctions(new HashSet<>())
                .setError(null)
                .build();
    }

    public final ViewState reducePageChanged(final ActionOnPageChanged action, final ViewState viewState) {
        // A page change counts as loaded; it records the new path and drops any earlier error.
        return viewState.toBuilder()
                .setType(ViewStateType.PAGE_CHANGED)
                .setWebViewLoaded(true)
                .setJsFunctions(new HashSet<>())
                .setPath(action.getPath())
                .setError(null)
                .build();
    }

    public final ViewState reduceWebViewLoaded(final ViewState viewState) {
        // Unlike reducePageChanged, this keeps jsFunctions, the error and the path as they were.
        return viewState.toBuilder()
                .setType(ViewStateType.WEBVIEW_LOADED)
                .setWebViewLoaded(true)
                .build();
    }

    public final ViewState reduceCallWebJs(final ActionCallJsNow action, final ViewState viewState) {
        return viewState.toBuilder()
                .setType(ViewStateType.CALL_WEB_JS)
                .setWebViewLoaded(true)
                .setJsFunctions(new HashSet<>(action.getJsFunctions()))
                .build();
    }

    public final ViewState reduceUpdateBottomTab(final ActionBadgeCountSnapshot action,
                                                 final ViewState viewState) {
        // The badge snapshot keeps jsFunctions, whereas reduceRefreshBadge below empties them.
        return viewState.toBuilder()
                .setType(ViewStateType.UPDATE_BOTTOM_TAB)
                .setTabMenus(action.getTabMenus())
                .setAccountBadgeCount(action.getAccountBadgeCount())
                .setCartBadgeCount(action.getCartBadgeCount())
                .build();
    }

    public final ViewState reduceRefreshBadge(final ActionFinishGetBadgeCount action,
                                              final ViewState viewState) {
        return viewState.toBuilder()
                .setType(ViewStateType.REFRESH_BADGE)
                .setCartBadgeCount(action.getCartBadgeCount())
                .setAccountBadgeCount(action.getAccountBadgeCount())
                .setJsFunctions(new HashSet<>())
                .setTabMenus(action.getTabMenus())
                .build();
    }


    // -- viewEvent
    @Override
    public void onEvent(JsCallbackEvent event) {
        // Each JS callback becomes an ActionJsCallback dispatched with the event's type and raw
        // value string.
        dispatch(ActionJsCallback.builder()
                .setJsCallbackType(event.getType())
                .setParamJsonString(event.getValue())
                .build());
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Disposing here stops the push stream from dispatching into a cleared view model.
        disposables.dispose();
    }

    public final void onPushBadgeAction(final GlobalPushBadgeEvent.Action action) {
        switch (action) {
            // ActionRefreshBadge and ActionUnspecified have no branch in reduce; if either reaches
            // it, it yields an UNKNOWN state.
            case REFRESH_BADGE_NATIVE:
                dispatch(new ActionRefreshBadge());
                break;
            case REFRESH_BADGE_WEB:
                dispatch(new ActionUnspecified());
                break;
            // Any other push action is ignored.
            default:
                break;
        }
    }


    // -- action
    public final boolean isPageLoadError(Throwable throwable) {
        return (throwable instanceof WebPageLoadError);
    }

    @Override
    public ViewState reduce(ViewState viewState, ViewModelAction action) {
        // The instanceof checks run in order and the first match wins, so an action class
        // extending a listed one would go to whichever branch comes first.
        if (action instanceof ActionFinishGetBadgeCount) {
            return reduceRefreshBadge((ActionFinishGetBadgeCount) action, viewState);
        } else if (action instanceof ActionChangeTabVisibility) {
            return reduceChangeTabVisibility((ActionChangeTabVisibility) action, viewState);
        } else if (action instanceof ActionSelectTab) {
            return reduceSelectTab((ActionSelectTab) action, viewState);
        } else if (action instanceof ActionShowAttachImagePopup) {
            return reduceShowAttachImagePopup(viewState);
        } else if (action instanceof ActionClearHistory) {
            return reduceClearHistory(viewState);
        } else if (action instanceof ActionClose) {
            return reduceClose(viewState);
        } else if (action instanceof ActionShowLoading) {
            return reduceShowLoading((ActionShowLoading) action, viewState);
        } else if (action instanceof ActionHideLoading) {
            return reduceHideLoading(viewState);
        } else if (action instanceof ActionOnWebViewStarted) {
            return reduceWebViewLoadStarted(viewState);
        } else if (action instanceof ActionOnPageChanged) {
            return reducePageChanged((ActionOnPageChanged) action, viewState);
        } else if (action instanceof ActionOnPageFinished) {
            return reduceWebViewLoaded(viewState);
        } else if (action instanceof ActionCallJsNow) {
            return reduceCallWebJs((ActionCallJsNow) action, viewState);
        } else if (action instanceof ActionBadgeCountSnapshot) {
            return reduceUpdateBottomTab((ActionBadgeCountSnapshot) action, viewState);
        } else if (action instanceof AppReviewDismissAction) {
            return reduceShowReviewPopup(viewState);
        } else if (action instanceof ActionError) {
            return reduceError((ActionError) action, viewState);
        } else {
            // Unmatched actions, including ActionJsCallback and ActionRefreshBadge, keep every
            // field, even jsFunctions, and only set the type to UNKNOWN.
            return viewState.toBuilder()
                    .setType(ViewStateType.UNKNOWN)
                    .build();
        }
    }


    /**
     * Stores one initial state and one middleware list, shared by every view model it creates.
     */
    public static class WebViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        public final ViewState viewState;
        public final List<Middleware<ViewModelAction, ViewState>> middlewares;

        public WebViewModelFactory(@NonNull ViewState viewState,
                                   @NonNull List<Middleware<ViewModelAction, ViewState>> middlewares) {
            this.viewState = viewState;
            this.middlewares = middlewares;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // modelClass is not checked: each call builds a new WebViewModel from the stored state
            // and middlewares, through an unchecked cast.
            return ((T) new WebViewModel(viewState, middlewares));
        }
    }
}
