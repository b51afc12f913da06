/*
 * Common contract for turning an image source string into a bitmap delivered through a Future.
 */
package com.pridalio.android.push.notification.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.util.concurrent.Future;

public interface ImageLoader {
    @NonNull
    Future<Bitmap> load(@NonNull Context context, @NonNull String source);
}
