/*
 * Builds the DatabaseHelper behind App.databaseLazy from the process's current Application,
 * obtained through ActivityThread; the shared INSTANCE is the factory handed to LazyValue. invoke
 * throws NullPointerException if no Application exists yet.
 */
package projekt.launcher;

import android.app.ActivityThread;
import android.app.Application;

import com.android.launcher3.DatabaseHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class DatabaseFactory extends Lambda implements Function0 {
    public static final DatabaseFactory INSTANCE = new DatabaseFactory();

    public DatabaseFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        final Application currentApplication = ActivityThread.currentApplication();
        Intrinsics.checkNotNullExpressionValue(currentApplication, "currentApplication()");
        return new DatabaseHelper(currentApplication);
    }
}
