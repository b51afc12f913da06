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
import com.bumptech.glide.h;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Request builder returned by {@link GlideRequests} whose chained calls return
 * {@link GlideRequest} itself.
 */
public class GlideRequest<TranscodeType> extends com.bumptech.glide.g<TranscodeType> implements Cloneable {

	/**
	 * Arguments go straight to the superclass; GlideRequests.k creates instances this way.
	 */
	public GlideRequest(
			@NonNull com.bumptech.glide.c glide,
			@NonNull h requestManager,
			@NonNull Class<TranscodeType> resourceClass,
			@NonNull Context context) {
		super(glide, requestManager, resourceClass, context);
	}

	@Override
	@NonNull
	public GlideRequest<TranscodeType> y0(@Nullable com.bumptech.glide.g<TranscodeType> thumbnailRequest) {
		return (GlideRequest<TranscodeType>) super.y0(thumbnailRequest);
	}

	/**
	 * Gives G0 a readable name; a null listener is allowed, as annotated.
	 */
	@NonNull
	@CheckResult
	public GlideRequest<TranscodeType> addListener(@Nullable com.bumptech.glide.request.d<TranscodeType> listener) {
		return (GlideRequest<TranscodeType>) super.G0(listener);
	}

	// Methods in {@link com.bumptech.glide.g}.

	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
		// Delegates to M0. sizeMultiplier has no range annotation here, unlike k0, which is
		// annotated 0 to 1.
		return (GlideRequest<TranscodeType>) super.M0(sizeMultiplier);
	}

	/**
	 * Delegates to H0; the Uri may be null.
	 */
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> loadUri(@Nullable Uri uri) {
		return (GlideRequest<TranscodeType>) super.H0(uri);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> a(@NonNull com.bumptech.glide.request.a<?> requestOptions) {
		return (GlideRequest<TranscodeType>) super.a(requestOptions);
	}

	/**
	 * Delegates to d under a readable name.
	 */
	@CheckResult
	@NonNull
	public GlideRequest<TranscodeType> dontTransition() {
		return (GlideRequest<TranscodeType>) super.d();
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> clone() {
		return (GlideRequest<TranscodeType>) super.clone();
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> f(@NonNull Class<?> resourceClass) {
		return (GlideRequest<TranscodeType>) super.f(resourceClass);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> h(@NonNull com.bumptech.glide.load.engine.h strategy) {
		return (GlideRequest<TranscodeType>) super.h(strategy);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> i(@NonNull DownsampleStrategy downsampleStrategy) {
		return (GlideRequest<TranscodeType>) super.i(downsampleStrategy);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> j(@DrawableRes int id) {
		return (GlideRequest<TranscodeType>) super.j(id);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> k(@DrawableRes int id) {
		return (GlideRequest<TranscodeType>) super.k(id);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> m() {
		return (GlideRequest<TranscodeType>) super.m();
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> s0(@Nullable com.bumptech.glide.request.d<TranscodeType> requestListener) {
		return (GlideRequest<TranscodeType>) super.s0(requestListener);
	}

	/**
	 * The model may be null, as annotated.
	 */
	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> I0(@Nullable Object model) {
		return (GlideRequest<TranscodeType>) super.I0(model);
	}

	/**
	 * The string model may be null, as annotated.
	 */
	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> J0(@Nullable String model) {
		return (GlideRequest<TranscodeType>) super.J0(model);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> W(boolean allow) {
		return (GlideRequest<TranscodeType>) super.W(allow);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> X() {
		return (GlideRequest<TranscodeType>) super.X();
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> Y() {
		return (GlideRequest<TranscodeType>) super.Y();
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> Z() {
		return (GlideRequest<TranscodeType>) super.Z();
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> c0(int width, int height) {
		return (GlideRequest<TranscodeType>) super.c0(width, height);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> d0(@NonNull Priority priority) {
		return (GlideRequest<TranscodeType>) super.d0(priority);
	}

	@CheckResult
	@Override
	@NonNull
	public <Y> GlideRequest<TranscodeType> i0(@NonNull com.bumptech.glide.load.d<Y> option, @NonNull Y value) {
		return (GlideRequest<TranscodeType>) super.i0(option, value);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> j0(@NonNull com.bumptech.glide.load.c signature) {
		return (GlideRequest<TranscodeType>) super.j0(signature);
	}

	/**
	 * sizeMultiplier must be between 0 and 1 as annotated; no check is done here.
	 */
	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> k0(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
		return (GlideRequest<TranscodeType>) super.k0(sizeMultiplier);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> l0(boolean skipMemoryCache) {
		return (GlideRequest<TranscodeType>) super.l0(skipMemoryCache);
	}

	/**
	 * value must be zero or more as annotated; it is passed on unchecked.
	 */
	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> m0(@IntRange(from = 0) int value) {
		return (GlideRequest<TranscodeType>) super.m0(value);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> n0(@NonNull com.bumptech.glide.load.h<Bitmap> transformation) {
		return (GlideRequest<TranscodeType>) super.n0(transformation);
	}

	@CheckResult
	@Override
	@NonNull
	public GlideRequest<TranscodeType> r0(boolean isTransformationRequired) {
		return (GlideRequest<TranscodeType>) super.r0(isTransformationRequired);
	}
}
