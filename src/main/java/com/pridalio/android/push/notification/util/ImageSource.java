/*
 * Picks an image loader from the URL scheme and runs it, turning an error raised while starting
 * the load into a future that holds null.
 */
package com.pridalio.android.push.notification.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.pridalio.android.push.concurrent.CompletedFutures;

import java.util.concurrent.Future;

/**
 * 이미지 로더 선정
 * Return Result
 * 성공 -> 이미지 반환(ImageLoader)
 * 실패 -> null 반환
 */

public class ImageSource {
    @NonNull
    public ImageLoader loader;
    @NonNull
    public final String url;

    public ImageSource(@NonNull String url) {
        this.url = url;
        final String scheme = Uri.parse(url).getScheme();
        // The scheme comparison ignores case; any other scheme, including none, goes to the
        // resource loader, so drawable names and asset paths land there.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            this.loader = new HttpImageLoader(2);
        } else {
            this.loader = new ResourceImageLoader();
        }
    }

    @NonNull
    @WorkerThread
    public Future<Bitmap> load(@NonNull Context context) {
        // ResourceImageLoader does its work inside load, so a missing drawable throws here and
        // becomes a null result.
        try {
            return this.loader.load(context, this.url);
        } catch (Exception e) {
            return CompletedFutures.completed(null);
        }
    }
}
