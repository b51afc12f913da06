/*
 * Immutable action holding the new page path from a PAGE_CHANGED bridge callback; @ToString prints
 * that path.
 */
package com.welnetra.view.webkit.viewmodel.action.webpage;

import androidx.annotation.NonNull;

import com.welnetra.view.webkit.viewmodel.action.ViewModelAction;

import lombok.Builder;
import lombok.ToString;

@ToString
public class ActionOnPageChanged implements ViewModelAction {

	/**
	 * Read from the "path" member of the callback JSON with getAsString.
	 */
	@NonNull
	public final String path;

	@Builder
	public ActionOnPageChanged(@NonNull String path) {
		this.path = path;
	}

	@NonNull
	public String getPath() {
		return path;
	}
}
