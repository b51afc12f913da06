/*
 * Converts dp values to whole pixels using the system display metrics, and switches a possibly
 * null view between VISIBLE and GONE.
 */
package com.welnetra.common.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

public class DisplayUtils {
	public static int dpToPx(float dp) {
		// The int cast drops the fraction, so a result of 2.75 pixels becomes 2.
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getSystemDisplayMetrics());
	}

	public static DisplayMetrics getSystemDisplayMetrics() {
		return Resources.getSystem().getDisplayMetrics();
	}

	public static void setVisible(@Nullable View view, boolean visible) {
		if (view == null) { return; }
		int visibility = visible ? View.VISIBLE : View.GONE;
		// setVisibility is only called when the state changes; a view that is INVISIBLE counts as
		// a change for either target.
		if (view.getVisibility() != visibility) {
			view.setVisibility(visibility);
		}
	}
}
