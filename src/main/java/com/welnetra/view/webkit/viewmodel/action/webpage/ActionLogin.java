/*
 * Immutable action holding the parameter JSON of a LOGIN bridge callback, built by
 * WebPageActionMiddleware through the Lombok builder.
 */
package com.welnetra.view.webkit.viewmodel.action.webpage;

import androidx.annotation.NonNull;

import com.welnetra.view.webkit.viewmodel.action.ViewModelAction;

import lombok.Builder;

public class ActionLogin implements ViewModelAction {

	/**
	 * Kept as raw text; this class does not parse it.
	 */
	@NonNull
	public final String authJsonString;

	@Builder
	public ActionLogin(@NonNull String authJsonString) {
		this.authJsonString = authJsonString;
	}

	@NonNull
	public String getAuthJsonString() {
		return authJsonString;
	}
}
