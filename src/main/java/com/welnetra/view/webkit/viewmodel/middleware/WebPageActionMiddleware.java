/*
 * Translates JavaScript bridge callbacks into typed view-model actions and passes each result on
 * through next. Any action that is not an ActionJsCallback goes through unchanged. For bridge
 * callbacks, only the translated action is forwarded, never the callback itself. Payloads come
 * from the callback's parameter JSON, either kept as text or decoded with GsonUtils. PAGE_CHANGED
 * without a "path" member, PAGE_CHANGING JSON that decodes to null, and callback types with no
 * case all end in empty().
 */
package com.welnetra.view.webkit.viewmodel.middleware;

import com.welnetra.common.utils.GsonUtils;
import com.welnetra.view.webkit.LoadingSubject;
import com.welnetra.view.webkit.model.bottomtab.BottomMenuButtonOptions;
import com.welnetra.view.webkit.model.bottomtab.BottomMenuVisibilityOptions;
import com.welnetra.view.webkit.model.webview.LoadingBarOption;
import com.welnetra.view.webkit.model.webview.WebPagePath;
import com.welnetra.view.webkit.viewmodel.action.ActionJsCallback;
import com.welnetra.view.webkit.viewmodel.action.ViewModelAction;
import com.welnetra.view.webkit.viewmodel.action.loading.ActionHideLoading;
import com.welnetra.view.webkit.viewmodel.action.loading.ActionShowLoading;
import com.welnetra.view.webkit.viewmodel.action.webpage.ActionChangeTabVisibility;
import com.welnetra.view.webkit.viewmodel.action.webpage.ActionClearHistory;
import com.welnetra.view.webkit.viewmodel.action.webpage.ActionClose;
import com.welnetra.view.webkit.viewmodel.action.webpage.ActionLogin;
import com.welnetra.view.webkit.viewmodel.action.webpage.ActionLogout;
import com.welnetra.view.webkit.viewmodel.action.webpage.ActionOnOrderCompleted;
import com.welnetra.view.webkit.viewmodel.action.webpage.ActionOnPageChanged;
import com.welnetra.view.webkit.viewmodel.action.webpage.ActionOnPageChanging;
import com.welnetra.view.webkit.viewmodel.action.webpage.ActionRefreshBadge;
import com.welnetra.view.webkit.viewmodel.action.webpage.ActionSelectTab;
import com.welnetra.view.webkit.viewmodel.action.webpage.ActionShowAttachImagePopup;
import com.welnetra.view.webkit.viewmodel.viewstate.ViewState;
import com.google.gson.JsonElement;
import com.pridalio.architecture.mvi.middleware.Middleware;

import io.reactivex.Observable;

/**
 * Javascript Action Run
 */

public class WebPageActionMiddleware extends Middleware<ViewModelAction, ViewState> {

	@Override
	public Observable<ViewModelAction> apply(ViewModelAction action, ViewState viewState) {
		if (action instanceof ActionJsCallback) {
			return handleBridgeAction((ActionJsCallback) action);
		}

		return next(action);
	}

	/**
	 * Every case either returns next with a new action or breaks; the switch has no default, so
	 * unlisted types reach the final empty().
	 */
	public final Observable<ViewModelAction> handleBridgeAction(ActionJsCallback action) {
		switch (action.getJsCallbackType()) {
			case LOGIN:
				// The login JSON is handed on as a string, not decoded here.
				return next(ActionLogin.builder().authJsonString(action.getParamJsonString()).build());

			case LOGOUT:
				return next(new ActionLogout());

			case REFRESH_BADGE:
				return next(new ActionRefreshBadge());

			case CHANGE_TAB_VISIBILITY:
				// The decoded visibility options go into the action as GsonUtils returns them.
				return next(ActionChangeTabVisibility.builder().bottomMenuVisibilityOptions(GsonUtils.fromJson(action.getParamJsonString(), BottomMenuVisibilityOptions.class)).build());

			case SELECT_TAB:
				// Decoded once, then used for both fields of the action.
				BottomMenuButtonOptions options = GsonUtils.fromJson(action.getParamJsonString(), BottomMenuButtonOptions.class);
				// A null decode still yields an action, with selectedTabId set to "".
				return next(ActionSelectTab.builder().bottomMenuButtonOptions(options)
					.selectedTabId(options == null ? "" : options.getType()).build());

			case SHOW_ATTACH_IMAGE_POPUP:
				return next(new ActionShowAttachImagePopup());

			case CLEAR_HISTORY:
				return next(new ActionClearHistory());

			case CLOSE:
				return next(new ActionClose());

			case PAGE_CHANGED:
				// Only the "path" member is read; the rest of the JSON is ignored.
				JsonElement jsonElement = GsonUtils.getJsonElement(action.getParamJsonString(), "path");
				if (jsonElement != null) {
					return next(ActionOnPageChanged.builder().path(jsonElement.getAsString()).build());
				}
				// Without a path, no action is produced; control falls to empty().
				break;

			case SHOW_LOADING:
				// The bar options come from the JSON, and the subject is JS; HIDE_LOADING below
				// uses the same subject.
				return next(ActionShowLoading.builder().setLoadingBarOption(GsonUtils.fromJson(action.getParamJsonString(), LoadingBarOption.class))
					.setLoadingSubject(LoadingSubject.JS).build());

			case HIDE_LOADING:
				return next(ActionHideLoading.builder().setLoadingSubject(LoadingSubject.JS).build());

			case ON_TAB_PAGE_LOADED:
				// Tab-page loads hide the loading indicator under the LOAD_TAB subject instead of
				// JS.
				return next(ActionHideLoading.builder().setLoadingSubject(LoadingSubject.LOAD_TAB).build());

			case PAGE_CHANGING:
				// Decoded into a WebPagePath, whose getPath and getPrevPath fill the two builder
				// fields.
				WebPagePath webPagePath = GsonUtils.fromJson(action.getParamJsonString(), WebPagePath.class);
				if (webPagePath != null) {
					return next(ActionOnPageChanging.builder().prevPath(webPagePath.getPrevPath()).path(webPagePath.getPath()).build());
				}
				// A null decode produces no action and falls to empty().
				break;

			case ON_ORDER_COMPLETED:
				return next(new ActionOnOrderCompleted());
		}

		// Reached by the two break cases and by callback types the switch does not list.
		return empty();
	}
}
