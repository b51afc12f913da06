package com.welnetra.application.glide;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Entry points that return the app's {@link GlideRequests} for a context or a view.
 */
public final class GlideApp {

	@NonNull
	public static GlideRequests with(@NonNull Context context) {
		// The cast assumes the returned manager is a GlideRequests; any other type throws
		// ClassCastException.
		return (GlideRequests) com.bumptech.glide.Glide.with(context);
	}

	@NonNull
	public static GlideRequests with(@NonNull View view) {
		return (GlideRequests) com.bumptech.glide.Glide.with(view);
	}

}
