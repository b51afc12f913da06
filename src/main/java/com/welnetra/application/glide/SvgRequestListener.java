/*
 * Switches the target ImageView to a software layer when a PictureDrawable is ready and back to no
 * layer when a load fails. Both callbacks return false, so Glide still delivers the drawable or
 * error to the target itself.
 */
package com.welnetra.application.glide;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

public class SvgRequestListener implements com.bumptech.glide.request.RequestListener<PictureDrawable> {

	@Override
	public boolean onLoadFailed(GlideException e, Object model, Target<PictureDrawable> target, boolean isFirstResource) {
		// Assumes the target is an ImageViewTarget, whose view is an ImageView; any other target
		// throws ClassCastException.
		ImageView view = (ImageView) ((ImageViewTarget) target).getView();

		// Clears any software layer that an earlier onResourceReady set on this view.
		view.setLayerType(View.LAYER_TYPE_NONE, null);
		return false;
	}

	@Override
	public boolean onResourceReady(PictureDrawable resource, Object model, Target<PictureDrawable> target, DataSource dataSource, boolean isFirstResource) {
		ImageView view = (ImageView) ((ImageViewTarget) target).getView();

		// The view draws through a software layer while it shows the picture.
		view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		return false;
	}

}
