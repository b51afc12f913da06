/*
 * Downloads an image from a URL on the default executor and decodes it into a bitmap, retrying
 * failed attempts. load submits a task that converts the source to an ASCII URL and then calls
 * decodeUrl repeatedly, pausing half a second between tries. decodeUrl opens the connection with
 * 15-second timeouts and yields null on an I/O failure, so the retry loop sees every failed
 * download as null.
 */
package com.pridalio.android.push.notification.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.pridalio.android.push.PushLogger;
import com.pridalio.android.push.concurrent.DefaultExecutors;
import com.pridalio.android.push.util.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public class HttpImageLoader implements ImageLoader {
    public static final String logTag = "f";

    private static final int TIMEOUT_MS = 15000;

    /**
     * Number of extra attempts after the first one, so a value of 2 allows up to three downloads.
     */
    public final int retryCount;

    public HttpImageLoader(int retryCount) {
        this.retryCount = retryCount;
    }

    @NonNull
    @WorkerThread
    @Override
    public Future<Bitmap> load(@NonNull Context context, @NonNull String source) {
        return DefaultExecutors.getDefaultExecutor().submit(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                // Going through URI first turns non-ASCII characters into escaped form; a
                // malformed source throws here, inside the task, so the caller sees it only
                // through the returned Future.
                URL url = new URL(new URI(source).toASCIIString());
                int attempt = 0;
                Bitmap bitmap = null;
                // With retryCount 2, attempt counts 1, 2 and 3, and the loop ends after the third
                // failure; a count of zero or less still makes one attempt.
                do {
                    attempt++;
                    bitmap = decodeUrl(url);
                    if (bitmap != null) {
                        return bitmap;
                    }
                    // The pause also follows the last failed attempt before null is returned; an
                    // interrupt only cuts the pause short.
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ignored) {
                    }
                } while (attempt <= retryCount);
                return bitmap;
            }
        });
    }

    @WorkerThread
    @Nullable
    public final Bitmap decodeUrl(URL url) {
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            URLConnection connection = url.openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            inputStream = connection.getInputStream();
            // decodeStream returns null for data it cannot decode, which load treats the same as a
            // failed download.
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            PushLogger.logError(logTag, "Failed to get image from url", e);
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
        return bitmap;
    }
}
