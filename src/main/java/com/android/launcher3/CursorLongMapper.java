/*
 * Mapper that advances a Cursor by one row and pairs the long in its first column with the fixed
 * rowId given at construction.
 */
package com.android.launcher3;

import android.database.Cursor;

public final class CursorLongMapper implements CursorRegistry.Mapper {

    public final long rowId;

    public CursorLongMapper(long rowId) {
        this.rowId = rowId;
    }

    @Override
    public final Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        cursor.moveToNext();
        return new RowIdPair(cursor.getLong(0), this.rowId);
    }
}
