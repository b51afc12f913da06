/*
 * Immutable action with the target and previous paths of a PAGE_CHANGING bridge callback.
 * WebPageActionMiddleware builds it from a decoded WebPagePath, and @ToString includes both
 * values.
 */
package com.welnetra.view.webkit.viewmodel.action.webpage;

import androidx.annotation.NonNull;

import com.welnetra.view.webkit.viewmodel.action.ViewModelAction;

import lombok.Builder;
import lombok.ToString;

@ToString
public class ActionOnPageChanging implements ViewModelAction {

	@NonNull
	public final String path;

	/**
	 * Set from WebPagePath.getPrevPath, while path comes from getPath.
	 */
	@NonNull
	public final String prevPath;

	@Builder
	public ActionOnPageChanging(@NonNull String path, @NonNull String prevPath) {
		this.path = path;
		this.prevPath = prevPath;
	}

	@NonNull
	public String getPath() {
		return path;
	}

	@NonNull
	public String getPrevPath() {
		return prevPath;
	}
}
