/*
 * Collects the ids of the device's visible calendars from the calendar content provider, as
 * strings in a set. Without the READ_CALENDAR permission it returns an empty set at once and never
 * queries.
 */
package com.android.launcher3;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CalendarContract;

import androidx.core.content.ContextCompat;

import java.util.HashSet;

/** The calendars on the device that smartspace can take events from. */
public final class CalendarSelection {
    public final Context context;

    public CalendarSelection(Context context) {
        this.context = context;
    }

    /** Ids of the visible calendars; empty without the calendar permission. */
    public HashSet<String> selectedIds() {
        HashSet<String> ids = new HashSet<>();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {
            return ids;
        }
        // Only the _ID column of rows whose VISIBLE column equals 1 is read, and
        // try-with-resources closes the cursor afterwards.
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.VISIBLE + " = ?", new String[]{"1"}, null)) {
            // A null cursor leaves the set empty.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ids.add(String.valueOf(cursor.getLong(0)));
                }
            }
        }
        return ids;
    }
}
