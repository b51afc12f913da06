/*
 * Uses the content provider lifecycle to start the SDK: when the provider is declared in the
 * manifest, Android creates it as the app process starts, before Application.onCreate, so onCreate
 * can call ToastSdk.initialize without app code. The data methods do nothing: getType, query and
 * insert return null, and delete and update report zero rows.
 */
package com.pridalio.android;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ToastInitProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        Context context = getContext();

        // Initialization is skipped when no context is attached rather than passing null on.
        if (context != null) {
            ToastSdk.initialize(context);
        }

        return false;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
