/*
 * Starts the launcher and then SettingsActivity under Robolectric, moves through the settings
 * navigation graph and acts as the user would on preferences, dialogs and lists. It then checks
 * that each change reaches the shared preferences, the launcher's database or the running
 * launcher. Before each test App gets a new LauncherPrefs over this test's application. After each
 * test the default locale, activity checking, every preference key and the favorites table are
 * reset, since they outlive one test. openSettings starts a launcher first because settings needs
 * one, and laidOut measures lists by hand so their rows get view holders.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.Process;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SeekBarPreference;
import androidx.preference.SwitchPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.CellLayout;
import com.android.launcher3.ContextComponent;
import com.android.launcher3.IconPackManager;
import com.android.launcher3.LauncherUtilsKt;
import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.LauncherPrefs;
import com.android.launcher3.views.OptionsPopupView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.fragments.SearchFragment;
import projekt.launcher.fragments.layout.pages.DrawerFolderFragment;
import projekt.launcher.fragments.layout.pages.DrawerFolderSelectFragment;
import projekt.launcher.fragments.layout.pages.DrawerTabFragment;
import projekt.launcher.fragments.layout.pages.DrawerTabSelectFragment;
import projekt.launcher.fragments.layout.pages.HiddenAppsFragment;
import projekt.launcher.fragments.theming.FontNameComparator;
import projekt.launcher.providers.DrawerFolderInfo;

/** Settings opens over the running launcher, shows each screen, and its changes reach what the launcher reads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    /**
     * App keeps its preferences object for the process while each test has its own app data: the
     * launcher's getters and the settings screens read and write one file, as on a device.
     */
    @Before
    public void usePreferencesOfThisTest() {
        // Built before the launcher or settings starts, so both read and write this test
        // application's file through the same object.
        App.preferencesLazy.value = new LauncherPrefs(RuntimeEnvironment.getApplication());
    }

    /** Keys are removed one by one: clear() reports a null key, which the launcher's listeners don't take. */
    @After
    public void clearPreferences() {
        // smartspacePagePreviewFollowsTheTimeSwitch sets the default locale to UK; the value saved
        // at class load puts it back.
        Locale.setDefault(DEFAULT_LOCALE);
        // Two tests turn Robolectric's activity checks on; switching them off again lets later
        // tests start activities that nothing resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        SharedPreferences prefs = App.ServiceLocatorKt.getDefaultPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        // Removals go into the editor only, so the key set from getAll() is not changed while it
        // is walked.
        for (String key : prefs.getAll().keySet()) {
            editor.remove(key);
        }
        editor.commit();
        // the home-screen layout outlives the test with the static ContextComponent: a later start lays out anew
        ContextComponent.getInstance(RuntimeEnvironment.getApplication()).provider.databaseHelper
                .getWritableDatabase().delete("favorites", null, null);
    }

    /**
     * Read when the class is loaded, before any test has changed the default locale.
     */
    static final Locale DEFAULT_LOCALE = Locale.getDefault();

    /** Installs the four apps an iconography page's preview picks from (it needs four different ones). */
    static List<String> installPreviewApps() {
        // The labels are these lower-case names, so a preview label can be matched against this
        // list directly.
        List<String> names = java.util.Arrays.asList("alpha", "beta", "gamma", "delta");
        for (String name : names) {
            // Package org.example.<name> and activity org.example.<name>.Main; for gamma that is
            // org.example.gamma.Main.
            ProjektLauncherTest.installApp("org.example." + name, "org.example." + name + ".Main", name);
        }
        return names;
    }

    static ProjektLauncher startLauncher() {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the home screen is laid out when this returns.
        return Robolectric.buildActivity(ProjektLauncher.class).setup().get();
    }

    static SettingsActivity openSettings() {
        // The launcher comes first: without it, settings finishes and hands over to the launcher,
        // as withoutTheLauncherSettingsHandsOverToIt shows.
        startLauncher();
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    static NavController nav(SettingsActivity activity) {
        // The nav host fragment, found by its container id, owns the NavController of the settings
        // graph.
        return ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController();
    }

    static Fragment current(SettingsActivity activity) {
        // The nav host's child fragment manager marks the current destination's fragment as its
        // primary navigation fragment.
        return ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment))
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Opens a destination of the settings graph and returns its fragment. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T open(SettingsActivity activity, int destination) {
        nav(activity).navigate(destination);
        // Navigation commits its fragment transaction through the main looper; idling it creates
        // the destination's fragment before it is read.
        ShadowLooper.idleMainLooper();
        // The cast is unchecked: T is whatever the caller assigns to, so a wrong type fails with
        // ClassCastException at the caller.
        return (T) current(activity);
    }

    /** Changes a preference the way its widget does: the change listener decides, then the value is stored. */
    static void userSets(SeekBarPreference preference, int value) {
        // A listener that returns false leaves the old value in place, which is how a locked
        // preference refuses a change in these tests.
        if (preference.callChangeListener(value)) {
            preference.setValue(value);
        }
    }

    static void userSets(SwitchPreference preference, boolean value) {
        // The switch version: setChecked runs only if the listener accepts the new state.
        if (preference.callChangeListener(value)) {
            preference.setChecked(value);
        }
    }

    @Test
    public void launcherMenuOpensSettingsWithItsToolbar() {
        ProjektLauncher launcher = startLauncher();
        // Opens the launcher's options popup at (10, 10) on the home screen.
        OptionsPopupView.show(launcher, 10f, 10f);
        ShadowLooper.idleMainLooper();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The item at index 4, the fifth in the menu, is taken to be Settings, so this test
        // depends on the menu's order.
        MenuItem settings = menu.getMenu().getItem(4);
        // The click listener is called directly with that item, as ShadowPopupMenu exposes it.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(settings);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());

        // Settings is built from the exact intent the launcher started.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals(R.id.homeFragment, nav(activity).getCurrentDestination().getId());
        View toolbar = activity.getSupportActionBar().getCustomView();
        // The toolbar title is a TextSwitcher, so the text on screen is in its current child view.
        TextView title = (TextView) ((TextSwitcher) toolbar.findViewById(R.id.title)).getCurrentView();
        assertEquals(activity.getString(R.string.settings_title), title.getText().toString());
        assertEquals(View.VISIBLE, toolbar.findViewById(R.id.search).getVisibility());
    }

    @Test
    public void anAccentChangeRecreatesTheOpenSettingsButNotOneClosedBefore() {
        startLauncher();
        ActivityController<SettingsActivity> closed = Robolectric.buildActivity(SettingsActivity.class).setup();
        // The first settings activity goes all the way to destroy before the accent changes.
        closed.pause().stop().destroy();
        ActivityController<SettingsActivity> open = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity before = open.get();
        // 0xff2196f3 is an opaque colour with red 0x21, green 0x96 and blue 0xf3, written straight
        // to the default preferences.
        App.ServiceLocatorKt.getDefaultPrefs().edit().putInt("pref_launcher_accent_color", 0xff2196f3).commit();
        // Idling runs the recreation the preference change posted; the controller then holds the
        // new instance.
        ShadowLooper.idleMainLooper();
        assertNotSame(before, open.get());
    }

    @Test
    public void withoutTheLauncherSettingsHandsOverToIt() {
        // the launcher state lives in a process-wide holder: as in a fresh process, there is none yet
        Object saved = ReflectionHelpers.getStaticField(ContextComponent.class, "instance");
        // null stands for a process in which no launcher has run yet.
        ReflectionHelpers.setStaticField(ContextComponent.class, "instance", null);
        try {
            SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            // Settings finishes itself at once and starts ProjektLauncher in its place.
            assertTrue(activity.isFinishing());
            assertEquals(ProjektLauncher.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            ReflectionHelpers.setStaticField(ContextComponent.class, "instance", saved);
        }
    }

    @Test
    public void entryIntentsOpenWidgetsOrIntegrations() {
        startLauncher();
        // The widgets extra makes settings open on the widget page instead of home.
        Intent widgets = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)
                .putExtra("launch_widgets_fragment", true);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, widgets).setup().get();
        assertEquals(R.id.widgetFragment, nav(activity).getCurrentDestination().getId());

        // The integration config action opens the integrations page, and its first_run extra is
        // passed on into the fragment's arguments.
        Intent config = new Intent("ninja.sesame.app.action.CONFIG_INTEGRATION")
                .setClass(RuntimeEnvironment.getApplication(), SettingsActivity.class)
                .putExtra("first_run", true);
        activity = Robolectric.buildActivity(SettingsActivity.class, config).setup().get();
        assertEquals(R.id.integrationsFragment, nav(activity).getCurrentDestination().getId());
        assertTrue(current(activity).requireArguments().getBoolean("first_run"));
    }

    @Test
    public void everyScreenOpensFromTheSettingsGraph() {
        // Iconography pages preview four different apps, so those apps are installed before any
        // page opens.
        installPreviewApps();
        int[] ids = {R.id.animationsFragment, R.id.gesturesFragment, R.id.gridFragment, R.id.interfaceFragment,
                R.id.interfaceDesktopFragment, R.id.overviewCustomizationFragment, R.id.interfaceDockFragment,
                R.id.interfaceDrawerFragment, R.id.drawerFolderFragment, R.id.drawerTabFragment,
                R.id.interfaceRecentsFragment, R.id.hiddenAppsFragment, R.id.biometricsFragment, R.id.widgetFragment,
                R.id.qsb, R.id.smartspace, R.id.colorFragment, R.id.iconographyFragment, R.id.iconDesktopFragment,
                R.id.iconDockFragment, R.id.iconDrawerFragment, R.id.iconFolderFragment, R.id.typographyFragment,
                R.id.integrationsFragment, R.id.debuggingFragment, R.id.searchFragment};
        // Failures are collected rather than thrown, so one run reports every screen that fails,
        // one line each.
        StringBuilder failures = new StringBuilder();
        for (int id : ids) {
            try {
                // Each screen gets a fresh launcher and settings, so one screen's failure does not
                // carry over to the next.
                SettingsActivity activity = openSettings();
                Fragment fragment = open(activity, id);
                assertEquals(id, nav(activity).getCurrentDestination().getId());
                assertNotNull(fragment);
                if (fragment instanceof PreferenceFragmentCompat) {
                    // A preference page must show at least one preference; other fragments only
                    // need to exist.
                    assertTrue(((PreferenceFragmentCompat) fragment).getPreferenceScreen().getPreferenceCount() > 0);
                }
            } catch (Throwable t) {
                // Follows getCause to the innermost exception, which names the real failure under
                // any wrapping exceptions.
                while (t.getCause() != null) {
                    t = t.getCause();
                }
                // Each line holds the destination's resource name, the root exception and its
                // first stack frame (or nothing when it has no frames), for example "gridFragment:
                // java.lang.NullPointerException at ...".
                failures.append(RuntimeEnvironmentNames.of(id)).append(": ").append(t).append(" at ")
                        .append(t.getStackTrace().length > 0 ? t.getStackTrace()[0] : "").append('\n');
            }
        }
        // An empty string means every destination opened.
        assertEquals("", failures.toString());
    }

    @Test
    public void homeEntryOpensItsScreen() {
        SettingsActivity activity = openSettings();
        PreferenceFragmentCompat home = (PreferenceFragmentCompat) current(activity);
        // Rate app on a device with no store app: market: links find no activity, nothing opens
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The click must not navigate anywhere, so home stays the current destination.
        home.findPreference("rate_app").performClick();
        assertEquals(R.id.homeFragment, nav(activity).getCurrentDestination().getId());
        // The grids entry navigates once its posted navigation runs, and the toolbar title changes
        // with it.
        home.findPreference("tab_grid").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.gridFragment, nav(activity).getCurrentDestination().getId());
        TextView title = (TextView) ((TextSwitcher) activity.getSupportActionBar().getCustomView()
                .findViewById(R.id.title)).getCurrentView();
        assertEquals(activity.getString(R.string.home_category_layout_subcategory_grids), title.getText().toString());
    }

    @Test
    public void iconographyEntriesOpenTheirOwnIconPages() {
        installPreviewApps();
        SettingsActivity activity = openSettings();
        PreferenceFragmentCompat iconography = open(activity, R.id.iconographyFragment);
        // The desktop entry leads to the desktop icon page.
        iconography.findPreference("workspace_iconography").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.iconDesktopFragment, nav(activity).getCurrentDestination().getId());
        // Back on the iconography page before its drawer entry is clicked.
        nav(activity).popBackStack();
        iconography.findPreference("appdrawer_iconography").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.iconDrawerFragment, nav(activity).getCurrentDestination().getId());
    }

    @Test
    public void gridRowsAreStoredWhereTheLauncherReadsThem() {
        // The controller is kept so that the same launcher can be brought back after settings
        // changes the grid.
        ActivityController<ProjektLauncher> home = Robolectric.buildActivity(ProjektLauncher.class).setup();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The launcher goes to the background, as it does while settings covers it.
        home.pause().stop();
        PreferenceFragmentCompat grid = open(activity, R.id.gridFragment);
        SeekBarPreference rows = grid.findPreference("pref_desktop_rows");
        userSets(rows, 6);
        // The launcher's own getter returns 6, so settings wrote the key the launcher reads.
        assertEquals(6, App.ServiceLocatorKt.getPrefsManager().getDesktopRows(4));
        // the drawer's preview, bound and then bound again, draws the new row count
        laidOut(grid.getListView());
        userSets((SeekBarPreference) grid.findPreference("pref_drawer_rows"), 9);
        // notifyDataSetChanged makes the list rebind its rows, so the drawer preview is bound a
        // second time.
        grid.getListView().getAdapter().notifyDataSetChanged();
        laidOut(grid.getListView());
        projekt.launcher.preferences.GridPreviewPreference drawer = grid.findPreference("pref_grid_preview_drawer");
        // The preview text has one line per row, so 9 rows give 9 pieces when split at newlines.
        // split drops trailing empty pieces, so a final newline would not add one.
        assertEquals(9, ((TextView) drawer.holder.findViewById(R.id.grid_preview)).getText().toString().split("\n").length);
        userSets((SeekBarPreference) grid.findPreference("pref_desktop_columns"), 5);
        userSets((SeekBarPreference) grid.findPreference("pref_hotseat_columns"), 3);
        // the launcher coming back (Home) lays out its pages and dock in the new grid
        ProjektLauncher launcher = home.restart().resume().get();
        assertEquals(5, ((CellLayout) launcher.workspace.getChildAt(0)).getCountX());
        assertEquals(6, ((CellLayout) launcher.workspace.getChildAt(0)).getCountY());
        assertEquals(3, launcher.hotseat.getCountX());
    }

    @Test
    public void desktopIconSizeIsStoredAndLockedLabelsOfferPlus() {
        installPreviewApps();
        SettingsActivity activity = openSettings();
        PreferenceFragmentCompat icons = open(activity, R.id.iconDesktopFragment);
        userSets((SwitchPreference) icons.findPreference("pref_enable_custom_workspace_icon_text_color"), true);
        userSets((SeekBarPreference) icons.findPreference("pref_custom_workspace_icon_size"), 120);
        // The size is a percentage: 120 becomes a scale of 120 / 100 = 1.2, compared with a
        // tolerance of 0.001.
        assertEquals(1.2f, App.ServiceLocatorKt.getPrefsManager().getWorkspaceIconScale(), 0.001f);

        // the label switch needs Plus: a change is refused and a tap offers the upgrade instead
        SwitchPreference labels = icons.findPreference("pref_enable_workspace_icon_text");
        boolean before = labels.isChecked();
        // The flip is offered through the change listener, which refuses it.
        userSets(labels, !before);
        assertEquals(before, labels.isChecked());
        // Passes when the key is absent or holds the old value; it fails only if a flipped value
        // was written.
        assertFalse(App.ServiceLocatorKt.getDefaultPrefs().contains("pref_enable_workspace_icon_text")
                && App.ServiceLocatorKt.getDefaultPrefs().getBoolean("pref_enable_workspace_icon_text", before) != before);
        // A tap on the refused switch opens a dialog, the upgrade offer, which must be showing.
        labels.performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void drawerIconStyleSwitchUnlocksItsOptionsAndTheDrawerIconSize() {
        installPreviewApps();
        SettingsActivity activity = openSettings();
        PreferenceFragmentCompat icons = open(activity, R.id.iconDrawerFragment);
        SeekBarPreference size = icons.findPreference("pref_custom_icon_size");
        SeekBarPreference textSize = icons.findPreference("pref_custom_icon_text_scale");
        // With the drawer's custom switch off, the icon size slider starts disabled.
        assertFalse(size.isEnabled());
        // Turning this switch on enables the size slider, and the label size slider with it.
        userSets((SwitchPreference) icons.findPreference("pref_enable_custom_icon_text_color"), true);
        // the label options follow too, as the label switch is on
        assertTrue(size.isEnabled());
        assertTrue(textSize.isEnabled());
        userSets(size, 120);
        // 120 percent gives a drawer icon scale of 1.2.
        assertEquals(1.2f, App.ServiceLocatorKt.getPrefsManager().getIconScale(), 0.001f);

        userSets((SwitchPreference) icons.findPreference("pref_enable_custom_icon_text_color"), false);
        assertFalse(size.isEnabled());
        assertFalse(textSize.isEnabled());
        // With the switch off again, the getter gives 1 even though 120 was set, so the switch
        // decides whether the size applies.
        assertEquals(1f, App.ServiceLocatorKt.getPrefsManager().getIconScale(), 0.001f);
    }

    @Test
    public void hiddenAppsAreStoredAndLeftOutOfTheLauncher() {
        // This class has no setUp that installs apps, so each test installs what it needs.
        ProjektLauncherTest.installApp("org.example.alpha", "org.example.alpha.Main", "Alpha");
        ProjektLauncherTest.installApp("org.example.beta", "org.example.beta.Main", "Beta");
        SettingsActivity activity = openSettings();
        HiddenAppsFragment hidden = open(activity, R.id.hiddenAppsFragment);
        LauncherApps launcherApps = activity.getSystemService(LauncherApps.class);
        ArrayList<LauncherActivityInfo> chosen = new ArrayList<>();
        // Takes all launcher activities of the current user and keeps only Alpha's.
        for (LauncherActivityInfo info : launcherApps.getActivityList(null, Process.myUserHandle())) {
            if (info.getComponentName().getPackageName().equals("org.example.alpha")) {
                chosen.add(info);
            }
        }
        // onAppsLoaded is given the chosen list, as the chooser does when saved, and it stores
        // that list.
        hidden.onAppsLoaded(chosen);
        // Stored as the flattened ComponentName, "org.example.alpha/org.example.alpha.Main".
        assertTrue(App.ServiceLocatorKt.getPrefsManager().prefs.getStringSet("all_apps_hide", null)
                .contains(new ComponentName("org.example.alpha", "org.example.alpha.Main").flattenToString()));
        // A launcher started after the change lays out its workspace without Alpha.
        ProjektLauncher launcher = startLauncher();
        ArrayList<String> labels = new ArrayList<>();
        for (TextView view : ProjektLauncherTest.labels(launcher.workspace, new ArrayList<>())) {
            labels.add(view.getText().toString());
        }
        assertFalse(labels.contains("Alpha"));
        assertTrue(labels.contains("Beta"));
    }

    @Test
    public void aTapTicksAnAppInTheHiddenAppsListAndSaveHidesIt() throws InterruptedException {
        ProjektLauncherTest.installApp("org.example.alpha", "org.example.alpha.Main", "Alpha");
        ProjektLauncherTest.installApp("org.example.beta", "org.example.beta.Main", "Beta");
        SettingsActivity activity = openSettings();
        HiddenAppsFragment hidden = open(activity, R.id.hiddenAppsFragment);
        // The list is cast from the fragment's view binding.
        RecyclerView list = (RecyclerView) hidden.binding.recyclerView;
        // the apps load off the main thread; the list gets its adapter once they are in
        for (int i = 0; i < 250 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Laying the list out creates the view holders that findViewHolderForAdapterPosition
        // returns.
        laidOut(list);
        int beta = -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView label = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.label);
            // beta ends up as the position of the row labelled Beta, or -1 if there is none.
            beta = "Beta".contentEquals(label.getText()) ? i : beta;
        }
        View row = list.findViewHolderForAdapterPosition(beta).itemView;
        assertFalse(((android.widget.CheckBox) row.findViewById(R.id.check)).isChecked());
        row.performClick();
        ShadowLooper.idleMainLooper();
        // The list is laid out again so the row is rebound with its ticked state.
        View rebound = laidOut(list).findViewHolderForAdapterPosition(beta).itemView;
        assertTrue(((android.widget.CheckBox) rebound.findViewById(R.id.check)).isChecked());

        // The save button in the toolbar stores the ticks.
        activity.getSupportActionBar().getCustomView().findViewById(R.id.save).performClick();
        ShadowLooper.idleMainLooper();
        // Exactly Beta's flattened component and nothing else, since Alpha was never ticked.
        assertEquals(java.util.Collections.singleton(new ComponentName("org.example.beta", "org.example.beta.Main").flattenToString()),
                App.ServiceLocatorKt.getPrefsManager().prefs.getStringSet("all_apps_hide", null));
    }

    @Test
    public void searchFindsAPreferenceOfAnotherScreenAndOpensIt() {
        startLauncher();
        // The controller is kept so this settings visit can be closed later.
        ActivityController<SettingsActivity> visit = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = visit.get();
        activity.getSupportActionBar().getCustomView().findViewById(R.id.search).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.searchFragment, nav(activity).getCurrentDestination().getId());
        SearchFragment search = (SearchFragment) current(activity);
        // A query for the grid rows label; the hits come back as the adapter's preferences map.
        search.onQueryTextChange(activity.getString(R.string.grid_rows));
        // The map's keys are copied in iteration order, and that order is taken as the list
        // position, so row below is the adapter position of the desktop rows hit.
        ArrayList<Preference> hits = new ArrayList<>(search.adapter.preferences.keySet());
        int row = -1;
        for (int i = 0; i < hits.size(); i++) {
            if ("pref_desktop_rows".equals(hits.get(i).getKey())) {
                row = i;
            }
        }
        assertTrue(row >= 0);
        // without Plus nothing leads to a locked preference or into the locked Typography screen
        search.onQueryTextChange(activity.getString(R.string.interface_drawer_tabs));
        assertFalse(keys(search).contains("pages_drawer_tabs"));
        search.onQueryTextChange("font");
        // "font" finds nothing at all, not even the Typography screen's entries.
        assertTrue(keys(search).isEmpty());
        // The grid rows query is run again, so the list shows the same hits and row points at the
        // desktop rows entry.
        search.onQueryTextChange(activity.getString(R.string.grid_rows));
        // Measured and laid out at 1080 x 1920, as laidOut does, so the row has a view holder to
        // click.
        search.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        search.recyclerView.layout(0, 0, 1080, 1920);
        search.recyclerView.findViewHolderForAdapterPosition(row).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // The click opened the grid page where that preference lives.
        assertEquals(R.id.gridFragment, nav(activity).getCurrentDestination().getId());

        // settings closed and opened again: the search finds it on the second visit too
        visit.pause().stop().destroy();
        // A fresh settings activity after the first one was destroyed.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        again.getSupportActionBar().getCustomView().findViewById(R.id.search).performClick();
        ShadowLooper.idleMainLooper();
        ((SearchFragment) current(again)).onQueryTextChange(again.getString(R.string.grid_rows));
        assertTrue(keys((SearchFragment) current(again)).contains("pref_desktop_rows"));
    }

    static ArrayList<String> keys(SearchFragment search) {
        // Keys of the current hits, in the adapter map's order.
        ArrayList<String> keys = new ArrayList<>();
        for (Preference hit : search.adapter.preferences.keySet()) {
            keys.add(hit.getKey());
        }
        return keys;
    }

    /** The tab editor's +: its dialog makes the tab under the typed name. */
    static void newTab(DrawerTabFragment tabs, String name) {
        // The + button of the tab page; the dialog it opens is then the latest dialog.
        tabs.requireView().findViewById(R.id.create_button).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(name);
        // OK creates the tab with the typed name.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The launcher's activities of one package, as the app chooser hands them over when saved. */
    static ArrayList<LauncherActivityInfo> activitiesOf(SettingsActivity activity, String packageName) {
        // Keeps every launcher activity of the current user whose package matches, in the order
        // LauncherApps lists them.
        ArrayList<LauncherActivityInfo> chosen = new ArrayList<>();
        for (LauncherActivityInfo info : activity.getSystemService(LauncherApps.class)
                .getActivityList(null, Process.myUserHandle())) {
            if (info.getComponentName().getPackageName().equals(packageName)) {
                chosen.add(info);
            }
        }
        return chosen;
    }

    static RecyclerView laidOut(RecyclerView list) {
        // RecyclerView creates and binds view holders only in a layout pass, so lists are measured
        // exactly at 1080 x 1920 and laid out at the origin before any row is looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static boolean holds(DrawerFolderInfo info, String packageName) {
        // Entries without a target component are skipped; the first entry of the package returns
        // true, and no match gives false.
        for (ShortcutInfo app : info.contents) {
            if (app.getTargetComponent() != null && app.getTargetComponent().getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aDrawerTabMadeInSettingsGetsTheChosenAppsForTheDrawer() {
        ProjektLauncherTest.installApp("org.example.alpha", "org.example.alpha.Main", "Alpha");
        SettingsActivity activity = openSettings();
        DrawerTabFragment tabs = open(activity, R.id.drawerTabFragment);
        // The new tab is the list's only row, at position 0.
        newTab(tabs, "Work");
        // Tapping the tab opens its app chooser.
        laidOut(tabs.binding.recyclerView).findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.drawerTabSelectFragment, nav(activity).getCurrentDestination().getId());

        DrawerTabSelectFragment select = (DrawerTabSelectFragment) current(activity);
        // Handing the chooser its apps saves them and returns to the tab page.
        select.onAppsLoaded(activitiesOf(activity, "org.example.alpha"));
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.drawerTabFragment, nav(activity).getCurrentDestination().getId());
        List<DrawerFolderInfo> stored = LauncherUtilsKt.loadDrawerTabs();
        assertEquals(1, stored.size());
        assertEquals("Work", stored.get(0).title.toString());
        // a tab id of its own: -1 would be the drawer's "All apps"
        assertTrue(stored.get(0).tabId != -1);
        assertTrue(holds(stored.get(0), "org.example.alpha"));
    }

    @Test
    public void aLongPressRenamesTheTabOnceANameIsTyped() {
        SettingsActivity activity = openSettings();
        DrawerTabFragment tabs = open(activity, R.id.drawerTabFragment);
        newTab(tabs, "Work");
        // A long press opens the rename dialog.
        laidOut(tabs.binding.recyclerView).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // OK stays disabled while the name is untouched.
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        EditText name = dialog.findViewById(R.id.editText);
        name.setText("");
        // An empty name keeps it disabled.
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        name.setText("Games");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The stored title changes, and the rebound row shows it too.
        assertEquals("Games", LauncherUtilsKt.loadDrawerTabs().get(0).title.toString());
        TextView title = laidOut(tabs.binding.recyclerView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title);
        assertEquals("Games", title.getText().toString());
    }

    @Test
    public void aDrawerFolderMadeInSettingsGetsTheChosenAppsForTheDrawer() {
        ProjektLauncherTest.installApp("org.example.beta", "org.example.beta.Main", "Beta");
        SettingsActivity activity = openSettings();
        DrawerFolderFragment folders = open(activity, R.id.drawerFolderFragment);
        folders.requireView().findViewById(R.id.create_button).performClick();
        ShadowLooper.idleMainLooper();
        // The folder dialog's text field is R.id.edit, not the R.id.editText of the tab dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText("Tools");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The new folder, at position 0, opens its chooser.
        laidOut(folders.recyclerView).findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.drawerFolderSelectFragment, nav(activity).getCurrentDestination().getId());

        DrawerFolderSelectFragment select = (DrawerFolderSelectFragment) current(activity);
        // Saving Beta stores it in the folder.
        select.onAppsLoaded(activitiesOf(activity, "org.example.beta"));
        ShadowLooper.idleMainLooper();
        List<DrawerFolderInfo> stored = LauncherUtilsKt.loadDrawerFolders();
        assertEquals(1, stored.size());
        assertEquals("Tools", stored.get(0).title.toString());
        assertTrue(holds(stored.get(0), "org.example.beta"));
    }

    @Test
    public void theAppChooserOfATabStartsWithTheTabsApps() {
        ProjektLauncherTest.installApp("org.example.alpha", "org.example.alpha.Main", "Alpha");
        SettingsActivity activity = openSettings();
        DrawerTabFragment tabs = open(activity, R.id.drawerTabFragment);
        newTab(tabs, "Work");
        // Opens the chooser of the Work tab, and the next step saves Alpha in it.
        laidOut(tabs.binding.recyclerView).findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        ((DrawerTabSelectFragment) current(activity)).onAppsLoaded(activitiesOf(activity, "org.example.alpha"));
        ShadowLooper.idleMainLooper();

        // Back on the tab page, the tab's row opens the chooser a second time.
        laidOut(((DrawerTabFragment) current(activity)).binding.recyclerView)
                .findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        DrawerTabSelectFragment again = (DrawerTabSelectFragment) current(activity);
        // The second chooser starts with exactly Alpha's component allowed.
        assertEquals(java.util.Collections.singletonList(new ComponentName("org.example.alpha", "org.example.alpha.Main")),
                again.getAllowedComponents());
    }

    @Test
    public void iconPacksAreListedByLabelIgnoringCase() {
        ArrayList<IconPackManager.IconEntry> packs = new ArrayList<>();
        // The first argument is null; only the labels are compared.
        packs.add(new IconPackManager.IconEntry(null, "Roboto", "b"));
        packs.add(new IconPackManager.IconEntry(null, "arial", "a"));
        // compute returns an Object, hence the Integer cast. The labels are ordered ignoring case,
        // so "arial" comes before "Roboto", although 'R' (0x52) sorts before 'a' (0x61) in a plain
        // string comparison.
        packs.sort((lhs, rhs) -> (Integer) FontNameComparator.INSTANCE.compute(lhs, rhs));
        assertEquals("arial", packs.get(0).label);
    }

    @Test
    public void typographyPreviewShowsTheLoadedFonts() {
        SettingsActivity activity = openSettings();
        PreferenceFragmentCompat fragment = open(activity, R.id.typographyFragment);
        // Laid out so the preview row is bound and its holder is set.
        laidOut(fragment.getListView());
        projekt.launcher.preferences.FontViewPreference preview = fragment.findPreference("pref_font_preview");
        assertNotNull(preview.holder);
        // The primary font is bold in every text style; the layout's own text is not.
        TextView primary = (TextView) preview.holder.findViewById(R.id.text_primary);
        assertTrue(primary.getTypeface().isBold());

        // once the page is closed, a font change no longer reloads its row
        nav(activity).popBackStack();
        ShadowLooper.idleMainLooper();
        // Reset by hand to the default, non-bold face, so any reload of the row would make it bold
        // again.
        primary.setTypeface(android.graphics.Typeface.DEFAULT);
        // A font change while the page is closed.
        App.ServiceLocatorKt.getDefaultPrefs().edit().putInt("primary_font_id", 1).commit();
        ShadowLooper.idleMainLooper();
        // Still not bold, so the closed page no longer reacts to the change.
        assertFalse(primary.getTypeface().isBold());
    }

    @Test
    public void searchBarPagePreviewsTheDockBarAndStoresTheLogoChoice() {
        SettingsActivity activity = openSettings();
        PreferenceFragmentCompat qsb = open(activity, R.id.qsb);
        laidOut(qsb.getListView());
        // The first row of the list holds the preview container, whose first child is the dock
        // search bar.
        View preview = qsb.getListView().getChildAt(0).findViewById(R.id.widget_preview_container);
        projekt.launcher.views.qsb.HotseatQsbWidget bar =
                (projekt.launcher.views.qsb.HotseatQsbWidget) ((android.view.ViewGroup) preview).getChildAt(0);
        // a preview only: it takes no clicks and keeps the layout's bottom margin
        assertFalse(bar.isClickable());
        assertTrue(bar.skipBottomMargin);

        // A tap on the switch turns it on and stores true.
        qsb.findPreference("pref_show_search_bar_colored_g").performClick();
        assertTrue(App.ServiceLocatorKt.getDefaultPrefs().getBoolean("pref_show_search_bar_colored_g", false));
        // the other logo switch is off while this one is on
        assertFalse(qsb.findPreference("pref_show_search_bar_original_g").isEnabled());
    }

    @Test
    public void smartspacePagePreviewFollowsTheTimeSwitch() {
        // on a US network (its code in lower case) the unit offered is Fahrenheit, whatever the locale
        Locale.setDefault(Locale.UK);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.telephony.TelephonyManager.class))
                .setNetworkCountryIso("us");
        SettingsActivity activity = openSettings();
        PreferenceFragmentCompat page = open(activity, R.id.smartspace);
        // The unit list already holds Fahrenheit when the page opens.
        assertEquals("use_fahrenheit", ((androidx.preference.ListPreference) page.findPreference("pref_temperature_unit")).getValue());
        RecyclerView list = laidOut(page.getListView());
        projekt.launcher.views.smartspace.SmartspaceView preview = smartspacePreview(list);
        assertTrue(preview.isPreview);
        // With the time switch off, the preview hides its title.
        assertEquals(View.GONE, preview.titleView.getVisibility());

        userSets((SwitchPreference) page.findPreference("pref_smartspace_show_time"), true);
        ShadowLooper.idleMainLooper();
        // Laid out again so the preview row is rebound after the change.
        laidOut(list);
        assertTrue(App.ServiceLocatorKt.getDefaultPrefs().getBoolean("pref_smartspace_show_time", false));
        // The preview is read again from the list, and the rebound preview shows its title.
        assertEquals(View.VISIBLE, smartspacePreview(list).titleView.getVisibility());
    }

    static projekt.launcher.views.smartspace.SmartspaceView smartspacePreview(RecyclerView list) {
        // The first row of the list holds the preview container, and its first child is the
        // smartspace view.
        android.view.ViewGroup container = list.getChildAt(0).findViewById(R.id.widget_preview_container);
        return (projekt.launcher.views.smartspace.SmartspaceView) container.getChildAt(0);
    }

    @Test
    public void desktopIconPreviewShowsInstalledAppsInTheDesktopLabelColour() throws InterruptedException {
        List<String> installed = installPreviewApps();
        // The custom label colour is turned on and set to red before settings opens.
        App.ServiceLocatorKt.getDefaultPrefs().edit()
                .putBoolean("pref_enable_custom_workspace_icon_text_color", true)
                .putBoolean("pref_custom_workspace_icon_text_color_toggle", true)
                .putInt("pref_custom_workspace_icon_text_color", android.graphics.Color.RED).commit();
        SettingsActivity activity = openSettings();
        PreferenceFragmentCompat page = open(activity, R.id.iconDesktopFragment);
        android.view.ViewGroup icons = iconPreview(page);
        assertTrue(icons.getChildCount() > 0);
        java.util.Set<String> shown = new java.util.HashSet<>();
        for (int i = 0; i < icons.getChildCount(); i++) {
            TextView icon = (TextView) icons.getChildAt(i);
            // Every shown label is one of the installed apps.
            assertTrue(installed.contains(icon.getText().toString()));
            shown.add(icon.getText().toString());
            assertEquals(android.graphics.Color.RED, icon.getCurrentTextColor());
        }
        // No label appears twice: the set of labels is as large as the icon count.
        assertEquals(icons.getChildCount(), shown.size());
    }

    @Test
    public void dockDrawerAndFolderIconPagesShowTheirPreview() throws InterruptedException {
        installPreviewApps();
        // Each page is opened with its own fresh launcher and settings.
        for (int destination : new int[]{R.id.iconDockFragment, R.id.iconDrawerFragment, R.id.iconFolderFragment}) {
            PreferenceFragmentCompat page = open(openSettings(), destination);
            // The destination's resource name is the failure message.
            assertTrue(RuntimeEnvironmentNames.of(destination), iconPreview(page).getChildCount() > 0);
        }
    }

    /**
     * The icons of an iconography page's preview: four different apps are picked off the main thread,
     * then as many as fit the row are shown on it (in the row bound last).
     */
    static android.view.ViewGroup iconPreview(PreferenceFragmentCompat page) throws InterruptedException {
        android.view.ViewGroup icons = null;
        // Up to 1000 tries of 20 ms (about 20 s) until the preview row holds icons; each try runs
        // the main looper and lays the list out again.
        for (int i = 0; i < 1000 && (icons == null || icons.getChildCount() == 0); i++) {
            ShadowLooper.idleMainLooper();
            icons = laidOut(page.getListView()).getChildAt(0).findViewById(R.id.icon_preview_container);
            // i % 50 == 49 is true on the 50th, 100th and later tries, so a row that had no width
            // is rebound every 50 tries.
            if (icons.getChildCount() == 0 && i % 50 == 49) {
                // A row bound outside a layout pass had no width when its load ended; a frame would
                // bind it within one: do that here.
                page.getListView().getAdapter().notifyItemChanged(0);
            }
            Thread.sleep(20);
        }
        // A last run of the main looper for anything the final pass posted.
        ShadowLooper.idleMainLooper();
        return icons;
    }

    @Test
    public void aFolderColourPickedInColorsIsTheLaunchersFolderBackground() {
        SettingsActivity activity = openSettings();
        PreferenceFragmentCompat colors = open(activity, R.id.colorFragment);
        // The toggle is turned on, so the picker is shown.
        userSets((SwitchPreference) colors.findPreference("pref_folder_background_color_toggle"), true);
        // the picker shows only while its switch is on
        Preference picker = colors.findPreference("pref_folder_background_color");
        assertNotNull(picker);
        // Clicking the picker opens a MaterialDialog colour chooser.
        picker.performClick();
        ShadowLooper.idleMainLooper();
        com.afollestad.materialdialogs.MaterialDialog dialog =
                (com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog();
        // the custom page of the chooser takes any colour
        com.afollestad.materialdialogs.color.DialogColorChooserExtKt.setPage(dialog, 1);
        // 0xFF336699 is opaque, with red 0x33, green 0x66 and blue 0x99.
        com.afollestad.materialdialogs.color.DialogColorChooserExtKt.setArgbColor(dialog, 0xFF336699);
        com.afollestad.materialdialogs.actions.DialogActionExtKt.getActionButton(dialog,
                com.afollestad.materialdialogs.WhichButton.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The launcher's getter returns exactly the colour that was picked.
        assertEquals(0xFF336699, App.ServiceLocatorKt.getPrefsManager().getFolderBackgroundColor());
    }

    @Test
    public void slowAnimationsChosenInSettingsSlowTheLauncher() {
        SettingsActivity activity = openSettings();
        PreferenceFragmentCompat animations = open(activity, R.id.animationsFragment);
        androidx.preference.ListPreference speed = animations.findPreference("pref_animation_speed");
        // The same accept-then-store step as userSets, for a list preference.
        if (speed.callChangeListener("slow")) {
            speed.setValue("slow");
        }
        // "slow" gives an animation speed factor of exactly 2.0, with no tolerance.
        assertEquals(2.0f, LauncherUtilsKt.getAnimationSpeed(), 0f);
    }

    @Test
    public void theHomeButtonsAppIsPickedInItsChooserAndStoredForTheLauncher() throws InterruptedException {
        ProjektLauncherTest.installApp("org.example.alpha", "org.example.alpha.Main", "Alpha");
        SettingsActivity activity = openSettings();
        PreferenceFragmentCompat gestures = open(activity, R.id.gesturesFragment);
        androidx.preference.ListPreference home = gestures.findPreference("pref_home_down_action");
        // "an app" waits for the chooser: nothing is stored yet
        assertFalse(home.callChangeListener("custom_app"));
        android.app.Dialog shown = null;
        // Polls up to 200 times at 20 ms (about 4 s), running the main looper each time, until the
        // latest dialog is an AlertDialog.
        for (int i = 0; i < 200 && !(shown instanceof AlertDialog); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            shown = ShadowDialog.getLatestDialog();
        }
        android.widget.ListView list = ((AlertDialog) shown).getListView();
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The rows are LauncherActivityInfo; null rows are skipped, and row ends at Alpha's
            // position.
            LauncherActivityInfo info = (LauncherActivityInfo) list.getAdapter().getItem(i);
            if (info != null && info.getComponentName().getPackageName().equals("org.example.alpha")) {
                row = i;
            }
        }
        // performItemClick with no view, the row's position, and the row as its id.
        list.performItemClick(null, row, row);
        SharedPreferences prefs = App.ServiceLocatorKt.getDefaultPrefs();
        // the keys the launcher's home-press reads
        assertEquals("custom_app", prefs.getString("pref_home_down_action", ""));
        assertEquals("org.example.alpha", prefs.getString("pref_home_down_package", ""));
    }

    @Test
    public void aGestureShortcutWhoseActivityIsGoneFallsBackToItsEntry() {
        // The double-tap action points at the intent URI of a component that is not installed.
        App.ServiceLocatorKt.getDefaultPrefs().edit().putString("pref_double_tap_action", "custom_shortcut")
                .putString("pref_double_tap_package", new Intent().setComponent(
                        new ComponentName("org.example.gone", "org.example.gone.Main")).toUri(0)).commit();
        SettingsActivity activity = openSettings();
        PreferenceFragmentCompat gestures = open(activity, R.id.gesturesFragment);
        laidOut(gestures.getListView());
        androidx.preference.ListPreference doubleTap = gestures.findPreference("pref_double_tap_action");
        // The value falls back to "", and the summary shows that entry's text.
        assertEquals("", doubleTap.getValue());
        assertEquals(doubleTap.getEntry(), doubleTap.getSummary());
    }

    @Test
    public void theOverviewAddDialogOffersEachFreeActionOnce() {
        SettingsActivity activity = openSettings();
        projekt.launcher.fragments.layout.OverviewCustomizationFragment overview =
                open(activity, R.id.overviewCustomizationFragment);
        // The + button opens the add dialog that lists actions.
        overview.requireView().findViewById(R.id.create_button).performClick();
        ShadowLooper.idleMainLooper();
        android.widget.ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView builds each row's view, and its text is the action's label.
            shown.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        // the menu holds the five defaults, the first five actions: the dialog lists all the others
        List<String> all = java.util.Arrays.asList(activity.getResources().getStringArray(R.array.overview_actions_entries));
        // With eight entries, for example, the dialog would list the entries at indexes 5, 6 and
        // 7, in the array's order.
        assertEquals(all.subList(5, all.size()), shown);
    }

    @Test
    public void turningTheFeedPageOffInIntegrationsReachesTheLaunchersFeed() {
        android.content.pm.PackageInfo dock = new android.content.pm.PackageInfo();
        dock.packageName = "projekt.hyperion.dock";
        dock.applicationInfo = new android.content.pm.ApplicationInfo();
        dock.applicationInfo.packageName = dock.packageName;
        // A package named projekt.hyperion.dock is installed before the launcher starts, so the
        // launcher whose feed is checked below started with it present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(dock);
        ProjektLauncher launcher = startLauncher();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragmentCompat integrations = open(activity, R.id.integrationsFragment);
        userSets((SwitchPreference) integrations.findPreference("pref_enable_minus_one"), false);
        // The switch change is stored as false.
        assertFalse(App.ServiceLocatorKt.getDefaultPrefs().getBoolean("pref_enable_minus_one", true));
        // its theme list follows the switch, and the launcher's feed flags lose the enabled bit
        assertFalse(integrations.findPreference("pref_minus_one_theme").isEnabled());
        assertEquals(14, launcher.minusOneController.feedState.flags);
    }

    @Test
    public void resettingTheHomeScreenInDebuggingEmptiesTheLaunchersDatabase() {
        SettingsActivity activity = openSettings();
        // The launcher provider's database, the same one clearPreferences empties after each test.
        android.database.sqlite.SQLiteDatabase db = ContextComponent.getInstance(RuntimeEnvironment.getApplication())
                .provider.databaseHelper.getWritableDatabase();
        android.content.ContentValues row = new android.content.ContentValues();
        // A favorites row is added, so an empty table afterwards shows that the reset deleted it.
        row.put("title", "Alpha");
        row.put("container", -100);
        db.insert("favorites", null, row);
        PreferenceFragmentCompat debugging = open(activity, R.id.debuggingFragment);
        // The reset entry asks for confirmation, and OK on that dialog runs it.
        debugging.findPreference("reset_homescreen").performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Fetched again after the reset, so the count reads the database the helper holds now.
        db = ContextComponent.getInstance(RuntimeEnvironment.getApplication()).provider.databaseHelper.getWritableDatabase();
        assertEquals(0, android.database.DatabaseUtils.queryNumEntries(db, "favorites"));
        // the launcher is restarted to load the empty home screen
        assertTrue(App.ServiceLocatorKt.getDefaultPrefs().getBoolean("reset_after_restart", false));
    }

    @Test
    public void turningTheDockOffInInterfaceReachesTheLaunchersScrim() {
        ProjektLauncher launcher = startLauncher();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragmentCompat dock = open(activity, R.id.interfaceDockFragment);
        userSets((SwitchPreference) dock.findPreference("pages_enable_dock"), false);
        assertFalse(App.ServiceLocatorKt.getPrefsManager().shouldEnableDock());
        // The dock shadow option is disabled along with the dock.
        assertFalse(dock.findPreference("pages_enable_dock_shadow").isEnabled());
        // The launcher's scrim no longer has a dock.
        assertFalse(((com.android.launcher3.ScrimView) launcher.allAppsController.scrimView).hasDock);
    }

    @Test
    public void appsPickedForTheAppLockAreLockedByTheLauncher() {
        ProjektLauncherTest.installApp("org.example.alpha", "org.example.alpha.Main", "Alpha");
        ProjektLauncherTest.installApp("org.example.beta", "org.example.beta.Main", "Beta");
        // the lock's switch is on (a Plus preference, set as a licensed user left it)
        App.ServiceLocatorKt.getDefaultPrefs().edit().putBoolean("fingerprint_lock", true).commit();
        SettingsActivity activity = openSettings();
        // Opening the interface page first puts it under the lock page on the back stack, which is
        // where saving returns.
        open(activity, R.id.interfaceFragment);
        projekt.launcher.fragments.layout.pages.BiometricsFragment lock = open(activity, R.id.biometricsFragment);
        // Saving Alpha's activities as the locked list returns to the interface page.
        lock.onAppsLoaded(activitiesOf(activity, "org.example.alpha"));
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.interfaceFragment, nav(activity).getCurrentDestination().getId());
        // isAllowedComponent holds for Alpha, which was picked, and not for Beta.
        assertTrue(com.android.launcher3.PreferenceStore.isAllowedComponent(activity,
                new ComponentName("org.example.alpha", "org.example.alpha.Main")));
        assertFalse(com.android.launcher3.PreferenceStore.isAllowedComponent(activity,
                new ComponentName("org.example.beta", "org.example.beta.Main")));
    }

    @Test
    public void lockedDrawerPreferencesStayLockedWithoutPlus() {
        SettingsActivity activity = openSettings();
        PreferenceFragmentCompat drawer = open(activity, R.id.interfaceDrawerFragment);
        SwitchPreference predictions = drawer.findPreference("pref_show_predictions");
        boolean before = predictions.isChecked();
        // The flip is refused by the listener.
        userSets(predictions, !before);
        assertEquals(before, predictions.isChecked());
        // The stored value is still the old one, or absent.
        assertEquals(before, App.ServiceLocatorKt.getDefaultPrefs().getBoolean("pref_show_predictions", before));
    }

    /** Resource names of destination ids, for failure messages. */
    static final class RuntimeEnvironmentNames {
        static String of(int id) {
            // getResourceEntryName gives the id's declared name, e.g. "gridFragment" for
            // R.id.gridFragment.
            return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
        }
    }
}
