/*
 * Opens the launcher's SQLite databases with localized collators turned off, by one of two routes
 * picked in the constructor. When isAtLeastApi28 is set, open params carrying
 * NO_LOCALIZED_COLLATORS go to the base helper. Otherwise the context is wrapped in
 * OpenFlagContext, which adds MODE_NO_LOCALIZED_COLLATORS to the mode of each openOrCreateDatabase
 * call.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class CompatSQLiteOpenHelper extends SQLiteOpenHelper {
    /** Opens databases without localized collators. */
    public static final class OpenFlagContext extends ContextWrapper {
        public OpenFlagContext(Context base) {
            super(base);
        }

        @Override
        public final SQLiteDatabase openOrCreateDatabase(String name, int mode,
                                                   SQLiteDatabase.CursorFactory factory,
                                                   DatabaseErrorHandler errorHandler) {

            // ORing the flag in keeps whatever mode bits the caller passed.
            return super.openOrCreateDatabase(
                    name, mode | Context.MODE_NO_LOCALIZED_COLLATORS, factory, errorHandler);
        }
    }

    public CompatSQLiteOpenHelper(int dbVersion, Context ctx, String dbName) {
        super(LauncherUtilsKt.isAtLeastApi28 ? ctx : new OpenFlagContext(ctx), dbName, null, dbVersion);
        if (LauncherUtilsKt.isAtLeastApi28) {
            setOpenParams(new SQLiteDatabase.OpenParams.Builder()
                    .addOpenFlags(SQLiteDatabase.NO_LOCALIZED_COLLATORS).build());
        }
    }
}
