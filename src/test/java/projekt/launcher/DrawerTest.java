package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.launcher3.LauncherState;
import com.android.launcher3.allapps.AllAppsContainerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import projekt.launcher.utils.CustomAppFilter;
import projekt.launcher.views.qsb.AllAppsQsbLayout;
import projekt.launcher.views.qsb.FallbackAppsSearchView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawerTest {
    private static final String ALPHA = "org.example.alpha/org.example.alpha.Main";
    private static final String BETA = "org.example.beta/org.example.beta.Main";
    private static final String GAMMA = "org.example.gamma/org.example.gamma.Main";

    @Before
    public void setUp() {
        ProjektLauncherTest.installApp("org.example.alpha", "org.example.alpha.Main", "Alpha");
        ProjektLauncherTest.installApp("org.example.beta", "org.example.beta.Main", "Beta");
        ProjektLauncherTest.installApp("org.example.gamma", "org.example.gamma.Main", "Gamma");
    }

    @After
    public void clearPreferences() {
        // key by key: listeners of the running drawer take no null key, which clear() would send
        App.ServiceLocatorKt.getPrefsManager().prefs.edit().remove("drawer_tabs").remove("drawer_folders")
                .remove("all_apps_hide").commit();
    }

    private static ProjektLauncher openDrawer() {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        launcher.stateManager.goToState(LauncherState.ALL_APPS);
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        for (TextView label : ProjektLauncherTest.labels(view, new ArrayList<>())) {
            out.add(label.getText().toString());
        }
        return out;
    }

    private static List<String> drawerLabels(ProjektLauncher launcher) {
        return texts(launcher.appsView.getActiveRecyclerView());
    }

    /** A drawer folder or tab holding the given apps, in the JSON form settings store. */
    private static String drawerEntry(String title, int tabId, int tabIdForFolder, String... components) {
        StringBuilder contents = new StringBuilder();
        for (String component : components) {
            contents.append(contents.length() == 0 ? "" : ",").append("{\"componentName\":\"").append(component).append("\"}");
        }
        return "{\"title\":\"" + title + "\",\"tabId\":" + tabId + ",\"tabIdForFolder\":" + tabIdForFolder
                + ",\"contents\":[" + contents + "]}";
    }

    private static void store(String key, String... entries) {
        App.ServiceLocatorKt.getPrefsManager().prefs.edit().putString(key, "[" + String.join(",", entries) + "]").commit();
    }

    @Test
    public void drawerOpensListsTheAppsLaunchesOneAndClosesWithBack() {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        AllAppsContainerView drawer = launcher.findViewById(R.id.apps_view);
        assertSame(drawer, launcher.appsView);
        assertEquals(View.GONE, drawer.getVisibility());

        launcher.stateManager.goToState(LauncherState.ALL_APPS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, drawer.getVisibility());
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), drawerLabels(launcher));

        ProjektLauncherTest.labels(drawer.getActiveRecyclerView(), new ArrayList<>()).get(1).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ComponentName.unflattenFromString(BETA), started.getComponent());

        launcher.onBackPressed();
        assertTrue(launcher.isInState(LauncherState.NORMAL));
        assertEquals(View.GONE, drawer.getVisibility());
        assertTrue(!launcher.isFinishing());
    }

    @Test
    public void hiddenAppLeavesTheDrawerAndComesBackWhenUnhidden() {
        ProjektLauncher launcher = openDrawer();
        CustomAppFilter.HiddenAppsUpdater.setAppHidden(launcher, BETA, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Alpha", "Gamma"), drawerLabels(launcher));

        CustomAppFilter.HiddenAppsUpdater.setAppHidden(launcher, BETA, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), drawerLabels(launcher));
    }

    @Test
    public void drawerFolderShowsWithItsTitleAndOpensOnItsApps() {
        store("drawer_folders", drawerEntry("Tools", -1, -1, GAMMA, ALPHA));
        ProjektLauncher launcher = openDrawer();
        // folders sort with the apps by title
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma", "Tools"), drawerLabels(launcher));

        ProjektLauncherTest.labels(launcher.appsView.getActiveRecyclerView(), new ArrayList<>()).get(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(launcher.appsView.openFolder);
        assertEquals(Arrays.asList("Tools", "Alpha", "Gamma"), texts(launcher.appsView.openFolder));

        launcher.onBackPressed();
        assertNull(launcher.appsView.openFolder);
    }

    @Test
    public void drawerTabShowsOnlyItsAppsAndFolders() {
        store("drawer_tabs", drawerEntry("Work", 5, -1, BETA));
        store("drawer_folders", drawerEntry("Games", -1, 5, GAMMA));
        ProjektLauncher launcher = openDrawer();
        View strip = launcher.appsView.tabsContainer;
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(Arrays.asList(launcher.getString(R.string.all_apps_tab_all), "Work"), texts(strip));
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), drawerLabels(launcher));

        ProjektLauncherTest.labels(strip, new ArrayList<>()).get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Beta", "Games"), drawerLabels(launcher));
    }

    @Test
    public void noDrawerTabsHideTheTabStrip() {
        ProjektLauncher launcher = openDrawer();
        assertEquals(View.GONE, launcher.appsView.tabsContainer.getVisibility());
    }

    @Test
    public void searchFieldFiltersTheAppsByLabel() throws InterruptedException {
        ProjektLauncher launcher = openDrawer();
        AllAppsQsbLayout qsb = launcher.findViewById(R.id.search_container_all_apps);
        qsb.performClick();
        FallbackAppsSearchView field = qsb.mFallbackSearchView;
        assertNotNull(field);
        field.setText("et");
        for (int i = 0; i < 50 && drawerLabels(launcher).size() != 1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("Beta"), drawerLabels(launcher));

        // leaving the drawer ends the search
        launcher.onBackPressed();
        launcher.stateManager.goToState(LauncherState.ALL_APPS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), drawerLabels(launcher));
    }
}
