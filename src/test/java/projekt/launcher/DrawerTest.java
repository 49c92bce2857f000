/*
 * Robolectric tests that start a full ProjektLauncher, move it into the all-apps state and check
 * what the drawer shows and does. The drawer checks cover the app list, hidden apps, folders and
 * tabs, search, the animated transition, the scrim and status bar, the predictions row, the
 * scroll-linked blur and the fast scroller. Each test depends on setUp installing three apps and
 * clearing stored launches, and on clearPreferences removing afterwards every key a test may set.
 * The helpers run the main looper idle after each step, so posted work has finished before
 * anything is asserted. Folders and tabs are written into preferences as JSON before the launcher
 * is built, so it reads them at startup.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.launcher3.AllAppsTransitionController;
import com.android.launcher3.CellLayout;
import com.android.launcher3.ContextComponent;
import com.android.launcher3.LauncherState;
import com.android.launcher3.StateManager;
import com.android.launcher3.allapps.AllAppsContainerView;
import com.android.launcher3.allapps.AllAppsRecyclerView;
import com.android.launcher3.views.RecyclerViewFastScroller;
import com.google.android.apps.nexuslauncher.allapps.PredictionRowView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import projekt.launcher.utils.CustomAppFilter;
import projekt.launcher.views.CustomScrimView;
import projekt.launcher.views.qsb.AllAppsQsbLayout;
import projekt.launcher.views.qsb.FallbackAppsSearchView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawerTest {
    /**
     * Flattened "package/class" names, the form ComponentName.unflattenFromString reads; each
     * matches an app installed in setUp, and since the labels sort as Alpha, Beta, Gamma, drawer
     * positions 0, 1 and 2 map to ALPHA, BETA and GAMMA.
     */
    private static final String ALPHA = "org.example.alpha/org.example.alpha.Main";
    private static final String BETA = "org.example.beta/org.example.beta.Main";
    private static final String GAMMA = "org.example.gamma/org.example.gamma.Main";

    @Before
    public void setUp() {
        // The labels given here are what every list assertion compares against, so their
        // alphabetical order fixes the drawer order the tests expect.
        ProjektLauncherTest.installApp("org.example.alpha", "org.example.alpha.Main", "Alpha");
        ProjektLauncherTest.installApp("org.example.beta", "org.example.beta.Main", "Beta");
        ProjektLauncherTest.installApp("org.example.gamma", "org.example.gamma.Main", "Gamma");
        // Default preferences and the prefs manager's preferences are two stores; this key and the
        // launch history live in the default one.
        App.ServiceLocatorKt.getDefaultPrefs().edit().putBoolean("pref_first_start", false).commit();
        // launches of earlier tests are kept in the preferences: the predictions start empty
        App.ServiceLocatorKt.getDefaultPrefs().edit().remove("recent_app_launches").commit();
    }

    @After
    public void clearPreferences() {
        // key by key: listeners of the running drawer take no null key, which clear() would send
        App.ServiceLocatorKt.getPrefsManager().prefs.edit().remove("drawer_tabs").remove("drawer_folders")
                .remove("all_apps_hide").remove("pref_enable_custom_drawer_background")
                .remove("pref_custom_drawer_background_color").remove("pref_drawer_opacity_level")
                .remove("status_bar_icon_drawer_color").remove("pref_drawer_qsb_color_toggle").remove("pref_drawer_qsb_color")
                .commit();
        // These keys live in the default store, not the prefs manager's, so they are removed
        // there; each store keeps its values between tests unless removed.
        App.ServiceLocatorKt.getDefaultPrefs().edit().remove("pref_show_predictions").remove("recent_app_launches")
                .remove("app_search_prediction_divider").commit();
        App.ServiceLocatorKt.getPrefsManager().prefs.edit().remove("key_scroll_wallpaper").commit();
    }

    /**
     * setup() runs create, start and resume; the state change is not animated, and the idle runs
     * the posted work that fills and lays out the list before the caller reads it.
     */
    private static ProjektLauncher openDrawer() {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        launcher.stateManager.goToState(LauncherState.ALL_APPS);
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    /**
     * The result keeps the order in which ProjektLauncherTest.labels collects the labels, and the
     * assertions compare whole lists, so that order is part of what they check.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        for (TextView label : ProjektLauncherTest.labels(view, new ArrayList<>())) {
            out.add(label.getText().toString());
        }
        return out;
    }

    private static List<String> drawerLabels(ProjektLauncher launcher) {
        // Only the active list is read, so with tabs present this gives the labels of the selected
        // tab.
        return texts(launcher.appsView.getActiveRecyclerView());
    }

    /** A drawer folder or tab holding the given apps, in the JSON form settings store. */
    private static String drawerEntry(String title, int tabId, int tabIdForFolder, String... components) {
        // For ("Tools", -1, -1, GAMMA, ALPHA) this builds
        // {"title":"Tools","tabId":-1,"tabIdForFolder":-1,"contents":[{"componentName":"org.example.gamma/…"},{…alpha…}]};
        // the comma goes before every entry but the first, and nothing is escaped, so titles and
        // components must not contain quotes.
        StringBuilder contents = new StringBuilder();
        for (String component : components) {
            contents.append(contents.length() == 0 ? "" : ",").append("{\"componentName\":\"").append(component).append("\"}");
        }
        return "{\"title\":\"" + title + "\",\"tabId\":" + tabId + ",\"tabIdForFolder\":" + tabIdForFolder
                + ",\"contents\":[" + contents + "]}";
    }

    private static void store(String key, String... entries) {
        // Replaces the whole key with a JSON array of the entries; with no entries it stores "[]".
        App.ServiceLocatorKt.getPrefsManager().prefs.edit().putString(key, "[" + String.join(",", entries) + "]").commit();
    }

    @Test
    public void drawerOpensListsTheAppsLaunchesOneAndClosesWithBack() {
        // Built without openDrawer so the test can first check that the drawer starts hidden in
        // the normal state.
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        AllAppsContainerView drawer = launcher.findViewById(R.id.apps_view);
        assertSame(drawer, launcher.appsView);
        assertEquals(View.GONE, drawer.getVisibility());

        launcher.stateManager.goToState(LauncherState.ALL_APPS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, drawer.getVisibility());
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), drawerLabels(launcher));

        // Index 1 is Beta in the sorted list; Robolectric records the started intent instead of
        // starting anything, and the next line reads it back.
        ProjektLauncherTest.labels(drawer.getActiveRecyclerView(), new ArrayList<>()).get(1).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ComponentName.unflattenFromString(BETA), started.getComponent());

        launcher.onBackPressed();
        assertTrue(launcher.isInState(LauncherState.NORMAL));
        assertEquals(View.GONE, drawer.getVisibility());
        // Back from the drawer returns home and must not finish the activity.
        assertTrue(!launcher.isFinishing());
    }

    @Test
    public void hiddenAppLeavesTheDrawerAndComesBackWhenUnhidden() {
        ProjektLauncher launcher = openDrawer();
        // Hiding works on the flattened component name; the idle lets the drawer rebuild its list
        // before it is read.
        CustomAppFilter.HiddenAppsUpdater.setAppHidden(launcher, BETA, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Alpha", "Gamma"), drawerLabels(launcher));

        CustomAppFilter.HiddenAppsUpdater.setAppHidden(launcher, BETA, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), drawerLabels(launcher));
    }

    @Test
    public void drawerFolderShowsWithItsTitleAndOpensOnItsApps() {
        // tabId and tabIdForFolder of -1 tie this folder to no tab, so it appears in the main
        // list; its contents are stored in the order Gamma, Alpha.
        store("drawer_folders", drawerEntry("Tools", -1, -1, GAMMA, ALPHA));
        ProjektLauncher launcher = openDrawer();
        // folders sort with the apps by title
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma", "Tools"), drawerLabels(launcher));

        // Index 3 is the Tools folder, which sorts after the three apps.
        ProjektLauncherTest.labels(launcher.appsView.getActiveRecyclerView(), new ArrayList<>()).get(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(launcher.appsView.openFolder);
        // The open folder shows its title first, then its apps sorted by label, not in the stored
        // order Gamma, Alpha.
        assertEquals(Arrays.asList("Tools", "Alpha", "Gamma"), texts(launcher.appsView.openFolder));

        launcher.onBackPressed();
        assertNull(launcher.appsView.openFolder);
    }

    @Test
    public void drawerTabShowsOnlyItsAppsAndFolders() {
        // The folder's tabIdForFolder of 5 matches this tab's tabId of 5, which places the Games
        // folder in the Work tab.
        store("drawer_tabs", drawerEntry("Work", 5, -1, BETA));
        store("drawer_folders", drawerEntry("Games", -1, 5, GAMMA));
        ProjektLauncher launcher = openDrawer();
        View strip = launcher.appsView.tabsContainer;
        assertEquals(View.VISIBLE, strip.getVisibility());
        // The strip lists the built-in "all" tab first and then the stored tabs; the all tab,
        // selected at start, shows the three apps but not Games, which belongs to tab 5.
        assertEquals(Arrays.asList(launcher.getString(R.string.all_apps_tab_all), "Work"), texts(strip));
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), drawerLabels(launcher));

        // Index 1 is Work: it shows Beta and the Games folder, while Gamma is reached only through
        // the folder.
        ProjektLauncherTest.labels(strip, new ArrayList<>()).get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Beta", "Games"), drawerLabels(launcher));
    }

    @Test
    public void noDrawerTabsHideTheTabStrip() {
        ProjektLauncher launcher = openDrawer();
        // With no drawer_tabs stored, the strip stays GONE.
        assertEquals(View.GONE, launcher.appsView.tabsContainer.getVisibility());
    }

    @Test
    public void searchFieldFiltersTheAppsByLabel() throws InterruptedException {
        App.ServiceLocatorKt.getPrefsManager().prefs.edit().putBoolean("pref_drawer_qsb_color_toggle", true)
                .putInt("pref_drawer_qsb_color", Color.RED).commit();
        ProjektLauncher launcher = openDrawer();
        AllAppsQsbLayout qsb = launcher.findViewById(R.id.search_container_all_apps);
        // the bar draws its colour across its width
        assertEquals(Color.RED, DesktopTest.barColor(qsb));
        // The fallback search field only exists after the bar has been clicked, hence the null
        // check that follows.
        qsb.performClick();
        FallbackAppsSearchView field = qsb.mFallbackSearchView;
        assertNotNull(field);
        // Of Alpha, Beta and Gamma, only "Beta" contains "et", so one label should remain.
        field.setText("et");
        // The filtered list arrives asynchronously: this polls up to 50 times at 20 ms of real
        // time, about one second, idling the main looper each round so posted results apply, and
        // stops as soon as one label is left.
        for (int i = 0; i < 50 && drawerLabels(launcher).size() != 1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("Beta"), drawerLabels(launcher));

        // leaving the drawer ends the search
        launcher.onBackPressed();
        // Reopening without idling after back must show the full list again, so the search text
        // has not carried over.
        launcher.stateManager.goToState(LauncherState.ALL_APPS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), drawerLabels(launcher));
    }

    @Test
    public void animatedTransitionMovesTheDrawerUpAndEndsInAllApps() {
        // Built without openDrawer, because the transition has to start from the normal state.
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        AllAppsTransitionController controller = launcher.allAppsController;
        float top = launcher.getDeviceProfile().allAppsTop;
        // Progress 1 is the closed drawer, 0 the open one, and the drawer's translationY is
        // progress times allAppsTop; for example, 0.5 with a top of 800 gives 400, compared here
        // to within 1 px.
        assertEquals(1f, controller.allAppsProgress, 0f);

        launcher.stateManager.goToState(LauncherState.ALL_APPS, true, 0, null);
        // halfway through the state animation: still the old state, the drawer shows on its way up
        launcher.stateManager.currentAnimation.setCurrentPlayTime(StateManager.STATE_ANIMATION_DURATION / 2);
        assertTrue(launcher.isInState(LauncherState.NORMAL));
        assertEquals(View.VISIBLE, launcher.appsView.getVisibility());
        assertTrue(controller.allAppsProgress > 0f && controller.allAppsProgress < 1f);
        assertEquals(controller.allAppsProgress * top, launcher.appsView.getTranslationY(), 1f);

        // Advances the clock by a second; the test depends on the state animation ending within
        // that time, after which the new state is committed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(launcher.isInState(LauncherState.ALL_APPS));
        assertEquals(0f, controller.allAppsProgress, 0f);
        assertEquals(0f, launcher.appsView.getTranslationY(), 0f);

        // The reverse animation must bring progress back to 1, the translation back to the full
        // top, and hide the drawer once it ends.
        launcher.stateManager.goToState(LauncherState.NORMAL, true, 0, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(launcher.isInState(LauncherState.NORMAL));
        assertEquals(1f, controller.allAppsProgress, 0f);
        assertEquals(top, launcher.appsView.getTranslationY(), 0f);
        assertEquals(View.GONE, launcher.appsView.getVisibility());
    }

    @Test
    public void drawerTravelFollowsTheScreenTheLauncherFindsWhenItComesBack() {
        // The controller is kept so the same activity can be stopped, given new screen qualifiers
        // and brought back.
        org.robolectric.android.controller.ActivityController<ProjektLauncher> activity =
                Robolectric.buildActivity(ProjektLauncher.class).setup();
        activity.pause().stop();
        // The qualifiers change while the activity is stopped; on restart the controller's base
        // translation must follow the new profile's allAppsTop.
        RuntimeEnvironment.setQualifiers("w640dp-h360dp-land");
        ProjektLauncher launcher = activity.restart().resume().get();
        assertEquals(launcher.getDeviceProfile().allAppsTop, launcher.allAppsController.baseTranslationY, 0f);
        assertTrue(launcher.allAppsController.isVerticalBar);
    }

    /** The colour the scrim paints at the middle of the open drawer. */
    private static int scrimPixel(ProjektLauncher launcher) {
        CustomScrimView scrim = launcher.findViewById(R.id.scrim_view);
        // The scrim must already be laid out, because Bitmap.createBitmap throws for a width or
        // height of 0.
        Bitmap bitmap = Bitmap.createBitmap(scrim.getWidth(), scrim.getHeight(), Bitmap.Config.ARGB_8888);
        scrim.draw(new Canvas(bitmap));
        // The centre pixel is used so the reading does not depend on the scrim's edges.
        return bitmap.getPixel(scrim.getWidth() / 2, scrim.getHeight() / 2);
    }

    private static void assertColor(int expected, int actual) {
        // Each channel may differ by up to 2, which covers rounding; for example, half of 255 is
        // 127.5, which may land on 127 or 128.
        assertEquals(Color.alpha(expected), Color.alpha(actual), 2);
        assertEquals(Color.red(expected), Color.red(actual), 2);
        assertEquals(Color.green(expected), Color.green(actual), 2);
        assertEquals(Color.blue(expected), Color.blue(actual), 2);
    }

    @Test
    public void scrimPaintsTheDrawerColourAndOpacityOfTheSettings() {
        App.ServiceLocatorKt.getPrefsManager().prefs.edit().putBoolean("pref_enable_custom_drawer_background", true)
                .putInt("pref_custom_drawer_background_color", 0xFF336699).putInt("pref_drawer_opacity_level", 50)
                .commit();
        ProjektLauncher launcher = openDrawer();
        // opacity 50 of 100 gives alpha 128 of 255
        assertColor(0x80336699, scrimPixel(launcher));

        // a change in settings shows at once
        App.ServiceLocatorKt.getPrefsManager().prefs.edit().putInt("pref_drawer_opacity_level", 100).commit();
        assertColor(0xFF336699, scrimPixel(launcher));

        // at home the scrim is clear
        launcher.onBackPressed();
        // Only alpha is checked, because a clear scrim leaves the colour channels meaningless.
        assertEquals(0, Color.alpha(scrimPixel(launcher)));
    }

    @Test
    public void drawerSetsTheStatusBarIconsOfTheSettingAndDropsAnUnknownOne() {
        // "status_bar_dark" must set SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, the Android flag for dark
        // status bar icons, while the drawer is open, and back must clear it.
        App.ServiceLocatorKt.getDefaultPrefs().edit().putString("status_bar_icon_drawer_color", "status_bar_dark").commit();
        ProjektLauncher launcher = openDrawer();
        View decor = launcher.getWindow().getDecorView();
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        launcher.onBackPressed();
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // "purple" is not a known value: entering the drawer must remove the key and fall back to
        // the default.
        App.ServiceLocatorKt.getDefaultPrefs().edit().putString("status_bar_icon_drawer_color", "purple").commit();
        launcher.stateManager.goToState(LauncherState.ALL_APPS);
        assertTrue(!App.ServiceLocatorKt.getDefaultPrefs().contains("status_bar_icon_drawer_color"));
        // the default follows the theme: light icons on the dark drawer
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Clicks the label at this index in the active list and idles, so the recorded launch has
     * reached the predictions before the caller looks.
     */
    private static void launchFromDrawer(ProjektLauncher launcher, int index) {
        ProjektLauncherTest.labels(launcher.appsView.getActiveRecyclerView(), new ArrayList<>()).get(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void predictionsRowShowsTheRecentlyLaunchedAppsNewestFirst() {
        App.ServiceLocatorKt.getDefaultPrefs().edit().putBoolean("pref_show_predictions", true).commit();
        ProjektLauncher launcher = openDrawer();
        PredictionRowView row = launcher.findViewById(R.id.prediction_row);
        assertSame(row, launcher.appsView.predictionRow);
        assertEquals(View.GONE, row.getVisibility());

        // Launching Gamma (index 2) and then Alpha (index 0) should give the row Alpha, Gamma,
        // newest first.
        launchFromDrawer(launcher, 2);
        launchFromDrawer(launcher, 0);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(Arrays.asList("Alpha", "Gamma"), texts(row));
        // the grid still lists every app, from its top, below the row
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), drawerLabels(launcher));
        AllAppsRecyclerView list = launcher.appsView.getActiveRecyclerView();
        // The list's top padding equals the floating header's height, so the first grid row starts
        // just below the header, which is taller than the prediction row alone.
        assertEquals(launcher.appsView.floatingHeader.getHeight(), list.getPaddingTop());
        assertTrue(list.getPaddingTop() > row.getHeight());
        assertEquals(0, list.computeVerticalScrollOffset());

        // a tap on a predicted app launches it and puts it first
        shadowOf(launcher).clearNextStartedActivities();
        // Index 1 in the row is Gamma; launching it moves it to the front.
        ProjektLauncherTest.labels(row, new ArrayList<>()).get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ComponentName.unflattenFromString(GAMMA), started.getComponent());
        assertEquals(Arrays.asList("Gamma", "Alpha"), texts(row));

        // the launches outlive the launcher
        ProjektLauncher again = openDrawer();
        assertEquals(Arrays.asList("Gamma", "Alpha"), texts(again.appsView.predictionRow));
    }

    @Test
    public void predictionsStayHiddenWhileTheSettingIsOff() {
        ProjektLauncher launcher = openDrawer();
        // pref_show_predictions is absent here; even after a launch has been recorded, the header
        // and row stay GONE.
        launchFromDrawer(launcher, 1);
        assertEquals(View.GONE, launcher.appsView.floatingHeader.getVisibility());
        assertEquals(View.GONE, launcher.appsView.predictionRow.getVisibility());
    }

    @Test
    public void predictionsHeaderTurnedOffAndOnAgainKeepsTheListBelowIt() {
        App.ServiceLocatorKt.getDefaultPrefs().edit().putBoolean("pref_show_predictions", true).commit();
        org.robolectric.android.controller.ActivityController<ProjektLauncher> controller =
                Robolectric.buildActivity(ProjektLauncher.class).setup();
        ProjektLauncher launcher = controller.get();
        launcher.stateManager.goToState(LauncherState.ALL_APPS);
        shadowOf(Looper.getMainLooper()).idle();
        AllAppsRecyclerView list = launcher.appsView.getActiveRecyclerView();
        // The padding with the row shown; the same list object is checked again below, because
        // restart() reuses the activity rather than rebuilding it.
        int top = list.getPaddingTop();
        assertTrue(top > 0);

        // the launcher reads the setting again when it comes back
        App.ServiceLocatorKt.getDefaultPrefs().edit().putBoolean("pref_show_predictions", false).commit();
        // Pause, stop, restart and resume make the launcher read the setting again; with the row
        // off, the list must lose its top padding.
        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getPaddingTop());
        App.ServiceLocatorKt.getDefaultPrefs().edit().putBoolean("pref_show_predictions", true).commit();
        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(top, list.getPaddingTop());
    }

    @Test
    public void unknownPredictionDividerIsDroppedForTheLabel() {
        // "zigzag" is not a known divider: opening the drawer must remove the key, giving
        // dividerType 3 and the p_divider label text.
        App.ServiceLocatorKt.getDefaultPrefs().edit().putBoolean("pref_show_predictions", true)
                .putString("app_search_prediction_divider", "zigzag").commit();
        ProjektLauncher launcher = openDrawer();
        assertTrue(!App.ServiceLocatorKt.getDefaultPrefs().contains("app_search_prediction_divider"));
        PredictionRowView row = launcher.appsView.predictionRow;
        assertEquals(3, row.dividerType);
        assertEquals(launcher.getString(R.string.app_search_prediction_p_divider), row.dividerLayout.getText().toString());

        App.ServiceLocatorKt.getDefaultPrefs().edit().putString("app_search_prediction_divider", "none").commit();
        // Rereads the divider setting without reopening the drawer; "none" gives dividerType 1 and
        // no bottom padding.
        launcher.appsView.floatingHeader.refreshPredictionRow();
        assertEquals(1, row.dividerType);
        assertEquals(0, row.getPaddingBottom());
    }

    @Test
    public void scrimBlurFollowsThePageScrollOnlyWhileTheWallpaperScrolls() {
        App.ServiceLocatorKt.getPrefsManager().prefs.edit().putBoolean("key_scroll_wallpaper", true).commit();
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        CustomScrimView scrim = launcher.findViewById(R.id.scrim_view);
        // Adds a page and lays the workspace out at the scrim's size, so getMaxScroll has room to
        // scroll.
        launcher.workspace.addView(new CellLayout(launcher));
        launcher.workspace.layout(0, 0, scrim.getWidth(), scrim.getHeight());
        launcher.workspace.scrollTo(launcher.workspace.getMaxScroll(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolled to the last page with wallpaper scrolling on, the scrim's scroll progress is 1.
        assertEquals(1f, scrim.scrollProgress, 0.001f);

        // with the wallpaper still, the blur stays in the middle
        App.ServiceLocatorKt.getPrefsManager().prefs.edit().putBoolean("key_scroll_wallpaper", false).commit();
        launcher.workspace.scrollTo(0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // With wallpaper scrolling off, progress stays at 0.5 even when scrolling back to 0.
        assertEquals(0.5f, scrim.scrollProgress, 0f);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and event time are the same and the meta state is 0; the event is recycled
        // after dispatch because obtain() takes it from a pool, and the idle lets the views react.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fastScrollerThumbFollowsTheListAndDragsItToItsEnd() {
        for (int i = 0; i < 60; i++) {
            // 60 more apps labelled "Note 00" to "Note 59", 63 in all; the zero padding keeps them
            // in numeric order, and the count makes the list long enough to scroll.
            ProjektLauncherTest.installApp("org.example.n" + i, "org.example.n" + i + ".Main", String.format("Note %02d", i));
        }
        try {
            ProjektLauncher launcher = openDrawer();
            AllAppsRecyclerView list = launcher.appsView.getActiveRecyclerView();
            RecyclerViewFastScroller scroller = launcher.appsView.scroller;
            assertEquals(0, scroller.thumbOffsetY);

            // dragging the thumb to the bottom shows the section under it and scrolls to the end
            float x = scroller.getWidth() - 1;
            touch(scroller, MotionEvent.ACTION_DOWN, x, 1);
            touch(scroller, MotionEvent.ACTION_MOVE, x, scroller.getHeight());
            assertEquals(View.VISIBLE, scroller.popupView.getVisibility());
            // At the bottom, the popup shows "N", the first letter of the Note labels that end the
            // list.
            assertEquals("N", scroller.popupView.getText().toString());
            touch(scroller, MotionEvent.ACTION_UP, x, scroller.getHeight());
            assertEquals(View.GONE, scroller.popupView.getVisibility());
            // canScrollVertically(1) returning false means the list has reached its end.
            assertTrue(!list.canScrollVertically(1));

            // scrolling the list back up brings the thumb up with it
            list.scrollBy(0, -list.computeVerticalScrollOffset() / 2);
            shadowOf(Looper.getMainLooper()).idle();
            // thumbOffsetY ranges from 0 to the scroller's height minus the thumb's height; after
            // scrolling back half the offset, the thumb must sit strictly inside that range.
            int travel = scroller.getHeight() - scroller.thumbHeight;
            assertTrue(scroller.thumbOffsetY > 0 && scroller.thumbOffsetY < travel);
        } finally {
            // the apps got places on the desktop, which the static home-screen database keeps
            ContextComponent.getInstance(RuntimeEnvironment.getApplication()).provider.databaseHelper
                    .getWritableDatabase().delete("favorites", null, null);
        }
    }
}
