package com.android.launcher3;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/** Owner of the launcher's home-screen database, launcher.db, which backups save and restore. */
public final class LauncherProvider {
    /** The authority of the launcher's settings and home-screen tables. */
    public static final String AUTHORITY = LauncherSettingsConstants.AUTHORITY;

    public final DatabaseHelper databaseHelper;

    public LauncherProvider(Context context) {
        this.databaseHelper = new DatabaseHelper(context);
    }

    /** Opens launcher.db: the home-screen items and the order of the desktop pages. */
    public static final class DatabaseHelper extends CompatSQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(1, context, "launcher.db");
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT,"
                    + " container INTEGER, screen INTEGER, cellX INTEGER, cellY INTEGER, itemType INTEGER,"
                    + " profileId INTEGER)");
            db.execSQL("CREATE TABLE IF NOT EXISTS workspaceScreens (_id INTEGER PRIMARY KEY, screenRank INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            resetDatabase(db);
        }

        /** Drops every table and creates them empty, so the home screen starts over. */
        public void resetDatabase(SQLiteDatabase db) {
            List<String> tables = new ArrayList<>();
            try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ?",
                    new String[] {"table", "sqlite_%"})) {
                while (cursor.moveToNext()) {
                    tables.add(cursor.getString(0));
                }
            }
            for (String table : tables) {
                if (!table.equals("android_metadata")) {
                    db.execSQL("DROP TABLE IF EXISTS \"" + table.replace("\"", "\"\"") + "\"");
                }
            }
            onCreate(db);
        }
    }
}
