/*
 * Checks, loads and decodes images for web uploads using a Context's content resolver and Glide.
 * checkUploadSize compares a content URI's file size with the max image bytes from preferences and
 * fails with MaxUploadSizeExceededError above it. loadBitmap fetches a bitmap by URL through Glide
 * and applies the same limit to the bitmap's memory size. decodeBitmapAsync decodes a local URI on
 * the io scheduler, downsampling by a power of two chosen from the screen size and rotating by the
 * EXIF orientation. deleteUri removes a content entry and ignores failures.
 */
package com.welnetra.view.webkit;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welnetra.application.glide.GlideApp;
import com.welnetra.application.preferences.NonCryptoAppPreferences;
import com.welnetra.view.webkit.error.MaxUploadSizeExceededError;
import com.pridalio.android.toastappbase.log.BaseLog;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.schedulers.Schedulers;

import java.io.FileDescriptor;
import java.io.InputStream;

public class ImageUploadHelper {
    public final Context context;

    public ImageUploadHelper(Context context) {
        this.context = context;
    }

    public Completable checkUploadSize(Uri fileUri) {
        // defer runs the check at subscription time, so each subscriber reopens the file and reads
        // the current limit.
        return Completable.defer(() -> checkFileSize(fileUri));
    }

    private CompletableSource checkFileSize(Uri fileUri) throws Exception {
        try {
            try (ParcelFileDescriptor fileDescriptor =
                         context.getContentResolver()
                                 .openFileDescriptor(fileUri, "r")) {
                // getStatSize returns -1 when the size is unknown, and -1 is never above the
                // limit, so such files pass.
                long fileSize = fileDescriptor.getStatSize();
                long maxSize = NonCryptoAppPreferences.getInstance().getMaxImageBytes();
                // A size equal to the limit passes; for example, with a limit of 5,000,000, a
                // 5,000,001-byte file fails.
                if (fileSize > maxSize) {
                    return Completable.error(new MaxUploadSizeExceededError(maxSize));
                }
            }

            return Completable.complete();
        } catch (Exception e) {
            // Failures while opening or reading the file become the Completable's error instead of
            // being thrown.
            return Completable.error(e);
        }
    }

    public void deleteUri(String url) {
        try {
            Uri uri = Uri.parse(url);
            // Any failure, including a null url or a refused delete, is swallowed.
            context.getContentResolver().delete(uri, null, null);
        } catch (Exception e) {
            // Do nothing
        }
    }

    public Single<Bitmap> loadBitmap(String url) {
        // Glide reports results through target callbacks, so Single.create bridges them to the
        // emitter.
        return Single.create(emitter -> fetchBitmapFromUrl(url, emitter));
    }

    private void fetchBitmapFromUrl(String url, SingleEmitter<Bitmap> emitter) throws Exception {
        RequestBuilder<Bitmap> requestBuilder =
                GlideApp.with(context)
                        .asBitmap()
                        .load(url);
        requestBuilder.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                long maxSize = NonCryptoAppPreferences.getInstance().getMaxImageBytes();
                // This checks the decoded bitmap's allocated memory, not the file size; for
                // example, a 2000x1000 ARGB_8888 bitmap takes 8,000,000 bytes.
                int size = resource.getAllocationByteCount();
                if (size > maxSize) {
                    emitter.onError(new MaxUploadSizeExceededError(maxSize));
                }
                emitter.onSuccess(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // Glide's callback carries no cause, so a generic exception is emitted.
                emitter.onError(new IllegalStateException("Failed to load bitmap"));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public Single<Bitmap> decodeBitmapAsync(Uri fileUri) {
        // Decoding runs on the io scheduler, off the main thread, and callers choose where to
        // observe the result.
        return Single.fromCallable(() -> decodeBitmap(fileUri))
                .subscribeOn(Schedulers.io());
    }

    private Bitmap decodeBitmap(Uri fileUri) throws Exception {
        try (ParcelFileDescriptor fileDescriptor =
                     context.getContentResolver()
                             .openFileDescriptor(fileUri, "r")) {
            FileDescriptor fd = fileDescriptor.getFileDescriptor();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decode dimensions
            options.inJustDecodeBounds = true;
            // This first pass fills only outWidth and outHeight and allocates no pixels.
            BitmapFactory.decodeFileDescriptor(fd, null, options);
            int sampleSize = calculateSampleSize(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            // Decodes at 1/sampleSize of each dimension; for example, a sample size of 2 turns
            // 4000x3000 into 2000x1500.
            Bitmap scaledBitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
            // EXIF data is read from a separate stream opened on the same URI.
            int rotation = getExifRotation(fileUri);
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            // The filter flag smooths the rotated result; with rotation 0 the matrix is the
            // identity.
            return Bitmap.createBitmap(
                    scaledBitmap,
                    0,
                    0,
                    scaledBitmap.getWidth(),
                    scaledBitmap.getHeight(),
                    matrix,
                    true
            );
        }
    }

    /**
     * Both ratios use integer division of image size by screen size, and the larger one is rounded
     * down to 8, 4, 2 or 1. For example, a 4000x3000 image on a 1080x1920 screen gives ratios 3
     * and 1, so the maximum of 3 returns 2.
     */
    public final int calculateSampleSize(int bitmapWidth, int bitmapHeight) {
        // Non-positive sizes, such as the -1 left by a failed bounds decode, return 1.
        if (bitmapWidth <= 0 || bitmapHeight <= 0) {
            return 1;
        }
        int samplingSize = 0;
        try {
            Resources resource = context.getResources();
            DisplayMetrics displayMetrics = resource.getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;

            // A zero screen dimension throws ArithmeticException, which is caught below;
            // samplingSize stays 0 and the result is 1.
            int samplingRateWidth = bitmapWidth / screenWidth;
            int samplingRateHeight = bitmapHeight / screenHeight;

            samplingSize = Math.max(samplingRateWidth, samplingRateHeight);
        } catch (Exception e) {
            BaseLog.d("getBitmapSamplingSize > ", e);
        }

        // Results are capped at 8 and stay powers of two, the values BitmapFactory sampling works
        // with.
        if (samplingSize >= 8) {
            return 8;
        } else if (samplingSize >= 4) {
            return 4;
        } else if (samplingSize >= 2) {
            return 2;
        }
        return 1;
    }

    public final int getExifRotation(Uri uri) {
        int rotation = 0;
        try {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                // A resolver that cannot provide a stream gives no rotation.
                if (in == null) {
                    return 0;
                }

                ExifInterface exifInterface = new ExifInterface(in);
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                // Only the three pure rotation orientations map to degrees. Flipped or transposed
                // orientations and a missing tag all give 0.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotation = 90;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotation = 180;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotation = 270;
                        break;

                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // Read failures are logged and leave the rotation at 0.
            BaseLog.d(e);
        }
        return rotation;
    }
}
