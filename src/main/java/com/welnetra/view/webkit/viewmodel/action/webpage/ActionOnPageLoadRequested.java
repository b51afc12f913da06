/*
 * Immutable action carrying a single page URL, created through its Lombok builder; @ToString
 * includes the URL in its text.
 */
package com.welnetra.view.webkit.viewmodel.action.webpage;

import androidx.annotation.NonNull;

import com.welnetra.view.webkit.viewmodel.action.ViewModelAction;

import lombok.Builder;
import lombok.ToString;

@ToString
public class ActionOnPageLoadRequested implements ViewModelAction {

	@NonNull
	public final String pageUrl;

	@Builder
	public ActionOnPageLoadRequested(@NonNull String pageUrl) {
		this.pageUrl = pageUrl;
	}

	@NonNull
	public String getPageUrl() {
		return pageUrl;
	}
}
