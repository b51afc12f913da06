/*
 * Decodes an input stream into an AndroidSVG document for Glide and sizes it: a requested target
 * size replaces the document's own size, and with no request its own size is scaled from dp to
 * pixels. SvgModule appends this decoder for the InputStream to SVG step.
 */
package com.welnetra.application.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.welnetra.common.utils.DisplayUtils;

import java.io.IOException;
import java.io.InputStream;

public class SvgDecoder implements com.bumptech.glide.load.ResourceDecoder<InputStream, SVG> {

	@Override
	public boolean handles(@NonNull InputStream source, @NonNull com.bumptech.glide.load.Options options) {
		// Claims every stream, so a stream that isn't SVG fails only when decode parses it.
		return true;
	}

	@Override
	public Resource<SVG> decode(@NonNull InputStream source, int width, int height, @NonNull com.bumptech.glide.load.Options options) throws IOException {
		try {
			SVG svg = SVG.getFromInputStream(source);

			// Integer.MIN_VALUE means no width was requested. A positive document width then goes through
			// DisplayUtils.dpToPx; zero or less leaves svg unchanged. Height follows the same
			// rule.
			if (width != Integer.MIN_VALUE) {
				// For example, an SVG 24 wide loaded into a 96 pixel target gets document width
				// 96.
				svg.setDocumentWidth(width);
			} else if (svg.getDocumentWidth() > 0) {
				svg.setDocumentWidth(DisplayUtils.dpToPx(svg.getDocumentWidth()));
			}

			if (height != Integer.MIN_VALUE) {
				svg.setDocumentHeight(height);
			} else if (svg.getDocumentHeight() > 0) {
				svg.setDocumentHeight(DisplayUtils.dpToPx(svg.getDocumentHeight()));
			}

			return new com.bumptech.glide.load.resource.SimpleResource<>(svg);
		} catch (SVGParseException ex) {
			// Wrapping the parse error lets it leave through the IOException that decode declares.
			throw new IOException("Cannot load SVG from stream", ex);
		}
	}

}
