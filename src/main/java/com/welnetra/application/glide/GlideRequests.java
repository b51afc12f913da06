package com.welnetra.application.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.h;
import com.bumptech.glide.manager.m;

/**
 * Request manager that hands out {@link GlideRequest}s and keeps its default options as
 * {@link GlideRequestOptions}.
 */
public class GlideRequests extends h {

	public GlideRequests(@NonNull com.bumptech.glide.c glide, @NonNull com.bumptech.glide.manager.h requestTracker, @NonNull m lifecycle, @NonNull Context context) {
		super(glide, requestTracker, lifecycle, context);
	}

	/**
	 * Only a GlideRequestOptions reaches super.w. Any other options are first handed to a(...) on
	 * a fresh GlideRequestOptions.
	 */
	@Override
	public void w(@NonNull com.bumptech.glide.request.e options) {
		if (options instanceof GlideRequestOptions) {
			super.w(options);
		} else {
			super.w(new GlideRequestOptions().a(options));
		}
	}

	@NonNull
	@CheckResult
	@Override
	public <ResourceType> GlideRequest<ResourceType> k(@NonNull Class<ResourceType> resourceClass) {
		// Returns a GlideRequest so callers get the narrowed chain type. The casts in l, m and r
		// throw ClassCastException if the inherited calls return any other type.
		return new GlideRequest<>(l, this, resourceClass, m);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Bitmap> l() {
		return (GlideRequest<Bitmap>) super.l();
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> m() {
		return (GlideRequest<Drawable>) super.m();
	}

	// Methods in {@link h}.

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> r(@Nullable String string) {
		return (GlideRequest<Drawable>) super.r(string);
	}
}
