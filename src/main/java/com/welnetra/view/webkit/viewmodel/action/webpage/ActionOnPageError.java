/*
 * Immutable action recording a failed web page load: a description, a numeric code and the URL
 * that failed. It is created through its Lombok builder and exposed through getters and public
 * final fields.
 */
package com.welnetra.view.webkit.viewmodel.action.webpage;

import androidx.annotation.NonNull;

import com.welnetra.view.webkit.viewmodel.action.ViewModelAction;

import lombok.Builder;
import lombok.ToString;

/**
 * Field names are left out, so the text lists the values only, in declaration order:
 * ActionOnPageError(description, code, url).
 */
@ToString(includeFieldNames = false)
public class ActionOnPageError implements ViewModelAction {

	@NonNull
	public final String webPageErrorDescription;

	/**
	 * This field is a primitive and so is never null; a builder chain that never sets it passes 0.
	 */
	public final int webPageErrorCode;

	@NonNull
	public final String webPageErrorUrl;

	@Builder
	public ActionOnPageError(@NonNull String webPageErrorDescription, int webPageErrorCode, @NonNull String webPageErrorUrl) {
		this.webPageErrorDescription = webPageErrorDescription;
		this.webPageErrorCode = webPageErrorCode;
		this.webPageErrorUrl = webPageErrorUrl;
	}

	@NonNull
	public String getWebPageErrorDescription() {
		return webPageErrorDescription;
	}

	public int getWebPageErrorCode() {
		return webPageErrorCode;
	}

	@NonNull
	public String getWebPageErrorUrl() {
		return webPageErrorUrl;
	}
}
