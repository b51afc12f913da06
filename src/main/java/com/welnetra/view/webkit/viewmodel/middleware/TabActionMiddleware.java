/*
 * Middleware that writes analytics events for tab clicks, image-search actions and style-match
 * actions before they go further down the chain. apply picks a handler with an instanceof chain;
 * any other action goes straight to next. Each handler builds a Completable through
 * EventLogUseCase and chains a follow-up with andThen. Tab clicks, search clear/retry and
 * style-match cancel end in empty() instead of next, while style-match save and search reach next
 * after logging. Because andThen subscribes its follow-up only after the log completes, a failed
 * log ends the stream with that error.
 */
package com.welnetra.view.webkit.viewmodel.middleware;

import android.text.TextUtils;

import com.welnetra.domain.model.tab.TabMenu;
import com.welnetra.domain.usecase.EventLogUseCase;
import com.welnetra.view.webkit.viewmodel.action.ViewModelAction;
import com.welnetra.view.webkit.viewmodel.action.bottomtab.ActionBottomTabClicked;
import com.welnetra.view.webkit.viewmodel.action.search.SearchClearAction;
import com.welnetra.view.webkit.viewmodel.action.search.SearchRetryAction;
import com.welnetra.view.webkit.viewmodel.action.stylematch.ActionStyleMatchSave;
import com.welnetra.view.webkit.viewmodel.action.stylematch.ActionStyleMatchSearch;
import com.welnetra.view.webkit.viewmodel.action.stylematch.StyleMatchCancelAction;
import com.welnetra.view.webkit.viewmodel.viewstate.ViewState;
import com.pridalio.architecture.mvi.middleware.Middleware;

import io.reactivex.Completable;
import io.reactivex.Observable;

public class TabActionMiddleware extends Middleware<ViewModelAction, ViewState> {

	/**
	 * Sole dependency; every event goes through its logEvent.
	 */
	public final EventLogUseCase eventUseCase;

	public TabActionMiddleware(EventLogUseCase eventUseCase) {
		this.eventUseCase = eventUseCase;
	}

	@Override
	public Observable<ViewModelAction> apply(ViewModelAction action, ViewState viewState) {
		if (action instanceof ActionBottomTabClicked) {
			return logTabSelected((ActionBottomTabClicked) action, viewState);

		} else if (action instanceof SearchClearAction) {
			return trackImageSearchCamera(viewState);

		} else if (action instanceof SearchRetryAction) {
			return trackImageSearchUpload(viewState);

		} else if (action instanceof StyleMatchCancelAction) {
			return trackStyleMatchClose(viewState);

		} else if (action instanceof ActionStyleMatchSearch) {
			return trackStyleMatchSearch((ActionStyleMatchSearch) action, viewState);

		} else if (action instanceof ActionStyleMatchSave) {
			return trackStyleMatchSave((ActionStyleMatchSave) action, viewState);
		}

		return next(action);
	}

	/**
	 * Both paths end in empty(), so the click action is not handed to next in either case.
	 */
	public final Observable<ViewModelAction> logTabSelected(ActionBottomTabClicked bottomTabAction, ViewState viewState) {
		TabMenu tabMenu = bottomTabAction.getTabMenu();
		// TextUtils.isEmpty is true for null or "", so a missing menu or an empty id skips
		// logging.
		if (tabMenu != null && !TextUtils.isEmpty(tabMenu.getAnalyticsEventId())) {
			return trackEvent(tabMenu.getAnalyticsEventId(), viewState.getScreenName()).andThen(empty());
		}

		return empty();
	}

	/**
	 * The timestamp is read when this method is called, which is when the Completable is built,
	 * not when it is subscribed.
	 */
	public final Completable trackEvent(String id, String screenName) {
		return eventUseCase.logEvent(id, screenName, System.currentTimeMillis());
	}

	/**
	 * Logs "imagesearch.camera" for a SearchClearAction.
	 */
	public final Observable<ViewModelAction> trackImageSearchCamera(ViewState viewState) {
		return trackEvent("imagesearch.camera", viewState.getScreenName()).andThen(empty());
	}

	/**
	 * Logs "imagesearch.upload" for a SearchRetryAction.
	 */
	public final Observable<ViewModelAction> trackImageSearchUpload(ViewState viewState) {
		return trackEvent("imagesearch.upload", viewState.getScreenName()).andThen(empty());
	}

	/**
	 * Logs "stylematchplus.close" for a StyleMatchCancelAction.
	 */
	public final Observable<ViewModelAction> trackStyleMatchClose(ViewState viewState) {
		return trackEvent("stylematchplus.close", viewState.getScreenName()).andThen(empty());
	}

	public final Observable<ViewModelAction> trackStyleMatchSave(ActionStyleMatchSave saveAction, ViewState viewState) {
		if (saveAction.isFromExternalApp()) return next(saveAction);
		// A share from another app is forwarded without logging. Otherwise the action is forwarded
		// only after the event is logged.
		return trackEvent("stylematchplus.save", viewState.getScreenName()).andThen(next(saveAction));
	}

	/**
	 * Like the save case: an external-app search skips logging. Otherwise the observable from next
	 * is subscribed only once the "stylematchplus.search" log completes.
	 */
	public final Observable<ViewModelAction> trackStyleMatchSearch(ActionStyleMatchSearch searchAction, ViewState viewState) {
		if (searchAction.isFromExternalApp()) return next(searchAction);
		return trackEvent("stylematchplus.search", viewState.getScreenName()).andThen(next(searchAction));
	}

}
