/*
 * Loads a bitmap from the app's own assets or drawable resources and hands it back as an
 * already-completed future. loadBitmap routes sources with the android_asset file prefix to
 * loadFromAssets and all other sources to loadDrawableResource, which resolves the name through
 * NotificationHelper.getResourceId. The work runs on the calling thread during load.
 */
package com.pridalio.android.push.notification.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.push.PushLogger;
import com.pridalio.android.push.concurrent.CompletedFutures;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Future;

public class ResourceImageLoader implements ImageLoader {
    public static final String logTag = "e";

    @AnyThread
    @NonNull
    @Override
    public Future<Bitmap> load(@NonNull Context context, @NonNull String source) {
        return CompletedFutures.completed(loadBitmap(context, source));
    }

    @Nullable
    public final Bitmap loadBitmap(@NonNull Context context, @NonNull String source) {
        if (source.startsWith("file:///android_asset/")) {
            return loadFromAssets(context, source.replace("file:///android_asset/", ""));
        }
        return loadDrawableResource(context, source);
    }

    @Nullable
    public final Bitmap loadDrawableResource(@NonNull Context context, @NonNull String resourceName) {
        // A name with no matching drawable yields id 0, which getDrawable rejects with an
        // exception that propagates out of load.
        int resourceId = NotificationHelper.getResourceId(context, resourceName, "drawable");

        Drawable drawable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = context.getResources().getDrawable(resourceId, null);
        } else {
            drawable = context.getResources().getDrawable(resourceId);
        }

        Bitmap bitmap = null;
        // A bitmap drawable returns its backing bitmap directly, and a vector drawable is drawn
        // onto a new ARGB_8888 bitmap at its intrinsic size; any other drawable type gives null.
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                drawable instanceof VectorDrawable) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    @Nullable
    public final Bitmap loadFromAssets(@NonNull Context context, @NonNull String assetPath) {
        Bitmap bitmap = null;
        // try-with-resources closes the stream on both paths; an asset that cannot be opened is
        // logged and gives null, as does data that decodeStream cannot decode.
        try (InputStream inputStream = context.getAssets().open(assetPath)) {
            bitmap = BitmapFactory.decodeStream(inputStream);
            return bitmap;
        } catch (IOException e) {
            PushLogger.logError(logTag, "Failed to create image from assets", e);
            return bitmap;
        }
    }
}
