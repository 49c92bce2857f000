/*
 * Only deletes do anything: the Uri's last path segment is taken as the row id, that row of the
 * favorites table is removed through the writable database, and the number of rows removed is
 * returned. Queries, types and inserts give null, and updates give 0.
 */
package com.android.launcher3;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * The launcher's settings provider (LauncherSettingsConstants.AUTHORITY): a delete of
 * favorites/&lt;id&gt; (Uris.forItem) takes that item's row out of launcher.db.
 */
public final class FavoritesProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The selection is ignored: favorites/42 deletes only row 42, and an id with no row gives
        // 0.
        return ContextComponent.getInstance(getContext()).provider.databaseHelper.getWritableDatabase()
                .delete("favorites", "_id = ?", new String[] {uri.getLastPathSegment()});
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
