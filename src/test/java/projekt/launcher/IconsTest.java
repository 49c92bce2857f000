/*
 * Robolectric tests that build the real ProjektLauncher activity and drive its icon features by
 * hand: the icon pack panel, the per-app icon popup that starts ChooseIconActivity, picking an
 * icon in that chooser, stored custom icons and labels, the app info and edit sheets, and desktop
 * icon style settings. setUp registers the fake packages before each test builds its own launcher,
 * and most tests find Alpha on the desktop through its label. The looper is paused, so posted work
 * only runs when a test idles the main looper, and work done off the main thread is awaited by
 * polling. ContextComponent and its stored preferences outlive a single test, so the @After method
 * wipes everything the tests write.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AppInfo;
import com.android.launcher3.BottomSheetClickListener;
import com.android.launcher3.ComponentKey;
import com.android.launcher3.ContextComponent;
import com.android.launcher3.DelegatingCallback;
import com.android.launcher3.IconEntryCache;
import com.android.launcher3.IconPackAdapter;
import com.android.launcher3.compat.LauncherAppsCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import projekt.launcher.activities.ChooseIconActivity;
import projekt.launcher.views.AppInfoBottomSheet;
import projekt.launcher.views.EditBottomSheet;

/** Icon packs, per-app icons picked in ChooseIconActivity, and the app info and edit sheets. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class IconsTest {
    /**
     * The current Robolectric application. ContextComponent may still hold an earlier test's
     * application, which is why stored preferences and started activities are read through
     * ContextComponent's context rather than through this one.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Alpha must be a launchable app before any launcher is built, since every test looks for
        // its icon on the desktop. All of setUp runs before the test body calls buildActivity.
        ProjektLauncherTest.installApp("org.example.alpha", "org.example.alpha.Main", "Alpha");
        // Written to the default preferences with commit, so the value is on disk before the
        // launcher reads its preferences.
        App.ServiceLocatorKt.getDefaultPrefs().edit().putBoolean("pref_first_start", false).commit();
        // Alpha's version name 2.5 is what the info sheet test looks for; beta is a second
        // installed package whose own icon the chooser test picks.
        installPackage("org.example.alpha", "2.5", 25);
        installPackage("org.example.beta", "1.0", 1);
        // Registers Alpha's Main activity with the package manager. The tests later resolve
        // alpha.intent through LauncherAppsCompat, and the shape test attaches an activity icon to
        // this same component.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(
                new ComponentName("org.example.alpha", "org.example.alpha.Main"));
    }

    @After
    public void clearPreferences() {
        // The icon pack choice sits in the default preferences, while the style keys sit in the
        // preferences manager's store, so each store is cleared on its own.
        App.ServiceLocatorKt.getDefaultPrefs().edit().remove("pref_icon_pack").commit();
        android.content.SharedPreferences.Editor editor = App.ServiceLocatorKt.getPrefsManager().prefs.edit();
        // Each style key is removed rather than set to false, so the next test sees the launcher's
        // defaults, not a stored value.
        for (String key : STYLE_KEYS) {
            editor.remove(key);
        }
        editor.commit();
        // ContextComponent outlives a test: its context holds what the launcher stored
        Context stored = ContextComponent.getInstance(context).context;
        // Without these two clears, a custom icon or label stored by one test would still be drawn
        // in the next one, since the same stored context is reused.
        stored.getSharedPreferences("custom_icons", 0).edit().clear().commit();
        stored.getSharedPreferences("custom_labels", 0).edit().clear().commit();
    }

    /**
     * The desktop style and icon shape keys the tests write: the first through the settings
     * screen, the rest directly in the style test.
     */
    private static final String[] STYLE_KEYS = {"pref_override_icon_shape",
            "pref_enable_custom_workspace_icon_text_color", "pref_custom_workspace_icon_size",
            "pref_custom_workspace_icon_text_color_toggle", "pref_custom_workspace_icon_text_color",
            "pref_enable_icon_multiple_lines_workspace"};

    /**
     * Registers a package with the given version in the shadow package manager, without any
     * launchable activity of its own.
     */
    private void installPackage(String packageName, String versionName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        // The long version code is set alongside versionName; the info sheet assertion only checks
        // that the name 2.5 appears.
        info.setLongVersionCode(versionCode);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The label falls back to the package name, since no resources exist for these fake
        // packages.
        info.applicationInfo.nonLocalizedLabel = packageName;
        // where an installed app's files are: the info sheet reads their size and fingerprint
        info.applicationInfo.sourceDir = context.getPackageCodePath();
        // Both paths point at real files of the test application, so the info sheet's background
        // hashing and size count have something to read and can fill the storage row.
        info.applicationInfo.dataDir = context.getFilesDir().getPath();
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /**
     * Finds the workspace TextView whose text is exactly "Alpha" and returns the AppInfo kept in
     * its tag. The match is on the shown label, so once Alpha is renamed to "Renamed" this throws
     * instead of returning null.
     */
    private static AppInfo alphaOn(ProjektLauncher launcher) {
        // labels fills the passed list with the desktop's label views and returns it; a fresh list
        // each time keeps results from earlier calls out.
        for (TextView icon : ProjektLauncherTest.labels(launcher.workspace, new ArrayList<>())) {
            if ("Alpha".contentEquals(icon.getText())) {
                return (AppInfo) icon.getTag();
            }
        }
        throw new AssertionError("Alpha is not on the desktop");
    }

    /**
     * Returns the bitmap drawn above Alpha's label. It returns null both when Alpha is missing and
     * when the top drawable is not a BitmapDrawable, so callers treat null as "not the red custom
     * icon".
     */
    private static Bitmap alphaIcon(ProjektLauncher launcher) {
        for (TextView icon : ProjektLauncherTest.labels(launcher.workspace, new ArrayList<>())) {
            if ("Alpha".contentEquals(icon.getText())) {
                // Index 1 of getCompoundDrawables is the top drawable, the icon above the label;
                // the order is left, top, right, bottom.
                Drawable top = icon.getCompoundDrawables()[1];
                return top instanceof BitmapDrawable ? ((BitmapDrawable) top).getBitmap() : null;
            }
        }
        return null;
    }

    /** Installs "Pack", an icon pack: a package answering one of the icon-pack intents. */
    private void installIconPack() {
        // Builds the activity that answers the icon pack intent; its application label "Pack" is
        // what the icon popup shows for this pack.
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = "org.example.pack";
        activity.name = "org.example.pack.Themes";
        activity.applicationInfo = new ApplicationInfo();
        activity.applicationInfo.packageName = "org.example.pack";
        activity.applicationInfo.nonLocalizedLabel = "Pack";
        PackageInfo pack = new PackageInfo();
        pack.packageName = "org.example.pack";
        pack.applicationInfo = activity.applicationInfo;
        // The PackageInfo must also be installed so the package is known as a whole, not just its
        // one activity.
        shadowOf(context.getPackageManager()).installPackage(pack);
        ComponentName themes = new ComponentName("org.example.pack", "org.example.pack.Themes");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(themes);
        // Only the intent filter ties Themes to the pack action, so a query for
        // org.adw.launcher.THEMES resolves it and the launcher lists the package as an icon pack.
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(themes, new IntentFilter("org.adw.launcher.THEMES"));
    }

    /**
     * Measures and lays out a view at a fixed 1080 by 1920 size. A RecyclerView only creates view
     * holders during layout, so without this findViewHolderForAdapterPosition returns null and the
     * clicks below would fail.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void iconPackGestureOpensThePanelAndItsBackRowClosesIt() throws InterruptedException {
        installIconPack();
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        // performAction returns true when the gesture name is handled; "show_iconpack" opens the
        // icon pack panel.
        assertTrue(com.android.launcher3.GestureActionLauncher.performAction(launcher, "show_iconpack", null, false, null, true));
        // the panel's row is built off the main thread, then shown on it
        RecyclerView row = launcher.iconPackPanel.findViewById(R.id.recycler_view);
        // Polls at most 200 times with a 10 ms sleep, about two seconds, idling the main looper
        // each round so the posted adapter gets set; the loop stops as soon as the row has an
        // adapter.
        for (int i = 0; i < 200 && row.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, launcher.iconPackPanel.getVisibility());
        IconPackAdapter adapter = (IconPackAdapter) row.getAdapter();
        // The panel's adapter is the same object as the launcher's dashboardView field, which the
        // second open uses to tell that the row was rebuilt.
        assertTrue(adapter == launcher.dashboardView);
        // Position 0 is back and 1 the system default, so the first installed pack is at position
        // 2.
        assertEquals("org.example.pack", adapter.items.get(2));

        layOut(row);
        // Tapping the pack stores its package as the chosen icon pack and leaves the panel open at
        // translation 0.
        row.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("org.example.pack", App.ServiceLocatorKt.getPrefsManager().getIconPack());
        assertEquals(0f, launcher.iconPackPanel.getTranslationY(), 0f);
        // back closes the panel; a layout while it is closed keeps it below the screen
        layOut(row);
        row.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(View.GONE, launcher.iconPackPanel.getVisibility());
        assertFalse(launcher.hasFlag(com.android.launcher3.LauncherState.LAYOUT_FLAG));
        // A panel from top 1500 to bottom 1800 is 300 pixels high, so a translation of 300 moves
        // it exactly its own height down, out of sight below that spot.
        launcher.iconPackPanel.layout(0, 1500, 1080, 1800);
        assertEquals(300f, launcher.iconPackPanel.getTranslationY(), 0f);

        // opened again, the back key closes it
        com.android.launcher3.GestureActionLauncher.performAction(launcher, "show_iconpack", null, false, null, true);
        // The second open builds a new adapter; waiting until dashboardView no longer equals the
        // old one shows the rebuilt row has been posted.
        for (int i = 0; i < 200 && launcher.dashboardView == adapter; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, launcher.iconPackPanel.getVisibility());
        // Back is handled by the launcher and hides the open panel, as the back row did before.
        launcher.onBackPressed();
        assertEquals(View.GONE, launcher.iconPackPanel.getVisibility());
    }

    /** Opens Alpha's edit sheet and taps its icon: the icon popup of the item. */
    private static android.widget.ListPopupWindow iconPopupOfAlpha(ProjektLauncher launcher) {
        EditBottomSheet sheet = (EditBottomSheet) launcher.getLayoutInflater()
                .inflate(R.layout.edit_bottom_sheet, launcher.dragLayer, false);
        sheet.populateAndShow(alphaOn(launcher));
        sheet.findViewById(R.id.app_icon).performClick();
        return sheet.popupMenu;
    }

    /**
     * The next activity started from the icon engine's context, as the icon popup starts the
     * chooser. That context is the application ContextComponent was made with, which may be an
     * earlier test's: its starts are recorded by the instrumentation of its own thread.
     */
    private Intent startedByIconEngine() {
        Context engine = ContextComponent.getInstance(context).getIconCache().context;
        // mMainThread is read from the ContextWrapper's base context; the engine context must be a
        // ContextWrapper for this cast.
        Object thread = org.robolectric.util.ReflectionHelpers.getField(
                ((android.content.ContextWrapper) engine).getBaseContext(), "mMainThread");
        android.app.Instrumentation instrumentation =
                org.robolectric.util.ReflectionHelpers.callInstanceMethod(thread, "getInstrumentation");
        // The shadow of that instrumentation holds the queue of started activities that
        // getNextStartedActivity pops.
        Object shadow = org.robolectric.shadow.api.Shadow.extract(instrumentation);
        // Each loop pass takes one intent off the queue, skipping IntroActivity starts. It returns
        // the first other intent, or null once the queue is empty, which the reset test uses to
        // show nothing was started.
        Intent next;
        do {
            // the intro the launcher's first start opens comes first when this test made the context
            next = org.robolectric.util.ReflectionHelpers.callInstanceMethod(shadow, "getNextStartedActivity");
        } while (next != null && next.getComponent() != null
                && next.getComponent().getClassName().equals(projekt.launcher.activities.IntroActivity.class.getName()));
        return next;
    }

    @Test
    public void iconPopupOpensTheChooserOnAPackOrOnTheAppsIcons() {
        installIconPack();
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        // Kept to compare identity with the item the chooser receives.
        AppInfo alpha = alphaOn(launcher);
        android.widget.ListPopupWindow popup = iconPopupOfAlpha(launcher);
        assertTrue(popup.isShowing());
        // reset, the system default, the pack
        assertEquals(3, popup.getListView().getAdapter().getCount());
        assertEquals("Pack", popup.getListView().getAdapter().getItem(2).toString());

        // Choosing a row closes the popup and starts the chooser for that pack.
        popup.performItemClick(2);
        assertFalse(popup.isShowing());
        Intent started = startedByIconEngine();
        assertEquals(ChooseIconActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("org.example.pack", started.getStringExtra("icon_pack_package"));
        assertEquals("org.example.alpha", started.getStringExtra("app_package"));
        assertEquals("Alpha", started.getStringExtra("app_label"));
        // For a pack the chooser gets no list of installed apps; that list is only sent for the
        // system default row.
        assertNull(started.getStringArrayListExtra("default_apps_infos"));
        // The chosen item is handed over through a static WeakReference, and it must be the very
        // AppInfo from the desktop, not a copy.
        assertTrue(ChooseIconActivity.itemInfoRef.get() == alpha);

        // the system default: the chooser lists the installed apps' own icons
        popup = iconPopupOfAlpha(launcher);
        // Row 1 sends an empty pack name and the installed package names, which include Alpha's.
        popup.performItemClick(1);
        started = startedByIconEngine();
        assertEquals("", started.getStringExtra("icon_pack_package"));
        assertTrue(started.getStringArrayListExtra("default_apps_infos").contains("org.example.alpha"));
    }

    @Test
    public void resetRowOfTheIconPopupDropsThePickedIcon() {
        installIconPack();
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        // A 48 by 48 bitmap filled with red, so the centre pixel (24, 24) tells whether the custom
        // icon is drawn.
        Bitmap red = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ContextComponent.getInstance(context).getIconCache()
                .setCustomIcon(new BitmapDrawable(context.getResources(), red), alphaOn(launcher), false, null, null);
        // bindApps redraws the desktop so the stored custom icon shows before the reset is tried.
        launcher.bindApps();
        assertEquals(Color.RED, alphaIcon(launcher).getPixel(24, 24));

        // Row 0 is reset; it removes the stored icon rather than opening the chooser.
        iconPopupOfAlpha(launcher).performItemClick(0);
        // Idling runs the work the reset posts, including the redraw checked below.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(startedByIconEngine());
        assertTrue(ContextComponent.getInstance(context).context.getSharedPreferences("custom_icons", 0).getAll().isEmpty());
        Bitmap shown = alphaIcon(launcher);
        // Null is accepted because the reset icon need not be a BitmapDrawable; only a red centre
        // would mean the old icon is still drawn.
        assertTrue(shown == null || shown.getPixel(24, 24) != Color.RED);
    }

    @Test
    public void iconPopupWithoutIconPacksSaysSo() {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        // With no icon pack installed the popup is never made, and a toast tells the user instead.
        assertNull(iconPopupOfAlpha(launcher));
        assertEquals(context.getString(R.string.icon_pack_missing), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void installedIconPackIsListedAndPickingItStoresIt() {
        installIconPack();

        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        // A standalone adapter over the same list as the panel, checked here outside the panel.
        IconPackAdapter adapter = new IconPackAdapter(launcher, new DelegatingCallback(0, launcher));
        // back, system default, the pack, divider, "get more"
        assertEquals(5, adapter.getItemCount());
        assertEquals("org.example.pack", adapter.items.get(2));

        RecyclerView list = new RecyclerView(launcher);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(launcher));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Clicking the pack row writes its package to the preferences manager's icon pack value.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("org.example.pack", App.ServiceLocatorKt.getPrefsManager().getIconPack());

        // the pack's resources can't be had here: the app keeps its own icon
        launcher.bindApps();
        // After rebinding with a pack whose resources can't be loaded, Alpha is still found on the
        // desktop.
        assertNotNull(alphaOn(launcher));
    }

    @Test
    public void iconPickedInChooserIsStoredForTheApp() {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        AppInfo alpha = alphaOn(launcher);
        // Beta's application icon becomes a blue ColorDrawable, the icon the chooser offers for
        // beta.
        shadowOf(context.getPackageManager()).setApplicationIcon("org.example.beta",
                new android.graphics.drawable.ColorDrawable(Color.BLUE));
        // Set before the chooser is built, since the chosen icon is stored for the item held in
        // this reference.
        ChooseIconActivity.itemInfoRef = new WeakReference<>(alpha);
        ArrayList<String> apps = new ArrayList<>();
        apps.add("org.example.beta");
        Intent intent = new Intent(context, ChooseIconActivity.class)
                .putExtra("app_package", "org.example.alpha")
                .putExtra("app_label", "Alpha")
                .putExtra("icon_pack_package", "")
                .putStringArrayListExtra("default_apps_infos", apps);
        ChooseIconActivity chooser = Robolectric.buildActivity(ChooseIconActivity.class, intent).setup().get();
        // Idles the looper so the grid is filled before it is laid out.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = chooser.findViewById(R.id.icons_grid);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // row 0 is the header, row 1 Beta's icon
        RecyclerView.ViewHolder beta = grid.findViewHolderForAdapterPosition(1);
        assertNotNull(beta);
        // the cell fades in as a view; its icon itself is drawn opaque
        assertEquals(255, ((android.widget.ImageView) beta.itemView).getImageAlpha());
        beta.itemView.performClick();
        // Picking an icon stores it and finishes the chooser.
        assertTrue(chooser.isFinishing());

        // The stored entry is keyed by the resolved LauncherActivityInfo of Alpha's intent and
        // user.
        LauncherActivityInfo info = LauncherAppsCompat.getInstance(context).resolveActivity(alpha.intent, alpha.user);
        IconEntryCache.IconEntry entry = ContextComponent.getInstance(context).iconEntryCache.getEntry(info);
        assertTrue(entry.valid);
        // An icon taken from an installed app is stored under the pack name "Default", with the
        // source package as the icon name.
        assertEquals("Default", entry.packageName);
        assertEquals("org.example.beta", entry.iconName);
        assertNotNull(entry.bitmap);
    }

    @Test
    public void packChooserListsTheSimilarIconsThenAllAndStoresTheTappedOne() throws InterruptedException {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        AppInfo alpha = alphaOn(launcher);
        ChooseIconActivity.itemInfoRef = new WeakReference<>(alpha);
        // the launcher's own package stands in as the pack: its drawables are real resources here
        Intent intent = new Intent(context, ChooseIconActivity.class)
                .putExtra("app_package", "org.example.alpha")
                .putExtra("app_label", "Alpha")
                .putExtra("icon_pack_package", context.getPackageName());
        ChooseIconActivity chooser = Robolectric.buildActivity(ChooseIconActivity.class, intent).setup().get();
        // the pack's names are read off the main thread, then shown on it
        for (int i = 0; i < 200 && chooser.iconAdapter == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(chooser.iconAdapter);
        // The two name lists are filled by hand so the grid contents are known, then showIcons
        // rebuilds the grid from them.
        chooser.similarIcons.add("ic_lock");
        chooser.allIcons.addAll(java.util.Arrays.asList("ic_back", "ic_allapps", "ic_market"));
        chooser.showIcons();
        RecyclerView grid = chooser.findViewById(R.id.icons_grid);
        layOut(grid);
        // similar header, its icon, all-icons header, then every pack icon
        assertEquals(6, grid.getAdapter().getItemCount());
        // Each icon cell carries its drawable name as its tag.
        assertEquals("ic_lock", grid.findViewHolderForAdapterPosition(1).itemView.getTag());
        assertEquals("ic_back", grid.findViewHolderForAdapterPosition(3).itemView.getTag());
        View last = grid.findViewHolderForAdapterPosition(5).itemView;
        assertEquals("ic_market", last.getTag());
        // Tapping a pack icon stores it and finishes the chooser, as with an app icon.
        last.performClick();
        assertTrue(chooser.isFinishing());

        LauncherActivityInfo info = LauncherAppsCompat.getInstance(context).resolveActivity(alpha.intent, alpha.user);
        IconEntryCache.IconEntry entry = ContextComponent.getInstance(context).iconEntryCache.getEntry(info);
        // For a pack icon the entry keeps the pack's package and the tapped drawable name.
        assertEquals(context.getPackageName(), entry.packageName);
        assertEquals("ic_market", entry.iconName);
    }

    @Test
    public void storedCustomIconIsDrawnByTheLauncher() {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        Bitmap red = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // a bitmap with no pack icon name, as when a pack icon is picked from outside a pack
        ContextComponent.getInstance(context).getIconCache()
                .setCustomIcon(new BitmapDrawable(context.getResources(), red), alphaOn(launcher), false, null, null);
        launcher.bindApps();
        Bitmap shown = alphaIcon(launcher);
        assertNotNull(shown);
        // The centre pixel of the 48 by 48 bitmap shows whether the shown icon is the stored one.
        assertEquals(Color.RED, shown.getPixel(24, 24));
    }

    @Test
    public void appWithoutStoredIconHasNoEntry() {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        AppInfo alpha = alphaOn(launcher);
        LauncherActivityInfo info = LauncherAppsCompat.getInstance(context).resolveActivity(alpha.intent, alpha.user);
        // An app without a stored icon has no entry at all, rather than an invalid one.
        assertNull(ContextComponent.getInstance(context).iconEntryCache.getEntry(info));
        // An unknown package yields null for a single icon and an empty list for a pack's icons,
        // not an exception.
        assertNull(ContextComponent.getInstance(context).getIconCache().loadIcon("org.example.gone", "icon"));
        assertTrue(ContextComponent.getInstance(context).getIconCache().loadIconPackIcons("org.example.gone").isEmpty());
    }

    @Test
    public void infoSheetShowsPackageAndVersion() throws InterruptedException {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        // The first desktop label only serves as the view passed to onClick; the sheet shows the
        // AppInfo given to the listener.
        View icon = ProjektLauncherTest.labels(launcher.workspace, new ArrayList<>()).get(0);
        new BottomSheetClickListener(launcher, alphaOn(launcher), 1).onClick(icon);
        AppInfoBottomSheet sheet = null;
        // The sheet is added to the drag layer; the loop keeps the last AppInfoBottomSheet among
        // its children.
        for (int i = 0; i < launcher.dragLayer.getChildCount(); i++) {
            if (launcher.dragLayer.getChildAt(i) instanceof AppInfoBottomSheet) {
                sheet = (AppInfoBottomSheet) launcher.dragLayer.getChildAt(i);
            }
        }
        assertNotNull(sheet);
        assertEquals("Alpha", ((TextView) sheet.findViewById(R.id.title)).getText().toString());
        assertEquals("org.example.alpha", ((TextView) sheet.findViewById(R.id.packageName)).getText().toString());
        TextView version = sheet.findViewById(R.id.version).findViewById(android.R.id.summary);
        // The version text is passed as the message, so a failure shows what the summary said; 2.5
        // is the version name set up in installPackage.
        assertTrue(version.getText().toString(), version.getText().toString().contains("2.5"));
        // the storage row is filled once the app's files are hashed off the main thread
        View storage = sheet.findViewById(R.id.storage);
        // The storage row stays hidden until the background hashing is done; polled like the other
        // background work, for about two seconds at most.
        for (int i = 0; i < 200 && storage.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, storage.getVisibility());
        String size = ((TextView) storage.findViewById(android.R.id.summary)).getText().toString();
        // The size line begins with the app size and then gives the data size, as in "App …, data
        // …".
        assertTrue(size, size.startsWith("App ") && size.contains(", data "));
    }

    @Test
    public void renameInEditSheetStoresTheLabel() {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        AppInfo alpha = alphaOn(launcher);
        EditBottomSheet sheet = (EditBottomSheet) launcher.getLayoutInflater()
                .inflate(R.layout.edit_bottom_sheet, launcher.dragLayer, false);
        // Binds the sheet to Alpha so its title field starts with Alpha's label.
        sheet.populateAndShow(alpha);
        ((EditText) sheet.findViewById(R.id.title)).setText("Renamed");
        // Dismissing without animation saves the typed label; idling then runs the posted removal
        // from the window.
        sheet.dismiss(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isAttachedToWindow());
        // The label is stored under the ComponentKey string of Alpha's component and the current
        // user.
        assertEquals("Renamed", ContextComponent.getInstance(context).context.getSharedPreferences("custom_labels", 0)
                .getString(new ComponentKey(alpha.componentName, Process.myUserHandle()).toString(), null));
    }

    /**
     * Like alphaOn but returns the label view itself, for checks on its drawable and text style.
     */
    private static TextView alphaView(ProjektLauncher launcher) {
        for (TextView icon : ProjektLauncherTest.labels(launcher.workspace, new ArrayList<>())) {
            if ("Alpha".contentEquals(icon.getText())) {
                return icon;
            }
        }
        throw new AssertionError("Alpha is not on the desktop");
    }

    @Test
    public void desktopIconTakesTheSizeColourAndLinesOfItsSettings() {
        // All style keys are committed before the launcher is built, so the desktop is drawn with
        // them from the start.
        App.ServiceLocatorKt.getPrefsManager().prefs.edit()
                .putBoolean("pref_enable_custom_workspace_icon_text_color", true)
                .putInt("pref_custom_workspace_icon_size", 150)
                .putBoolean("pref_custom_workspace_icon_text_color_toggle", true)
                .putInt("pref_custom_workspace_icon_text_color", Color.RED)
                .putBoolean("pref_enable_icon_multiple_lines_workspace", true)
                .commit();
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        TextView alpha = alphaView(launcher);
        // A size setting of 150 is expected as 150 percent: for a 96 pixel workspace icon the
        // drawn width is 144. The int cast drops any fraction the same way the check needs.
        int size = (int) (launcher.getDeviceProfile().workspaceIconSize * 1.5f);
        assertEquals(size, alpha.getCompoundDrawables()[1].getBounds().width());
        assertEquals(Color.RED, alpha.getCurrentTextColor());
        // Multi-line labels on the desktop allow two lines.
        assertEquals(2, alpha.getMaxLines());

        // with the custom desktop style off, the icon is back to its normal size, on one line
        App.ServiceLocatorKt.getPrefsManager().prefs.edit()
                .putBoolean("pref_enable_custom_workspace_icon_text_color", false).commit();
        launcher.bindApps();
        alpha = alphaView(launcher);
        assertEquals(launcher.getDeviceProfile().workspaceIconSize, alpha.getCompoundDrawables()[1].getBounds().width());
        assertEquals(1, alpha.getMaxLines());
    }

    /** The pixel at (x, y) of the icon drawn above Alpha's label. */
    private static int alphaIconPixel(ProjektLauncher launcher, int x, int y) {
        Drawable icon = alphaView(launcher).getCompoundDrawables()[1];
        Bitmap bitmap = Bitmap.createBitmap(icon.getBounds().width(), icon.getBounds().height(), Bitmap.Config.ARGB_8888);
        icon.draw(new android.graphics.Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void iconShapeChosenInSettingsCutsTheDesktopIcons() {
        // An adaptive icon with a green background and a transparent foreground shows green
        // wherever the shape lets it through and nothing elsewhere.
        shadowOf(context.getPackageManager()).addActivityIcon(
                new ComponentName("org.example.alpha", "org.example.alpha.Main"),
                new android.graphics.drawable.AdaptiveIconDrawable(new android.graphics.drawable.ColorDrawable(Color.GREEN),
                        new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT)));
        projekt.launcher.activities.SettingsActivity settings = SettingsTest.openSettings();
        // The launcher ContextComponent holds is the one whose desktop icons the settings change
        // redraws.
        ProjektLauncher launcher = (ProjektLauncher) ContextComponent.getInstance(context).launcher;
        androidx.preference.PreferenceFragmentCompat iconography = SettingsTest.open(settings, R.id.iconographyFragment);
        androidx.preference.Preference shape = iconography.findPreference("pref_override_icon_shape");
        // The values and names arrays run in parallel: index 1 is the square and index 0 the
        // circle used below.
        String[] values = context.getResources().getStringArray(R.array.icon_shape_override_paths_values);
        String[] names = context.getResources().getStringArray(R.array.icon_shape_override_paths_names);

        // the square: the corner of the icon is drawn
        shape.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Picking row 1 of the dialog stores values[1], sets the summary to names[1], and redraws
        // the icons.
        dialog.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(values[1], App.ServiceLocatorKt.getPrefsManager().getIconShape());
        assertEquals(names[1], shape.getSummary().toString());
        // Pixel (1, 1) is near the corner: green there means the square leaves the corner drawn.
        assertEquals(Color.GREEN, alphaIconPixel(launcher, 1, 1));

        // the circle: the corner stays empty, the middle is drawn
        shape.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(values[0], App.ServiceLocatorKt.getPrefsManager().getIconShape());
        // With the circle the corner pixel is fully transparent, while the centre at half the
        // device icon size stays green.
        assertEquals(0, Color.alpha(alphaIconPixel(launcher, 1, 1)));
        int middle = launcher.getDeviceProfile().iconSize / 2;
        assertEquals(Color.GREEN, alphaIconPixel(launcher, middle, middle));
    }

    /** Sends a touch of the given action to the drag layer at the middle of the icon. */
    private static void touch(ProjektLauncher launcher, View icon, int action) {
        // The icon's own rectangle is converted into drag layer coordinates so the event lands on
        // the icon's centre.
        android.graphics.Rect bounds = new android.graphics.Rect(0, 0, icon.getWidth(), icon.getHeight());
        launcher.dragLayer.offsetDescendantRectToMyCoords(icon, bounds);
        long now = android.os.SystemClock.uptimeMillis();
        // Down and up use the same time and a meta state of 0; the event is recycled after the
        // drag layer has handled it.
        android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now, action, bounds.centerX(), bounds.centerY(), 0);
        launcher.dragLayer.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Long-presses Alpha's icon and lets go of it where it is: its popup opens. */
    private static android.widget.ListPopupWindow popupOfAlpha(ProjektLauncher launcher) {
        // Down, long press, then up at the same point: the long press starts a drag, and letting
        // go without moving ends it and shows the popup instead of moving the icon.
        TextView alpha = alphaView(launcher);
        touch(launcher, alpha, android.view.MotionEvent.ACTION_DOWN);
        assertTrue(alpha.performLongClick());
        assertTrue(launcher.isDragging());
        touch(launcher, alpha, android.view.MotionEvent.ACTION_UP);
        assertFalse(launcher.isDragging());
        // The popup is found as the latest ListPopupWindow Robolectric has seen, so it must be the
        // last one created.
        android.widget.ListPopupWindow popup = org.robolectric.shadows.ShadowListPopupWindow.getLatestListPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        return popup;
    }

    /**
     * Scans the drag layer from its last child down, so the topmost sheet of the given type is
     * returned, or null when there is none.
     */
    private static <T extends View> T sheetOn(ProjektLauncher launcher, Class<T> type) {
        for (int i = launcher.dragLayer.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(launcher.dragLayer.getChildAt(i))) {
                return type.cast(launcher.dragLayer.getChildAt(i));
            }
        }
        return null;
    }

    @Test
    public void longPressPopupOpensTheInfoAndEditSheets() {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        android.widget.ListPopupWindow popup = popupOfAlpha(launcher);
        // back closes the popup, then the sheet
        launcher.onBackPressed();
        assertFalse(popup.isShowing());
        popup = popupOfAlpha(launcher);
        // The long-press popup has two rows: app info at 0 and edit at 1.
        assertEquals(2, popup.getListView().getAdapter().getCount());
        popup.getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
        AppInfoBottomSheet info = sheetOn(launcher, AppInfoBottomSheet.class);
        assertNotNull(info);
        assertEquals("org.example.alpha", ((TextView) info.findViewById(R.id.packageName)).getText().toString());
        launcher.onBackPressed();
        // Idling for a second lets the closing sheet finish and leave the drag layer.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNull(sheetOn(launcher, AppInfoBottomSheet.class));

        popup = popupOfAlpha(launcher);
        popup.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        EditBottomSheet edit = sheetOn(launcher, EditBottomSheet.class);
        assertNotNull(edit);
        assertEquals("Alpha", ((EditText) edit.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void renamedAppShowsItsNameOnTheDesktopUntilReset() {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        Bitmap red = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ContextComponent.getInstance(context).getIconCache()
                .setCustomIcon(new BitmapDrawable(context.getResources(), red), alphaOn(launcher), false, null, null);
        // Alpha gets both a custom icon and a new label here, so the reset below has both to undo.
        EditBottomSheet sheet = (EditBottomSheet) launcher.getLayoutInflater()
                .inflate(R.layout.edit_bottom_sheet, launcher.dragLayer, false);
        sheet.populateAndShow(alphaOn(launcher));
        ((EditText) sheet.findViewById(R.id.title)).setText("Renamed");
        sheet.dismiss(false);
        shadowOf(Looper.getMainLooper()).idle();
        boolean renamed = false;
        // alphaOn can't be used while the label reads "Renamed", so the labels are scanned for the
        // new name.
        for (TextView icon : ProjektLauncherTest.labels(launcher.workspace, new ArrayList<>())) {
            renamed |= "Renamed".contentEquals(icon.getText());
        }
        assertTrue(renamed);

        // reset: the app's own name and icon are back, the stored choices are gone
        AppInfo app = null;
        for (TextView icon : ProjektLauncherTest.labels(launcher.workspace, new ArrayList<>())) {
            if ("Renamed".contentEquals(icon.getText())) {
                app = (AppInfo) icon.getTag();
            }
        }
        sheet = (EditBottomSheet) launcher.getLayoutInflater().inflate(R.layout.edit_bottom_sheet, launcher.dragLayer, false);
        sheet.populateAndShow(app);
        // Reset puts Alpha's own label back into the title field at once; the stores are only
        // cleared once the sheet is dismissed.
        sheet.findViewById(R.id.reset).performClick();
        assertEquals("Alpha", ((EditText) sheet.findViewById(R.id.title)).getText().toString());
        sheet.dismiss(false);
        shadowOf(Looper.getMainLooper()).idle();
        Context stored = ContextComponent.getInstance(context).context;
        assertTrue(stored.getSharedPreferences("custom_labels", 0).getAll().isEmpty());
        assertTrue(stored.getSharedPreferences("custom_icons", 0).getAll().isEmpty());
        // With the label reset, alphaOn finds Alpha again; the shown icon may be null or any
        // colour but red.
        assertNotNull(alphaOn(launcher));
        Bitmap shown = alphaIcon(launcher);
        assertTrue(shown == null || shown.getPixel(24, 24) != Color.RED);
    }
}
