/*
 * Immutable action for a SELECT_TAB bridge callback. It pairs the button options decoded from the
 * callback JSON with the tab id derived from them. WebPageActionMiddleware sets both through the
 * Lombok builder.
 */
package com.welnetra.view.webkit.viewmodel.action.webpage;

import androidx.annotation.NonNull;

import com.welnetra.view.webkit.model.bottomtab.BottomMenuButtonOptions;
import com.welnetra.view.webkit.viewmodel.action.ViewModelAction;

import lombok.Builder;

public class ActionSelectTab implements ViewModelAction {

	@NonNull
	public final BottomMenuButtonOptions bottomMenuButtonOptions;

	/**
	 * Taken from the decoded options' getType, or "" when the JSON decodes to null.
	 */
	@NonNull
	public final String selectedTabId;

	@Builder
	public ActionSelectTab(@NonNull BottomMenuButtonOptions bottomMenuButtonOptions, @NonNull String selectedTabId) {
		this.bottomMenuButtonOptions = bottomMenuButtonOptions;
		this.selectedTabId = selectedTabId;
	}

	@NonNull
	public BottomMenuButtonOptions getBottomMenuButtonOptions() {
		return bottomMenuButtonOptions;
	}

	@NonNull
	public String getSelectedTabId() {
		return selectedTabId;
	}
}
