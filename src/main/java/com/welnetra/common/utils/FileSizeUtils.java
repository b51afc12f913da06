package com.welnetra.common.utils;

import android.content.Context;
import android.text.format.Formatter;

public class FileSizeUtils {

	public static String formatFileSize(Context context, long size) {
		return Formatter.formatShortFileSize(context, normalizeFileSize(size));
	}

	// Formatter uses decimal units from Oreo on, so binary sizes are scaled to keep the displayed number.
	public static long normalizeFileSize(long sizeBytes) {
		long roundSize;

		if (VersionUtils.isOreoOrLater()) {
			// Sizes truncate to whole units. For example, 1,610,612,736 bytes becomes
			// 1,000,000,000, so it shows as one gigabyte, not one and a half.
			if (sizeBytes >= 1 << 30) {
				roundSize = sizeBytes / (1 << 30) * 1000 * 1000 * 1000;
			} else if (sizeBytes >= 1 << 20) {
				roundSize = (sizeBytes / (1 << 20)) * 1000 * 1000;
			} else if (sizeBytes >= 1 << 10) {
				// For example, 5,242,880 bytes becomes 5,000,000. Sizes under 1024 bytes pass
				// through unchanged.
				roundSize = (sizeBytes / (1 << 10)) * 1000;
			} else {
				roundSize = sizeBytes;
			}
		} else {
			roundSize = sizeBytes;
		}

		return roundSize;
	}
}
