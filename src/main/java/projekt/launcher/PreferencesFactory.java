/*
 * Builds the LauncherPrefs behind App.preferencesLazy from the process's current Application,
 * obtained through ActivityThread; the shared INSTANCE is the factory handed to LazyValue. invoke
 * throws NullPointerException if no Application exists yet.
 */
package projekt.launcher;

import android.app.ActivityThread;
import android.app.Application;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.android.launcher3.LauncherPrefs;

public final class PreferencesFactory extends Lambda implements Function0 {
    public static final PreferencesFactory INSTANCE = new PreferencesFactory();

    public PreferencesFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        final Application currentApplication = ActivityThread.currentApplication();
        Intrinsics.checkNotNullExpressionValue(currentApplication, "currentApplication()");
        return new LauncherPrefs(currentApplication);
    }
}
