package com.welnetra.application.glide;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.h;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Request options whose chained calls return {@link GlideRequestOptions} itself.
 */
public final class GlideRequestOptions extends com.bumptech.glide.request.e implements Cloneable {

	/**
	 * Every override in this class only narrows the return type. The cast throws
	 * ClassCastException if the inherited call returns something other than a GlideRequestOptions.
	 */
	@CheckResult
	@Override
	@NonNull
	public GlideRequestOptions i(@NonNull DownsampleStrategy downsampleStrategy) {
		return (GlideRequestOptions) super.i(downsampleStrategy);
	}

	@NonNull
	@Override
	public GlideRequestOptions V() {
		return (GlideRequestOptions) super.V();
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequestOptions W(boolean allow) {
		return (GlideRequestOptions) super.W(allow);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequestOptions X() {
		return (GlideRequestOptions) super.X();
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequestOptions Y() {
		return (GlideRequestOptions) super.Y();
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequestOptions Z() {
		return (GlideRequestOptions) super.Z();
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequestOptions c0(int width, int height) {
		return (GlideRequestOptions) super.c0(width, height);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequestOptions d0(@NonNull Priority priority) {
		return (GlideRequestOptions) super.d0(priority);
	}

	@CheckResult
	@Override
	@NonNull
	public <Y> GlideRequestOptions i0(@NonNull com.bumptech.glide.load.d<Y> option, @NonNull Y value) {
		return (GlideRequestOptions) super.i0(option, value);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequestOptions j0(@NonNull com.bumptech.glide.load.c key) {
		return (GlideRequestOptions) super.j0(key);
	}

	/**
	 * sizeMultiplier must lie between 0.0 and 1.0 as annotated; it is passed on here without a
	 * check.
	 */
	@CheckResult
	@Override
	@NonNull
	public GlideRequestOptions k0(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
		return (GlideRequestOptions) super.k0(sizeMultiplier);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequestOptions l0(boolean skip) {
		return (GlideRequestOptions) super.l0(skip);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequestOptions n0(@NonNull h<Bitmap> transformation) {
		return (GlideRequestOptions) super.n0(transformation);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequestOptions r0(boolean skip) {
		return (GlideRequestOptions) super.r0(skip);
	}

	/**
	 * Accepts options of any type parameter, yet the result is still cast to GlideRequestOptions.
	 */
	@CheckResult
	@Override
	@NonNull
	public GlideRequestOptions a(@NonNull com.bumptech.glide.request.a<?> options) {
		return (GlideRequestOptions) super.a(options);
	}

	@NonNull
	@Override
	public GlideRequestOptions c() {
		return (GlideRequestOptions) super.c();
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequestOptions f(@NonNull Class<?> resourceClass) {
		return (GlideRequestOptions) super.f(resourceClass);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequestOptions h(@NonNull com.bumptech.glide.load.engine.h strategy) {
		return (GlideRequestOptions) super.h(strategy);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequestOptions j(@DrawableRes int id) {
		return (GlideRequestOptions) super.j(id);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequestOptions k(@DrawableRes int id) {
		return (GlideRequestOptions) super.k(id);
	}

	/**
	 * The cast holds only if the inherited clone keeps the runtime class; callers then need no
	 * cast of their own.
	 */
	@CheckResult
	@Override
	public GlideRequestOptions clone() {
		return (GlideRequestOptions) super.clone();
	}
}
