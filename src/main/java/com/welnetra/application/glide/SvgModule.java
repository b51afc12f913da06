/*
 * Glide app module that adds SVG loading: streams can decode to SVG through SvgDecoder, and SVG
 * results transcode to PictureDrawable through SvgDrawableTranscoder.
 */
package com.welnetra.application.glide;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;
import com.caverock.androidsvg.SVG;

import java.io.InputStream;

public class SvgModule extends com.bumptech.glide.module.AppGlideModule {

	@Override
	public boolean isManifestParsingEnabled() {
		// Glide then skips looking for modules declared in the app manifest.
		return false;
	}

	@Override
	public void registerComponents(@NonNull Context context, @NonNull com.bumptech.glide.Glide glide, @NonNull Registry registry) {
		registry
				.register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
				.append(InputStream.class, SVG.class, new SvgDecoder());
	}

}
