/*
 * Gives Glide's RequestBuilder a fluent chain that keeps the GlideRequest type: each override
 * calls the inherited method and downcasts its result, and loadUri and dontTransition add
 * shortcuts over inherited calls. The class holds no state of its own; every setting lives in the
 * superclass. Instances come from GlideRequests.as, which passes its Glide instance, itself as
 * manager, the requested resource class and its context.
 */
package com.welnetra.application.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Request builder returned by {@link GlideRequests} whose chained calls return
 * {@link GlideRequest} itself.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

	/**
	 * TranscodeType is fixed here by the resource class that GlideRequests.as receives, for
	 * example Drawable from asDrawable, and it stays the same for the whole chain.
	 */
	public GlideRequest(
			@NonNull Glide glide,
			@NonNull RequestManager requestManager,
			@NonNull Class<TranscodeType> resourceClass,
			@NonNull Context context) {
		super(glide, requestManager, resourceClass, context);
	}

	@Override
	@NonNull
	public GlideRequest<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> errorBuilder) {
		// The cast is checked at run time only against GlideRequest, because the type argument is
		// erased.
		return (GlideRequest<TranscodeType>) super.error(errorBuilder);
	}

	/**
	 * A null listener is allowed, as annotated.
	 */
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> addListener(@Nullable com.bumptech.glide.request.RequestListener<TranscodeType> listener) {
		// Adds to any listeners already set, whereas listener() below replaces them.
		return (GlideRequest<TranscodeType>) super.addListener(listener);
	}

	// Methods in {@link RequestBuilder}.

	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
		// sizeMultiplier has no range annotation here, unlike sizeMultiplier(float), which is
		// annotated 0 to 1.
		return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
	}

	/**
	 * Delegates to load(Uri); the Uri may be null.
	 */
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> loadUri(@Nullable Uri uri) {
		// The static type Uri selects the overload at compile time, so even a null goes to
		// load(Uri) and not to load(Object) or load(String).
		return (GlideRequest<TranscodeType>) super.load(uri);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> requestOptions) {
		// Merges the given options into this request's own options.
		return (GlideRequest<TranscodeType>) super.apply(requestOptions);
	}

	/**
	 * Shows the loaded image without a transition.
	 */
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> dontTransition() {
		// withNoTransition is typed to TranscodeType so that transition accepts it without a cast.
		return (GlideRequest<TranscodeType>) super.transition(GenericTransitionOptions.<TranscodeType>withNoTransition());
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> clone() {
		// Casting the copy back lets a caller change and start it apart from this builder while
		// still chaining GlideRequest methods.
		return (GlideRequest<TranscodeType>) super.clone();
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> decode(@NonNull Class<?> resourceClass) {
		// The class given here is the one the data is decoded into before it is transcoded to
		// TranscodeType, so the registry needs a decoder that produces it.
		return (GlideRequest<TranscodeType>) super.decode(resourceClass);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
		return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy downsampleStrategy) {
		return (GlideRequest<TranscodeType>) super.downsample(downsampleStrategy);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> error(@DrawableRes int id) {
		// The drawable resource shown when the load fails.
		return (GlideRequest<TranscodeType>) super.error(id);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> fallback(@DrawableRes int id) {
		// Shown when the model is null, while error covers loads that fail.
		return (GlideRequest<TranscodeType>) super.fallback(id);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> fitCenter() {
		return (GlideRequest<TranscodeType>) super.fitCenter();
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> listener(@Nullable com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
		// Replaces earlier listeners, unlike addListener.
		return (GlideRequest<TranscodeType>) super.listener(requestListener);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> load(@Nullable Object model) {
		return (GlideRequest<TranscodeType>) super.load(model);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> load(@Nullable String model) {
		return (GlideRequest<TranscodeType>) super.load(model);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean allow) {
		// With true, a resource found in no cache makes the load fail instead of fetching from the
		// source.
		return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(allow);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> optionalCenterCrop() {
		// The optional transforms skip resource types that have no matching transformation instead
		// of failing the load.
		return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> optionalCenterInside() {
		return (GlideRequest<TranscodeType>) super.optionalCenterInside();
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> optionalFitCenter() {
		return (GlideRequest<TranscodeType>) super.optionalFitCenter();
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> override(int width, int height) {
		// Width and height are in pixels and take the place of the target's measured size.
		return (GlideRequest<TranscodeType>) super.override(width, height);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
		return (GlideRequest<TranscodeType>) super.priority(priority);
	}

	@CheckResult
	@Override
	@NonNull
	public <Y> GlideRequest<TranscodeType> set(@NonNull com.bumptech.glide.load.Option<Y> option, @NonNull Y value) {
		// The value type Y must match the option's type, which the generic signature enforces at
		// compile time.
		return (GlideRequest<TranscodeType>) super.set(option, value);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> signature(@NonNull com.bumptech.glide.load.Key signature) {
		// The signature becomes part of the cache key, so changing it makes cached entries for the
		// same model miss.
		return (GlideRequest<TranscodeType>) super.signature(signature);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
		// Scales the target size, for example 0.5 on a 200 by 100 target decodes at 100 by 50.
		return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
		return (GlideRequest<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> timeout(@IntRange(from = 0) int value) {
		// The timeout is given in milliseconds, and the annotation allows no negative value.
		return (GlideRequest<TranscodeType>) super.timeout(value);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> transform(@NonNull com.bumptech.glide.load.Transformation<Bitmap> transformation) {
		// A Bitmap transformation, applied to each decoded bitmap before it is transcoded.
		return (GlideRequest<TranscodeType>) super.transform(transformation);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean isTransformationRequired) {
		return (GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(isTransformationRequired);
	}
}
