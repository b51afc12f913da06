/*
 * Filters loading-indicator actions through one shared currentLoadingSubject and handles
 * app-review bookkeeping for page changes, review prompts and completed orders; other actions pass
 * through emit. A show is let through and recorded only when nothing is showing or its subject has
 * a lower priority number than the current one. A hide passes only when something is showing and
 * its priority number is not higher, and then resets the subject to NONE. Review prompts and
 * completed orders are recorded through the use case and are not forwarded.
 */
package com.welnetra.view.webkit.viewmodel.middleware;

import android.text.TextUtils;

import com.welnetra.domain.usecase.AppReviewUseCase;
import com.welnetra.view.webkit.LoadingSubject;
import com.welnetra.view.webkit.viewmodel.action.ViewModelAction;
import com.welnetra.view.webkit.viewmodel.action.appreview.AppReviewDismissAction;
import com.welnetra.view.webkit.viewmodel.action.appreview.AppReviewPromptAction;
import com.welnetra.view.webkit.viewmodel.action.loading.ActionHideLoading;
import com.welnetra.view.webkit.viewmodel.action.loading.ActionShowLoading;
import com.welnetra.view.webkit.viewmodel.action.webpage.ActionOnOrderCompleted;
import com.welnetra.view.webkit.viewmodel.action.webpage.ActionOnPageChanged;
import com.welnetra.view.webkit.viewmodel.viewstate.ViewState;
import com.pridalio.architecture.mvi.middleware.Middleware;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class LoadingMiddleware extends Middleware<ViewModelAction, ViewState> {
    public final AppReviewUseCase appReviewUseCase;

    public LoadingMiddleware(AppReviewUseCase appReviewUseCase) {
        this.appReviewUseCase = appReviewUseCase;
    }

    /**
     * Starts at NONE, meaning no indicator is shown; apply reads and writes it without locking.
     */
    public LoadingSubject currentLoadingSubject = LoadingSubject.NONE;

    @Override
    public Observable<ViewModelAction> apply(ViewModelAction action, ViewState currentState) {
        if (action instanceof ActionShowLoading) {
            ActionShowLoading actionShowLoading = (ActionShowLoading) action;
            return showLoading(actionShowLoading);
        }

        if (action instanceof ActionHideLoading) {
            ActionHideLoading actionHideLoading = (ActionHideLoading) action;
            return hideLoading(actionHideLoading);
        }

        if (action instanceof ActionOnPageChanged) {
            ActionOnPageChanged onPageChanged = (ActionOnPageChanged) action;
            // The page change is forwarded first; the review check is appended and runs after it.
            return emit(onPageChanged).concatWith(checkAppReview(onPageChanged.getPath()));
        }

        if (action instanceof AppReviewPromptAction) {
            return markReviewRequested();
        }

        if (action instanceof ActionOnOrderCompleted) {
            return recordOrderCompleted();
        }

        return emit(action);
    }

    public final Observable<ViewModelAction> checkAppReview(final String path) {
        if (TextUtils.isEmpty(path)) {
            return empty();
        }

        return appReviewUseCase.shouldShowAppReview(path)
          .flatMapObservable(shouldShow -> showAppReview(shouldShow));
    }

    private ObservableSource<ViewModelAction> showAppReview(Boolean shouldShow) throws Exception {
        // A true answer yields one AppReviewDismissAction; false yields nothing.
        if (shouldShow) {
            return emit(new AppReviewDismissAction());
        }
        return empty();
    }

    public final Observable<ViewModelAction> markReviewRequested() {
        return appReviewUseCase.markReviewRequested()
          .andThen(empty());
    }

    public final Observable<ViewModelAction> recordOrderCompleted() {
        return appReviewUseCase.recordOrderCompleted()
          .andThen(empty());
    }

    public final Observable<ViewModelAction> hideLoading(ActionHideLoading actionHideLoading) {
        if (currentLoadingSubject == LoadingSubject.NONE) {
            return empty();
        }

        // Example: with a current subject of priority 2, a hide of priority 3 is dropped, while
        // one of priority 1 or 2 clears the indicator.
        if (actionHideLoading.getLoadingSubject().priority > currentLoadingSubject.priority) {
            return empty();
        }

        currentLoadingSubject = LoadingSubject.NONE;
        return emit(actionHideLoading);
    }

    public final Observable<ViewModelAction> showLoading(ActionShowLoading actionShowLoading) {
        // A CANCEL show is dropped without touching the current subject.
        if (actionShowLoading.getLoadingSubject() == LoadingSubject.CANCEL) {
            return empty();
        }

        // Example: with priority 2 showing, a show of priority 1 replaces it, while 2 or 3 is
        // dropped.
        if (currentLoadingSubject != LoadingSubject.NONE &&
          actionShowLoading.getLoadingSubject().priority >= currentLoadingSubject.priority) {
            return empty();
        }

        currentLoadingSubject = actionShowLoading.getLoadingSubject();
        return emit(actionShowLoading);
    }
}
