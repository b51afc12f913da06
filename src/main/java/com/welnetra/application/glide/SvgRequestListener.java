package com.welnetra.application.glide;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.h;

public class SvgRequestListener implements com.bumptech.glide.request.d<PictureDrawable> {

	@Override
	public boolean b(GlideException e, Object model, h<PictureDrawable> target, boolean isFirstResource) {
		// Assumes the target is a request.target.e whose l() is an ImageView; any other target
		// throws ClassCastException.
		ImageView view = (ImageView) ((com.bumptech.glide.request.target.e) target).l();

		view.setLayerType(View.LAYER_TYPE_NONE, null);
		return false;
	}

	@Override
	public boolean a(PictureDrawable resource, Object model, h<PictureDrawable> target, DataSource dataSource, boolean isFirstResource) {
		ImageView view = (ImageView) ((com.bumptech.glide.request.target.e) target).l();

		// A software layer lets the PictureDrawable draw without hardware acceleration; on failure
		// the layer type goes back to LAYER_TYPE_NONE.
		view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		return false;
	}

}
