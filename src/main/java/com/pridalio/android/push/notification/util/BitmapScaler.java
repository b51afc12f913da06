/*
 * Resizes a bitmap to a square of 64 density-independent pixels for the current display, passing
 * null through unchanged.
 */
package com.pridalio.android.push.notification.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BitmapScaler {
    @Nullable
    public static Bitmap scaleToDensity(@NonNull Context context, @Nullable Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The source aspect ratio is ignored; density 1.33 gives 85.12, which the int cast
        // truncates to 85 for both sides.
        return Bitmap.createScaledBitmap(bitmap,
                (int) (context.getResources().getDisplayMetrics().density * 64f),
                (int) (context.getResources().getDisplayMetrics().density * 64f),
                true);
    }
}
