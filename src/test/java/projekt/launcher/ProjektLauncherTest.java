/*
 * Registers launchable activities with the shadow LauncherApps and checks three things: the
 * launcher's home screen shows and starts them, a launch whose activity no longer resolves shows a
 * message, and a state handler sent in a new intent is applied to the running launcher. installApp
 * and labels are package-level helpers that SettingsTest reuses.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.launcher3.Launcher;
import com.android.launcher3.StateHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Every test starts with Alpha and Beta installed and with the first-start flag stored as false.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProjektLauncherTest {

    /** Installs a launchable activity, as the system's launcher apps list it. */
    static void installApp(String packageName, String activity, String label) {
        Context context = RuntimeEnvironment.getApplication();
        ActivityInfo info = new ActivityInfo();
        info.packageName = packageName;
        info.name = activity;
        // nonLocalizedLabel gives the activity a label without a string resource, and that text is
        // what the home screen shows.
        info.nonLocalizedLabel = label;
        // An ApplicationInfo with the same package name is attached, for code that asks the
        // activity for its application.
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // LauncherActivityInfoInternal is a hidden platform class, so it is loaded by name and
        // built through reflection. Its IncrementalStatesInfo marks the app as not loading and
        // fully loaded (progress 1), and the user is the current one.
        Object internal = ReflectionHelpers.callConstructor(
                ReflectionHelpers.loadClass(ProjektLauncherTest.class.getClassLoader(), "android.content.pm.LauncherActivityInfoInternal"),
                ClassParameter.from(ActivityInfo.class, info),
                ClassParameter.from(IncrementalStatesInfo.class, new IncrementalStatesInfo(false, 1f, 0L)),
                ClassParameter.from(android.os.UserHandle.class, Process.myUserHandle()));
        // This LauncherActivityInfo constructor is not public, so it is also called through
        // reflection, with the internal object as its source.
        LauncherActivityInfo launcherInfo = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, context),
                ClassParameter.from(internal.getClass(), internal));
        // Added for the current user, so the launcher's activity query for that user returns it.
        shadowOf(context.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), launcherInfo);
    }

    /**
     * Walks the tree depth first in child order. A TextView is added and not searched further, a
     * ViewGroup is searched child by child, and any other view is skipped. The same list is passed
     * down and returned, so a workspace holding Alpha and then Beta yields [Alpha, Beta].
     */
    static List<TextView> labels(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                labels(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    @Before
    public void setUp() {
        installApp("org.example.alpha", "org.example.alpha.Main", "Alpha");
        installApp("org.example.beta", "org.example.beta.Main", "Beta");
        // Stored before any launcher is built in these tests.
        App.ServiceLocatorKt.getDefaultPrefs().edit().putBoolean("pref_first_start", false).commit();
    }

    @Test
    public void homeScreenListsInstalledAppsAndLaunchesOne() {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        List<TextView> icons = labels(launcher.workspace, new ArrayList<>());
        // Exactly the two apps setUp installed, in the order Alpha, Beta.
        assertEquals(2, icons.size());
        assertEquals("Alpha", icons.get(0).getText().toString());
        assertEquals("Beta", icons.get(1).getText().toString());

        icons.get(1).performClick();
        // The click on Beta started one activity, aimed at Beta's component with the launcher
        // category; the second poll finds nothing more.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName("org.example.beta", "org.example.beta.Main"), started.getComponent());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void launchOfAnAppThatIsGoneShowsAMessage() {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        // the launcher apps list still names Alpha, but no activity resolves any more
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        labels(launcher.workspace, new ArrayList<>()).get(0).performClick();
        // No activity was started; the launcher showed the toast instead.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertEquals(launcher.getString(R.string.activity_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newIntentHandsItsStateHandlerToTheLauncher() {
        ActivityController<ProjektLauncher> controller = Robolectric.buildActivity(ProjektLauncher.class).setup();
        Launcher[] applied = new Launcher[1];
        StateHandler handler = new StateHandler() {
            @Override
            public boolean applyState(Launcher launcher, boolean alreadyOnHome) {
                // The launcher is recorded only when alreadyOnHome is true. So the assertion below
                // checks both that the handler ran and that the launcher reported itself as
                // already on home.
                applied[0] = alreadyOnHome ? launcher : null;
                return true;
            }
        };
        Bundle extras = new Bundle();
        // putBinder takes an IBinder, so the handler travels in the extras as a binder object.
        extras.putBinder("launcher.state_handler", handler);
        // newIntent delivers the intent to the running activity instead of starting a new one.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).putExtras(extras));
        assertSame(controller.get(), applied[0]);
    }
}
