/*
 * Checks, under Robolectric with native graphics, what a launcher start sets up and which apps its
 * workspace then shows. The first test expects App to be both App.instance and the activity's
 * application, billing not ready, storedVersion at -1, and receivers for package changes and
 * connectivity. The second expects a hidden app and the launcher's own package to be left off the
 * workspace. Tests share the process's preferences and home screen database, so the After step
 * removes the hide set and empties the favorites table between them.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.android.launcher3.ContextComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

/** The launcher starts with App as its application, and lists apps through the app's own filter. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /** App keeps its preferences for the process, as Android does; the next test starts clean. */
    @After
    public void clearPreferences() {
        // Left in place, the hide set would keep Alpha off the workspace in whichever test runs
        // next.
        App.ServiceLocatorKt.getDefaultPrefs().edit().remove("all_apps_hide").commit();
        // Deleting every favorites row lets the next launcher start find no saved home screen
        // items.
        ContextComponent.getInstance(RuntimeEnvironment.getApplication()).provider.databaseHelper
                .getWritableDatabase().delete("favorites", null, null);
    }

    @Test
    public void launcherStartsWithTheApplicationRunAndStaysUnpaid() {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.instance);
        assertSame(app, launcher.getApplication());
        // no store here: the billing client never gets ready and no licence state is stored
        assertFalse(App.paymentManager.billingClient.isReady());
        assertEquals(-1, app.storedVersion);
        // the package receiver listens for package changes, the connectivity receiver for the network
        boolean packages = false;
        boolean network = false;
        // Both flags are ORed over every registered receiver, so one match each is enough; the
        // package flag also needs the receiver to be the very object in app.packageReceiver, while
        // any receiver may carry the connectivity action.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            packages |= w.broadcastReceiver == app.packageReceiver && w.intentFilter.hasAction(Intent.ACTION_PACKAGE_REMOVED);
            network |= w.intentFilter.hasAction("android.net.conn.CONNECTIVITY_CHANGE");
        }
        assertTrue(packages);
        assertTrue(network);
    }

    @Test
    public void hiddenAppAndTheLauncherItselfAreNotListed() {
        // Three apps are installed, but only Beta should be shown: Alpha is in the hide set and
        // projekt.launcher is the launcher's own package.
        ProjektLauncherTest.installApp("org.example.alpha", "org.example.alpha.Main", "Alpha");
        ProjektLauncherTest.installApp("org.example.beta", "org.example.beta.Main", "Beta");
        ProjektLauncherTest.installApp("projekt.launcher", "projekt.launcher.ProjektLauncher", "Launcher");
        // Hide set entries are written as "package/class"; commit stores the set before the
        // launcher starts and reads it.
        App.ServiceLocatorKt.getDefaultPrefs().edit()
                .putStringSet("all_apps_hide", Collections.singleton("org.example.alpha/org.example.alpha.Main"))
                .commit();
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        List<TextView> icons = ProjektLauncherTest.labels(launcher.workspace, new ArrayList<>());
        assertEquals(1, icons.size());
        assertEquals("Beta", icons.get(0).getText().toString());
    }
}
