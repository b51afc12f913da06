/*
 * Immutable action carrying bottom-menu visibility options. WebPageActionMiddleware builds it
 * through the Lombok builder from the parameter JSON of a CHANGE_TAB_VISIBILITY bridge callback.
 */
package com.welnetra.view.webkit.viewmodel.action.webpage;

import androidx.annotation.NonNull;

import com.welnetra.view.webkit.model.bottomtab.BottomMenuVisibilityOptions;
import com.welnetra.view.webkit.viewmodel.action.ViewModelAction;

import lombok.Builder;

public class ActionChangeTabVisibility implements ViewModelAction {

	/**
	 * Options decoded with GsonUtils from that JSON; the getter returns this same instance.
	 */
	@NonNull
	public final BottomMenuVisibilityOptions bottomMenuVisibilityOptions;

	@Builder
	public ActionChangeTabVisibility(@NonNull BottomMenuVisibilityOptions bottomMenuVisibilityOptions) {
		this.bottomMenuVisibilityOptions = bottomMenuVisibilityOptions;
	}

	@NonNull
	public BottomMenuVisibilityOptions getBottomMenuVisibilityOptions() {
		return bottomMenuVisibilityOptions;
	}
}
