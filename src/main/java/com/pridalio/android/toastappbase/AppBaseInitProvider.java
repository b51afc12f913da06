/*
 * Hands the application context to BaseCrypto and BasePreferences from a content provider's
 * onCreate, which Android runs at process start before the Application's own onCreate, so neither
 * needs an explicit init call. BaseCrypto.init only stores the context, and keys are created
 * later, on the first BaseCrypto.get(). Every data operation is a no-op that returns null or 0.
 */
package com.pridalio.android.toastappbase;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.toastappbase.crypto.BaseCrypto;
import com.pridalio.android.toastappbase.preference.BasePreferences;

/**
 * <p>
 * AppBaseInitProvider
 * </p>
 * Auto init resource for Crypto and Preference
 */
public class AppBaseInitProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        // auto init ContentProvider 에서 필요한 Object 초기화
        BaseCrypto.init(getContext());
        BasePreferences.init(getContext());
        // Returning false does not undo the two init calls above, which have already run.
        return false;
    }

    /**
     * No data is ever served; query, getType and insert return null, and delete and update report
     * 0 rows.
     */
    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        //do nothing
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        //do nothing
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        //do nothing
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        //do nothing
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        //do nothing
        return 0;
    }
}
