package com.welnetra.application.glide;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.s;
import com.caverock.androidsvg.SVG;

public class SvgDrawableTranscoder implements com.bumptech.glide.load.resource.transcode.e<SVG, PictureDrawable> {

	@Override
	@Nullable
	public s<PictureDrawable> a(@NonNull s<SVG> toTranscode, @NonNull com.bumptech.glide.load.e options) {
		// PictureDrawable takes its intrinsic width and height from this Picture; nothing here
		// scales it.
		Picture picture = toTranscode.get().m();
		PictureDrawable drawable = new PictureDrawable(picture);

		return new com.bumptech.glide.load.resource.b<PictureDrawable>(drawable);
	}

}
