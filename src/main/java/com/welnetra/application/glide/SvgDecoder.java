package com.welnetra.application.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.s;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.welnetra.common.utils.DisplayUtils;

import java.io.IOException;
import java.io.InputStream;

public class SvgDecoder implements com.bumptech.glide.load.f<InputStream, SVG> {

	/**
	 * Returns true for every stream and options; the stream content is never examined.
	 */
	@Override
	public boolean b(@NonNull InputStream source, @NonNull com.bumptech.glide.load.e options) {
		return true;
	}

	@Override
	public s<SVG> a(@NonNull InputStream source, int width, int height, @NonNull com.bumptech.glide.load.e options) throws IOException {
		try {
			SVG svg = SVG.j(source);

			// Integer.MIN_VALUE means no width was requested. A positive svg.f() then goes through
			// DisplayUtils.dpToPx; zero or less leaves svg unchanged. Height follows the same
			// rule.
			if (width != Integer.MIN_VALUE) {
				svg.r(width);
			} else if (svg.f() > 0) {
				svg.r(DisplayUtils.dpToPx(svg.f()));
			}

			if (height != Integer.MIN_VALUE) {
				svg.q(height);
			} else if (svg.e() > 0) {
				svg.q(DisplayUtils.dpToPx(svg.e()));
			}

			return new com.bumptech.glide.load.resource.b<>(svg);
		} catch (SVGParseException ex) {
			throw new IOException("Cannot load SVG from stream", ex);
		}
	}

}
