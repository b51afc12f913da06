/*
 * Turns a decoded SVG into a PictureDrawable by rendering it once into a Picture; SvgModule
 * registers it for the SVG to PictureDrawable step that follows SvgDecoder.
 */
package com.welnetra.application.glide;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;
import com.caverock.androidsvg.SVG;

public class SvgDrawableTranscoder implements com.bumptech.glide.load.resource.transcode.ResourceTranscoder<SVG, PictureDrawable> {

	@Override
	@Nullable
	public Resource<PictureDrawable> transcode(@NonNull Resource<SVG> toTranscode, @NonNull com.bumptech.glide.load.Options options) {
		// The picture's size follows the document size that SvgDecoder set.
		Picture picture = toTranscode.get().renderToPicture();
		PictureDrawable drawable = new PictureDrawable(picture);

		return new com.bumptech.glide.load.resource.SimpleResource<PictureDrawable>(drawable);
	}

}
