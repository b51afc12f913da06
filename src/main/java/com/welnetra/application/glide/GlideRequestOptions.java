/*
 * Extends Glide's RequestOptions so chained calls keep the GlideRequestOptions type: each override
 * calls the inherited setter and downcasts its result. The class adds no fields.
 * GlideRequests.setRequestOptions stores only instances of this class and wraps any other
 * RequestOptions by applying them to a new GlideRequestOptions.
 */
package com.welnetra.application.glide;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Request options whose chained calls return {@link GlideRequestOptions} itself.
 */
public final class GlideRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

	@CheckResult
	@Override
	@NonNull
	public GlideRequestOptions downsample(@NonNull DownsampleStrategy downsampleStrategy) {
		// The cast is checked only against GlideRequestOptions, and it succeeds while the
		// inherited call returns an object of this class.
		return (GlideRequestOptions) super.downsample(downsampleStrategy);
	}

	@NonNull
	@Override
	public GlideRequestOptions lock() {
		// Once locked, the options are meant to stay fixed; take a clone first to derive changed
		// options.
		return (GlideRequestOptions) super.lock();
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequestOptions onlyRetrieveFromCache(boolean allow) {
		// With true, a resource found in no cache makes the load fail instead of fetching it.
		return (GlideRequestOptions) super.onlyRetrieveFromCache(allow);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequestOptions optionalCenterCrop() {
		// Optional transforms are skipped for resource types that have no matching transformation.
		return (GlideRequestOptions) super.optionalCenterCrop();
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequestOptions optionalCenterInside() {
		return (GlideRequestOptions) super.optionalCenterInside();
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequestOptions optionalFitCenter() {
		return (GlideRequestOptions) super.optionalFitCenter();
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequestOptions override(int width, int height) {
		// Pixel size used in place of the target's measured size.
		return (GlideRequestOptions) super.override(width, height);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequestOptions priority(@NonNull Priority priority) {
		return (GlideRequestOptions) super.priority(priority);
	}

	@CheckResult
	@Override
	@NonNull
	public <Y> GlideRequestOptions set(@NonNull com.bumptech.glide.load.Option<Y> option, @NonNull Y value) {
		return (GlideRequestOptions) super.set(option, value);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequestOptions signature(@NonNull com.bumptech.glide.load.Key key) {
		// Part of the cache key, so a new key makes earlier cache entries for the same model miss.
		return (GlideRequestOptions) super.signature(key);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
		// For example, 0.5 on a 200 by 100 target gives 100 by 50.
		return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequestOptions skipMemoryCache(boolean skip) {
		return (GlideRequestOptions) super.skipMemoryCache(skip);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
		return (GlideRequestOptions) super.transform(transformation);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequestOptions useUnlimitedSourceGeneratorsPool(boolean skip) {
		return (GlideRequestOptions) super.useUnlimitedSourceGeneratorsPool(skip);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequestOptions apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> options) {
		// GlideRequests.setRequestOptions calls this on a fresh instance to copy foreign options
		// into this type.
		return (GlideRequestOptions) super.apply(options);
	}

	@NonNull
	@Override
	public GlideRequestOptions centerCrop() {
		return (GlideRequestOptions) super.centerCrop();
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequestOptions decode(@NonNull Class<?> resourceClass) {
		return (GlideRequestOptions) super.decode(resourceClass);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequestOptions diskCacheStrategy(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
		return (GlideRequestOptions) super.diskCacheStrategy(strategy);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequestOptions error(@DrawableRes int id) {
		return (GlideRequestOptions) super.error(id);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequestOptions fallback(@DrawableRes int id) {
		return (GlideRequestOptions) super.fallback(id);
	}

	@CheckResult
	@Override
	public GlideRequestOptions clone() {
		// Casting back keeps a cloned copy chainable as GlideRequestOptions.
		return (GlideRequestOptions) super.clone();
	}
}
