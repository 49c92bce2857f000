/*
 * Runs the launcher activity under Robolectric with native graphics. Each test starts with three
 * installed apps, and afterwards the home-screen database and every preference a test writes are
 * wiped. Touches are built in drag-layer coordinates by touchCell, which the drag, long-press and
 * Remove helpers rely on. The main looper is idled by hand, past the long-press timeout or an
 * animation's length, whenever the launcher has to react. Restart tests destroy the activity and
 * build a new one, so placement has to come back from storage. Deleted widget ids are collected by
 * a shadow of the widget host, and smartspace event queries are answered by a provider under the
 * calendar authority.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.CellLayout;
import com.android.launcher3.ContextComponent;
import com.android.launcher3.FeedState;
import com.android.launcher3.InstallShortcutReceiver;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherState;
import com.android.launcher3.WidgetHolder;
import com.android.launcher3.widget.WidgetsFullSheet;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetHost;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.views.HotseatPagedView;
import projekt.launcher.views.qsb.HotseatQsbWidget;
import projekt.launcher.views.smartspace.SmartspaceView;

/** The desktop and the dock: dock grid, pages and dots, moving icons, the dock's long press, the dock's and desktop's search bars. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DesktopTest.RecordingWidgetHost.class)
public class DesktopTest {
    /**
     * Provider of the clock widget that installClockWidget offers and CLOCK-based assertions
     * compare against; it belongs to the Alpha package installed in setUp.
     */
    private static final ComponentName CLOCK = new ComponentName("org.example.alpha", "org.example.alpha.Clock");

    /** The widget host as Robolectric gives it, which also notes the widget ids deleted from it. */
    @Implements(AppWidgetHost.class)
    public static class RecordingWidgetHost extends ShadowAppWidgetHost {
        /**
         * Static, so it collects ids across every launcher built in a test; setUp empties it so
         * each test sees only its own deletions, in the order they happened.
         */
        static final List<Integer> deletedIds = new ArrayList<>();

        /**
         * Replaces the host's delete with a record, so tests can assert exactly which ids the
         * launcher gave up and when.
         */
        @Implementation
        protected void deleteAppWidgetId(int appWidgetId) {
            // Nothing is deleted from the shadowed host; only the id is remembered.
            deletedIds.add(appWidgetId);
        }
    }

    /**
     * Runs before each test so every test starts from the same three apps and an empty deletion
     * record.
     */
    @Before
    public void setUp() {
        // Emptied first because the list is static and would otherwise still hold ids from an
        // earlier test.
        RecordingWidgetHost.deletedIds.clear();
        // background tasks (the widget id's delete) run at once
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The tests expect the launcher to place these three in the first row of page 0: Alpha at
        // cell (0,0), Beta at (1,0), Gamma at (2,0), leaving (3,0) as the first empty cell.
        ProjektLauncherTest.installApp("org.example.alpha", "org.example.alpha.Main", "Alpha");
        ProjektLauncherTest.installApp("org.example.beta", "org.example.beta.Main", "Beta");
        ProjektLauncherTest.installApp("org.example.gamma", "org.example.gamma.Main", "Gamma");
    }

    /**
     * Runs after each test so the next launcher built reads default settings and an empty home
     * screen.
     */
    @After
    public void clearState() {
        // the home-screen database outlives the test with the static ContextComponent: emptied first
        ContextComponent.getInstance(RuntimeEnvironment.getApplication()).provider.databaseHelper
                .getWritableDatabase().delete("favorites", null, null);
        // Every preference key any test here writes is removed, and commit() writes them out
        // synchronously before the next test starts.
        App.ServiceLocatorKt.getDefaultPrefs().edit().remove("pref_hotseat_columns").remove("pref_hotseat_pages")
                .remove("pref_show_dock_search_bar").remove("pref_show_workspace_search_bar")
                .remove("pref_workspace_qsb_color_toggle").remove("pref_workspace_qsb_color").remove("pref_smartspace").remove("pref_smartspace_show_time")
                .remove("pref_smartspace_show_date").remove("pref_enable_minus_one").remove("pref_minus_one_theme")
                .remove("pref_smartspace_show_events").remove("pref_calendar_events_values").remove("key_overview_items").remove("pref_add_icon_to_home").commit();
        // Undoes the run-at-once executor override made in setUp.
        ShadowPausedAsyncTask.reset();
    }

    /** Offers a clock widget of the app Alpha, which the launcher may bind or must ask for. */
    private static void installClockWidget(boolean allowedToBind) {
        // The provider info carries the component, its label and the owning package, which the
        // widgets sheet and the bind request read.
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = CLOCK;
        info.providerInfo = new ActivityInfo();
        info.providerInfo.packageName = CLOCK.getPackageName();
        info.providerInfo.name = CLOCK.getClassName();
        info.providerInfo.nonLocalizedLabel = "Clock";
        info.providerInfo.applicationInfo = new ApplicationInfo();
        info.providerInfo.applicationInfo.packageName = CLOCK.getPackageName();
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        // Registers the provider with the shadowed AppWidgetManager so it appears among the
        // installed widgets.
        shadowOf(manager).addInstalledProvider(info);
        // With true the launcher can bind the widget itself; with false it has to start
        // ACTION_APPWIDGET_BIND and wait for the result, as the bind-refused test checks.
        shadowOf(manager).setAllowedToBindAppWidgets(allowedToBind);
    }

    /** Opens the widgets sheet from the desktop's long-press options and taps the row of the widget. */
    private static void addFromWidgetsSheet(Launcher launcher, String label) {
        // Cell (2,3) of page 0 is used because the three apps fill only the first row, so the
        // press lands on bare desktop.
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
        touchCell(launcher, page, 2, 3, MotionEvent.ACTION_DOWN);
        // Idling for the long-press timeout plus 50 ms lets the pending long-press callback fire
        // while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        touchCell(launcher, page, 2, 3, MotionEvent.ACTION_UP);
        // Entry index 1 is expected to be the widgets entry; the assertion checks it by title
        // before it is clicked.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(launcher.getString(R.string.widget_button_text), menu.getMenu().getItem(1).getTitle().toString());
        // Calls the menu's click listener directly through the shadow rather than touching the
        // popup's views.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        // Lets the main thread add the sheet to the drag layer before the search below.
        shadowOf(Looper.getMainLooper()).idle();
        WidgetsFullSheet sheet = null;
        // If more than one sheet is present, the last one in child order wins.
        for (int i = 0; i < launcher.dragLayer.getChildCount(); i++) {
            if (launcher.dragLayer.getChildAt(i) instanceof WidgetsFullSheet) {
                sheet = (WidgetsFullSheet) launcher.dragLayer.getChildAt(i);
            }
        }
        assertNotNull(sheet);
        // The sheet is given a fixed 1080 by 1920 size and position before its labels are
        // collected.
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        sheet.layout(0, 0, 1080, 1920);
        // Clicks the first row whose text equals the label exactly; the method returns after that
        // single click.
        for (TextView row : ProjektLauncherTest.labels(sheet, new ArrayList<>())) {
            if (label.equals(row.getText().toString())) {
                row.performClick();
                return;
            }
        }
        // Fails the test when no row carries the label, rather than returning quietly.
        throw new AssertionError("no widget row " + label);
    }

    /** The widget views standing on the desktop pages. */
    private static List<AppWidgetHostView> widgets(Launcher launcher) {
        // Scans only the direct children of each workspace page; the dock is not included.
        List<AppWidgetHostView> found = new ArrayList<>();
        for (int i = 0; i < launcher.workspace.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) launcher.workspace.getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                if (page.getChildAt(j) instanceof AppWidgetHostView) {
                    found.add((AppWidgetHostView) page.getChildAt(j));
                }
            }
        }
        return found;
    }

    /**
     * Brings views up to date after settings or drag changes, so visibility, isShown and bounds
     * read afterwards are current.
     */
    private static void layOut(Launcher launcher) {
        // Runs pending main-thread work first, so any visibility changes it makes are in place
        // before measuring.
        shadowOf(Looper.getMainLooper()).idle();
        View root = launcher.getWindow().getDecorView();
        // Measures the decor view exactly at its present size, then lays it out at the same size,
        // so no window size change is involved.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
    }

    /**
     * Returns the first BubbleTextView under root whose text equals the label, or null if there is
     * none; passing the workspace or the dock as root tells the two places apart.
     */
    private static BubbleTextView icon(View root, String label) {
        for (TextView view : ProjektLauncherTest.labels(root, new ArrayList<>())) {
            if (view instanceof BubbleTextView && label.equals(view.getText().toString())) {
                return (BubbleTextView) view;
            }
        }
        return null;
    }

    /**
     * Sends a touch of the given action to the drag layer at the middle of a cell of the page, where
     * the cell shows (through the scale of the shrunk desktop while a drag runs).
     */
    private static void touchCell(Launcher launcher, CellLayout page, int cellX, int cellY, int action) {
        // Centre of the cell in page coordinates: padding plus (cell + 0.5) times the inner size
        // over the cell count. For example, with width 1000, no side padding, four columns and
        // cellX 2, x = 2.5 * 250 = 625.
        float[] point = {page.getPaddingLeft()
                + (cellX + 0.5f) * (page.getWidth() - page.getPaddingLeft() - page.getPaddingRight()) / page.getCountX(),
                page.getPaddingTop()
                + (cellY + 0.5f) * (page.getHeight() - page.getPaddingTop() - page.getPaddingBottom()) / page.getCountY()};
        // The page's global matrix includes any scale or translation of its ancestors, so the
        // point follows the shrunk desktop during a drag.
        Matrix pageToWindow = new Matrix();
        page.transformMatrixToGlobal(pageToWindow);
        Matrix layerToWindow = new Matrix();
        // The drag layer's own global matrix is inverted so the window point can be brought into
        // the layer's coordinates.
        launcher.dragLayer.transformMatrixToGlobal(layerToWindow);
        Matrix windowToLayer = new Matrix();
        // Order matters: page to window first, then window to drag layer.
        layerToWindow.invert(windowToLayer);
        pageToWindow.mapPoints(point);
        windowToLayer.mapPoints(point);
        // Down time and event time are both now; the last argument is the meta state, which is
        // none.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, point[0], point[1], 0);
        launcher.dragLayer.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Long-presses the icon and lets go of it over the cell of the page. */
    private static void dragTo(Launcher launcher, BubbleTextView icon, CellLayout page, int cellX, int cellY) {
        // The icon's current cell is read from its parent, so this works for both desktop and dock
        // icons.
        int[] from = ((CellLayout) icon.getParent()).getCellOf(icon);
        // The finger goes down on the icon's own cell before the long click, so the drag begins
        // where the finger is.
        touchCell(launcher, (CellLayout) icon.getParent(), from[0], from[1], MotionEvent.ACTION_DOWN);
        // The long click is what starts the drag; the assertion that follows checks the launcher
        // has entered dragging.
        assertTrue(icon.performLongClick());
        assertTrue(launcher.isDragging());
        // A move to the target before the up lets the drop target follow the finger, so the drop
        // happens at that cell.
        touchCell(launcher, page, cellX, cellY, MotionEvent.ACTION_MOVE);
        touchCell(launcher, page, cellX, cellY, MotionEvent.ACTION_UP);
        // After the up the drag has to be over, whether or not the drop was accepted.
        assertFalse(launcher.isDragging());
    }

    @Test
    public void dockHasTheConfiguredColumnsAndPages() {
        // Three columns and two pages are set before the activity is built, so the launcher reads
        // them on creation.
        App.ServiceLocatorKt.getDefaultPrefs().edit().putInt("pref_hotseat_columns", 3)
                .putInt("pref_hotseat_pages", 2).commit();
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        assertEquals(3, launcher.hotseat.getCountX());
        // The hotseat is the first page inside a HotseatPagedView; each page of that view is
        // expected to have the configured column count.
        HotseatPagedView dock = (HotseatPagedView) launcher.hotseat.getParent();
        assertEquals(2, dock.getChildCount());
        assertEquals(3, dock.getPageAt(1).getCountX());

        // three icons moved into the dock fill its three cells
        dragTo(launcher, icon(launcher.workspace, "Alpha"), launcher.hotseat, 0, 0);
        dragTo(launcher, icon(launcher.workspace, "Beta"), launcher.hotseat, 1, 0);
        dragTo(launcher, icon(launcher.workspace, "Gamma"), launcher.hotseat, 2, 0);
        assertEquals(3, launcher.hotseat.getChildCount());
        // With three columns and three icons, findFirstEmptyCell returns null because no cell is
        // left.
        assertNull(launcher.hotseat.findFirstEmptyCell());
        assertNull(icon(launcher.workspace, "Alpha"));

        // the dots under the dock fill the dot of the page in view: the left one, then the right one
        assertSame(launcher.findViewById(R.id.dot_page_indicator), dock.pageIndicator);
        // Compares the alpha coverage of the two halves of the indicator: on page 0 the left half
        // holds more drawn pixels.
        assertTrue(brightness(dock.pageIndicator, true) > brightness(dock.pageIndicator, false));
        // Turns the dock to its second page.
        dock.snapToPage(1);
        // One second of idling lets the page scroll and the indicator's change finish before it is
        // redrawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(brightness(dock.pageIndicator, true) < brightness(dock.pageIndicator, false));
    }

    @Test
    public void iconMovedToAnotherCellStaysThereAfterARestart() {
        // The controller is kept so the same activity can be paused, stopped and destroyed before
        // the restart.
        ActivityController<ProjektLauncher> controller = Robolectric.buildActivity(ProjektLauncher.class).setup();
        ProjektLauncher launcher = controller.get();
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
        BubbleTextView beta = icon(launcher.workspace, "Beta");
        // Beta starts in column 1, per the placement of the three apps made in setUp.
        assertEquals(1, page.getCellOf(beta)[0]);

        dragTo(launcher, beta, page, 2, 3);
        // The same view object is expected at the new cell, so the move reuses the icon rather
        // than building a new one.
        assertSame(beta, page.getChildAt(2, 3));
        dragTo(launcher, icon(launcher.workspace, "Gamma"), launcher.hotseat, 1, 0);
        // a dock icon moves by the dock's own drag
        dragTo(launcher, icon(launcher.hotseat, "Gamma"), launcher.hotseat, 2, 0);

        // Destroying the activity and building a fresh one means the layout must come back from
        // the home-screen database, not from live views.
        controller.pause().stop().destroy();
        ProjektLauncher restarted = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        CellLayout newPage = (CellLayout) restarted.workspace.getChildAt(0);
        assertEquals("Beta", ((TextView) newPage.getChildAt(2, 3)).getText().toString());
        assertEquals("Alpha", ((TextView) newPage.getChildAt(0, 0)).getText().toString());
        assertEquals("Gamma", ((TextView) restarted.hotseat.getChildAt(2, 0)).getText().toString());
        // Gamma moved into the dock, so it must not also appear on the desktop after the restart.
        assertNull(icon(restarted.workspace, "Gamma"));
    }

    @Test
    public void dragShrinksTheDesktopInSpringLoadedAndTheDropRestoresItWithTheIconInTheCellUnderTheFinger() {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
        BubbleTextView beta = icon(launcher.workspace, "Beta");
        // Cell (1,0) is Beta's own cell, so the touch-down matches the icon being long-pressed.
        touchCell(launcher, page, 1, 0, MotionEvent.ACTION_DOWN);
        assertTrue(beta.performLongClick());
        // A long press on an icon moves the launcher into SPRING_LOADED.
        assertSame(LauncherState.SPRING_LOADED, launcher.stateManager.getState());
        // The workspace scale is compared with the device profile's springLoadedScale, allowing a
        // difference of up to 0.001.
        assertEquals(launcher.getDeviceProfile().springLoadedScale, launcher.workspace.getScaleX(), 0.001f);
        // shortcut installs wait while the desktop is shrunk
        assertEquals(4, InstallShortcutReceiver.queueDisabledFlags & 4);
        // The screen orientation is locked for the length of the drag.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, launcher.getRequestedOrientation());
        touchCell(launcher, page, 3, 3, MotionEvent.ACTION_MOVE);
        touchCell(launcher, page, 3, 3, MotionEvent.ACTION_UP);
        assertSame(LauncherState.NORMAL, launcher.stateManager.getState());
        // After the drop, scale and vertical translation are back to exactly 1 and 0.
        assertEquals(1f, launcher.workspace.getScaleX(), 0f);
        assertEquals(0f, launcher.workspace.getTranslationY(), 0f);
        assertEquals(0, InstallShortcutReceiver.queueDisabledFlags & 4);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, launcher.getRequestedOrientation());
        // The drop cell (3,3) is found through the page's scaled transform in touchCell, so the
        // icon lands in the cell that was under the finger.
        assertSame(beta, page.getChildAt(3, 3));
    }

    @Test
    public void dropOnATakenCellLeavesTheIconWhereItWas() {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
        BubbleTextView gamma = icon(launcher.workspace, "Gamma");
        // Cell (0,0) holds Alpha, so Gamma is dropped onto a taken cell.
        dragTo(launcher, gamma, page, 0, 0);
        // Alpha keeps its cell, and Gamma goes back to (2,0).
        assertEquals("Alpha", ((TextView) page.getChildAt(0, 0)).getText().toString());
        assertSame(gamma, page.getChildAt(2, 0));
        // Gamma must be fully opaque again, not left in the faded look it may have had during the
        // drag.
        assertEquals(1f, gamma.getAlpha(), 0f);
    }

    @Test
    public void dockLongPressOpensTheOptionsWhoseSettingsEntryStartsSettings() {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        HotseatPagedView dock = (HotseatPagedView) launcher.hotseat.getParent();
        // The long click is made on the paged dock view itself, not on one of its pages.
        assertTrue(dock.performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull(menu);
        // Options entry index 4 is expected to be Settings; its title is checked before it is
        // clicked.
        assertEquals(launcher.getString(R.string.settings_button_text), menu.getMenu().getItem(4).getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(4));
        // The started intent must name this app's SettingsActivity exactly.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName(launcher, SettingsActivity.class), started.getComponent());
    }

    @Test
    public void dockLongPressDuringADragOpensNothing() {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        // The long press starts a drag and no up follows, so the drag is still running below.
        icon(launcher.workspace, "Alpha").performLongClick();
        // While a drag runs, the dock reports its long click as not handled.
        assertFalse(((HotseatPagedView) launcher.hotseat.getParent()).performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        // No popup has been created at all during this test.
        assertNull(ShadowPopupMenu.getLatestPopupMenu());
    }

    /** The summed brightness of the left or the right half of the view as it draws itself. */
    private static long brightness(View view, boolean leftHalf) {
        // Draws the view into its own ARGB bitmap at its current size, which must be laid out and
        // non-zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        long sum = 0;
        // The left half is columns 0 to width/2 minus one and the right half is the rest; with an
        // odd width of 9, left covers 4 columns and right covers 5.
        for (int x = leftHalf ? 0 : view.getWidth() / 2; x < (leftHalf ? view.getWidth() / 2 : view.getWidth()); x++) {
            for (int y = 0; y < view.getHeight(); y++) {
                // Only the alpha channel is summed, so the value measures how much the view draws,
                // not the colours it uses.
                sum += Color.alpha(bitmap.getPixel(x, y));
            }
        }
        return sum;
    }

    /** The colour at the middle of the search bar, as its parent draws it. */
    static int barColor(View bar) {
        // The parent is drawn rather than the bar, so the colour includes whatever the parent
        // paints under the bar.
        View parent = (View) bar.getParent();
        Bitmap bitmap = Bitmap.createBitmap(parent.getWidth(), parent.getHeight(), Bitmap.Config.ARGB_8888);
        parent.draw(new Canvas(bitmap));
        // getLeft and getTop are relative to the parent, which matches the parent's bitmap
        // coordinates.
        return bitmap.getPixel(bar.getLeft() + bar.getWidth() / 2, bar.getTop() + bar.getHeight() / 2);
    }

    @Test
    public void searchBarsShowPerTheirPrefsInTheirColourAndTheDockBarsTapAsksTheGoogleAppThenOpensWebSearch() {
        // The colour toggle and red are set before the first build, so both bars are expected to
        // use red.
        App.ServiceLocatorKt.getDefaultPrefs().edit().putBoolean("pref_workspace_qsb_color_toggle", true)
                .putInt("pref_workspace_qsb_color", Color.RED).commit();
        ActivityController<ProjektLauncher> controller = Robolectric.buildActivity(ProjektLauncher.class).setup();
        ProjektLauncher first = controller.get();
        // With default settings the dock bar is hidden and the desktop bar is shown.
        assertEquals(View.GONE, first.findViewById(R.id.search_container_hotseat).getVisibility());
        View desktopBar = first.findViewById(R.id.search_container_workspace);
        assertEquals(View.VISIBLE, desktopBar.getVisibility());
        assertEquals(Color.RED, barColor(desktopBar));

        // switched in settings while the launcher is stopped: the same launcher shows them when it comes back
        controller.pause().stop();
        App.ServiceLocatorKt.getDefaultPrefs().edit().putBoolean("pref_show_dock_search_bar", true)
                .putBoolean("pref_show_workspace_search_bar", false).commit();
        // restart and resume bring back the same activity instance rather than a new one, so the
        // new settings have to be picked up while it was stopped.
        ProjektLauncher launcher = controller.restart().resume().get();
        // The views are laid out again so the bar that has just become visible has a size before
        // its colour is sampled.
        layOut(launcher);
        assertEquals(View.GONE, launcher.findViewById(R.id.search_container_workspace).getVisibility());
        HotseatQsbWidget bar = launcher.findViewById(R.id.search_container_hotseat);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(Color.RED, barColor(bar));
        // The microphone image must have a drawable once the dock bar is shown.
        assertNotNull(((android.widget.ImageView) bar.findViewById(R.id.mic_icon)).getDrawable());
        bar.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast sent is taken as the bar's search request, addressed to the search
        // app's package.
        Intent search = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.google.nexuslauncher.FAST_TEXT_SEARCH", search.getAction());
        assertEquals("com.google.android.googlequicksearchbox", search.getPackage());
        // no Google app answers, so the bar opens the web search
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Because the broadcast gets no answer, an ACTION_VIEW intent for the web address is
        // started.
        assertNotNull(started);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://google.com"), started.getData());
    }

    @Test
    public void searchBarTakenOffAndPutBackStillFollowsTheAssistantSetting() {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        // The desktop bar is cast to HotseatQsbWidget, the same type as the dock bar.
        HotseatQsbWidget bar = launcher.findViewById(R.id.search_container_workspace);
        ViewGroup parent = (ViewGroup) bar.getParent();
        // The bar goes back at the same index so only its detach and reattach change.
        int index = parent.indexOfChild(bar);
        parent.removeView(bar);
        parent.addView(bar, index);
        // After the reattach, the helper's observer must still be registered on the secure
        // "assistant" setting's URI.
        assertTrue(shadowOf(bar.assistantHelper.resolver)
                .getContentObservers(android.provider.Settings.Secure.getUriFor("assistant"))
                .contains(bar.assistantHelper.observer));
    }

    @Test
    public void desktopLongPressOpensTheOptionsOfTheOverviewCustomisationInTheirOrder() {
        // A HashSet keeps no order, so the menu order must come from each entry's number after the
        // colon: settings 0, system_settings 1, qs_expand 2.
        App.ServiceLocatorKt.getDefaultPrefs().edit().putStringSet("key_overview_items",
                new java.util.HashSet<>(java.util.Arrays.asList("system_settings:1", "settings:0", "qs_expand:2"))).commit();
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
        // Cell (2,2) is checked to be empty so the press lands on bare desktop.
        assertNull(page.getChildAt(2, 2));
        touchCell(launcher, page, 2, 2, MotionEvent.ACTION_DOWN);
        // The menu appears after the long-press timeout while the finger is still down; it is read
        // before the up is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull(menu);
        touchCell(launcher, page, 2, 2, MotionEvent.ACTION_UP);
        // Only the three listed entries appear, each at the position its number gives.
        assertEquals(3, menu.getMenu().size());
        assertEquals(launcher.getString(R.string.settings_button_text), menu.getMenu().getItem(0).getTitle().toString());
        assertEquals(launcher.getString(R.string.gesture_action_qs_expand), menu.getMenu().getItem(2).getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName(launcher, SettingsActivity.class), started.getComponent());
        // Entry 1 is system_settings, which starts the system settings screen by its action.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        assertEquals(android.provider.Settings.ACTION_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
    }

    @Test
    public void desktopTapOrPageSwipeOpensNoOptions() {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
        // A down and an up in quick succession make a plain tap.
        touchCell(launcher, page, 2, 2, MotionEvent.ACTION_DOWN);
        touchCell(launcher, page, 2, 2, MotionEvent.ACTION_UP);
        // Waiting past the long-press timeout after the up proves the tap left no long press
        // pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        assertNull(ShadowPopupMenu.getLatestPopupMenu());

        // a finger that moves sideways turns the page instead
        touchCell(launcher, page, 3, 2, MotionEvent.ACTION_DOWN);
        // Moves one cell at a time to the left with no up sent.
        touchCell(launcher, page, 2, 2, MotionEvent.ACTION_MOVE);
        touchCell(launcher, page, 1, 2, MotionEvent.ACTION_MOVE);
        // Even past the timeout, no options appear because the finger moved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        assertNull(ShadowPopupMenu.getLatestPopupMenu());
    }

    @Test
    public void widgetAddedFromTheSheetIsBoundPlacedAndKeptAfterARestart() {
        // Binding is allowed, so the widget is bound straight away without asking the system.
        installClockWidget(true);
        ActivityController<ProjektLauncher> controller = Robolectric.buildActivity(ProjektLauncher.class).setup();
        ProjektLauncher launcher = controller.get();
        addFromWidgetsSheet(launcher, "Clock");
        List<AppWidgetHostView> added = widgets(launcher);
        assertEquals(1, added.size());
        // The widget view's tag is a WidgetHolder that carries the id the launcher allocated.
        int appWidgetId = ((WidgetHolder) added.get(0).getTag()).appWidgetId;
        // The manager must map that id to the clock provider, which shows the bind went through.
        assertEquals(CLOCK, AppWidgetManager.getInstance(launcher).getAppWidgetInfo(appWidgetId).provider);
        // the first empty cell, after the three apps
        assertSame(added.get(0), ((CellLayout) launcher.workspace.getChildAt(0)).getChildAt(3, 0));

        // The activity is destroyed and rebuilt, so the widget must be restored from storage.
        controller.pause().stop().destroy();
        ProjektLauncher restarted = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        List<AppWidgetHostView> kept = widgets(restarted);
        assertEquals(1, kept.size());
        assertEquals(appWidgetId, ((WidgetHolder) kept.get(0).getTag()).appWidgetId);
        // The restored widget keeps its original id, and no id was deleted during the restart.
        assertTrue(RecordingWidgetHost.deletedIds.isEmpty());
    }

    /** Long-presses the item standing in the cell and lets go of it over Remove, then waits for the delete. */
    private static void dropOnRemove(Launcher launcher, CellLayout page, int cellX, int cellY) throws Exception {
        // The touch-down is sent at the item's cell so the drag that follows starts from there.
        touchCell(launcher, page, cellX, cellY, MotionEvent.ACTION_DOWN);
        assertTrue(page.getChildAt(cellX, cellY).performLongClick());
        // The Remove target is looked up before the drag layout is refreshed.
        View remove = launcher.findViewById(R.id.delete_target_text);
        // Lays the window out again so the target, which shows once the drag starts, has a size
        // and position.
        layOut(launcher);
        assertTrue(remove.isShown());
        // Begins with the target's own bounds and moves them into drag-layer coordinates, so the
        // touches land on its centre.
        Rect bounds = new Rect(0, 0, remove.getWidth(), remove.getHeight());
        launcher.dragLayer.offsetDescendantRectToMyCoords(remove, bounds);
        long now = SystemClock.uptimeMillis();
        // A move and then an up at the same point, both with the same timestamp, complete the
        // drop.
        for (int action : new int[] {MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, bounds.exactCenterX(), bounds.exactCenterY(), 0);
            launcher.dragLayer.dispatchTouchEvent(event);
            event.recycle();
        }
        // After the drop the drag is over and the Remove target is hidden again.
        assertFalse(launcher.isDragging());
        assertFalse(remove.isShown());
        // Zero milliseconds: only the drop handler's queued work and the main thread are waited
        // for, which leaves the snackbar shown.
        settle(launcher, 0);
    }

    /** Lets the main thread run for the given time, then waits for the drop handler's worker and the main thread again. */
    private static void settle(Launcher launcher, long millis) throws Exception {
        // Longer waits let timed main-thread work run, such as the snackbar closing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // The latch opens when the drop handler's executor runs the posted count-down; it is
        // awaited for up to ten seconds and the test fails if that time passes.
        java.util.concurrent.CountDownLatch deleted = new java.util.concurrent.CountDownLatch(1);
        launcher.dropHandler.executor.execute(deleted::countDown);
        assertTrue(deleted.await(10, java.util.concurrent.TimeUnit.SECONDS));
        // Runs whatever the executor's work posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void itemDroppedOnRemoveLeavesWithItsRowAndAWidgetsIdIsDeletedUnlessUndone() throws Exception {
        // Binding is allowed so the widget is added straight away and lands at cell (3,0).
        installClockWidget(true);
        ActivityController<ProjektLauncher> controller = Robolectric.buildActivity(ProjektLauncher.class).setup();
        ProjektLauncher launcher = controller.get();
        addFromWidgetsSheet(launcher, "Clock");
        // The layout is refreshed before any drag so the cells have their sizes.
        layOut(launcher);
        // The id is kept so the later deletion can be checked against it.
        int appWidgetId = ((WidgetHolder) widgets(launcher).get(0).getTag()).appWidgetId;
        // Undo in the snackbar brings the widget and then the app back to their cells
        for (int cellX : new int[] {3, 1}) {
            // The first pass removes the widget at (3,0), and the second removes Beta at (1,0).
            dropOnRemove(launcher, (CellLayout) launcher.workspace.getChildAt(0), cellX, 0);
            // When the widget is removed, none remain; when Beta is removed, the widget restored
            // by the first undo is still there, so one remains.
            assertEquals(cellX == 1 ? 1 : 0, widgets(launcher).size());
            View snackbar = launcher.dragLayer.findViewById(R.id.snackbar);
            assertTrue(snackbar.isShown());
            // The snackbar's action is the Undo, which puts the removed item back.
            assertTrue(snackbar.findViewById(R.id.action).performClick());
            // One second of idling plus the executor wait lets the restore finish and the snackbar
            // leave.
            settle(launcher, 1000);
            assertNull(launcher.dragLayer.findViewById(R.id.snackbar));
        }
        // After both undos, the widget is back at (3,0) and Beta at (1,0).
        assertSame(widgets(launcher).get(0), ((CellLayout) launcher.workspace.getChildAt(0)).getChildAt(3, 0));
        assertEquals("Beta", ((TextView) ((CellLayout) launcher.workspace.getChildAt(0)).getChildAt(1, 0)).getText().toString());
        // Undone removals never delete the widget's id.
        assertTrue(RecordingWidgetHost.deletedIds.isEmpty());
        // a second Remove ends the first one's window, and the last one's ends with its snackbar
        dropOnRemove(launcher, (CellLayout) launcher.workspace.getChildAt(0), 3, 0);
        // Right after the widget's removal its id is not yet deleted, because its undo window is
        // still open.
        assertTrue(RecordingWidgetHost.deletedIds.isEmpty());
        // A second removal ends the first one's undo window, so the widget's id is deleted now,
        // once, through the run-at-once executor set in setUp.
        dropOnRemove(launcher, (CellLayout) launcher.workspace.getChildAt(0), 1, 0);
        // Exactly one id is deleted, and it is the widget's id.
        assertEquals(Collections.singletonList(appWidgetId), RecordingWidgetHost.deletedIds);
        assertNull(icon(launcher.workspace, "Beta"));
        // Five seconds of idling lets the last snackbar end, which makes Beta's removal final.
        settle(launcher, 5000);
        assertNull(launcher.dragLayer.findViewById(R.id.snackbar));
        assertTrue(widgets(launcher).isEmpty());
        assertNull(icon(launcher.workspace, "Beta"));

        // with new apps going on the home screen, the removed Beta (installed long ago) stays off, a new Delta comes
        App.ServiceLocatorKt.getDefaultPrefs().edit().putBoolean("pref_add_icon_to_home", true).commit();
        // Beta gets a first-install time of 1, long before now, while Delta's is one second in the
        // future, so only Delta counts as newly installed.
        for (String name : new String[] {"beta", "delta"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = "org.example." + name;
            info.firstInstallTime = name.equals("beta") ? 1 : System.currentTimeMillis() + 1000;
            shadowOf(launcher.getPackageManager()).installPackage(info);
        }
        // Delta is installed as a launchable app too, so the launcher has something to place for
        // it.
        ProjektLauncherTest.installApp("org.example.delta", "org.example.delta.Main", "Delta");
        // The restart reloads the home screen with the add-to-home setting on.
        controller.pause().stop().destroy();
        ProjektLauncher restarted = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        assertTrue(widgets(restarted).isEmpty());
        assertNull(icon(restarted.workspace, "Beta"));
        // Gamma was never removed, so it is still on the desktop.
        assertNotNull(icon(restarted.workspace, "Gamma"));
        assertNotNull(icon(restarted.workspace, "Delta"));
    }

    @Test
    public void widgetTheLauncherMayNotBindAsksTheSystemAndACancelDeletesItsId() {
        // Binding is refused, so the launcher must ask the system for permission.
        installClockWidget(false);
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        addFromWidgetsSheet(launcher, "Clock");
        // The launcher's first started activity is the bind request.
        Intent ask = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, ask.getAction());
        assertEquals(CLOCK, ask.getParcelableExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER));
        // The allocated id is read back from the request; -1 is returned only if the extra is
        // missing.
        int appWidgetId = ask.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // Answering with RESULT_CANCELED and the same id plays the user refusing the bind.
        shadowOf(launcher).receiveResult(ask, android.app.Activity.RESULT_CANCELED,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
        // A refused bind leaves no widget on the desktop.
        assertTrue(widgets(launcher).isEmpty());
        // The refused id is deleted exactly once.
        assertEquals(Collections.singletonList(appWidgetId), RecordingWidgetHost.deletedIds);
    }

    @Test
    public void smartspaceShowsTheDateAndTimeThePrefsChoose() {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        SmartspaceView smartspace = launcher.findViewById(R.id.smartspace);
        // off by default: the desktop has no smartspace
        assertEquals(View.GONE, smartspace.getVisibility());

        // Time is turned on and date off, and a new launcher is built so it reads these settings
        // on creation.
        App.ServiceLocatorKt.getDefaultPrefs().edit().putBoolean("pref_smartspace", true)
                .putBoolean("pref_smartspace_show_time", true).putBoolean("pref_smartspace_show_date", false).commit();
        launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        smartspace = launcher.findViewById(R.id.smartspace);
        assertEquals(View.VISIBLE, smartspace.getVisibility());
        assertEquals(View.VISIBLE, smartspace.titleView.getVisibility());
        // The title must contain a time such as 9:41 or 14:05: one or more digits, a colon, and
        // two digits.
        assertTrue(smartspace.titleView.getText().toString().matches(".*\\d+:\\d\\d.*"));
        assertEquals(View.GONE, smartspace.dateView.getVisibility());

        // a tap with no calendar app chosen starts nothing
        shadowOf(launcher).clearNextStartedActivities();
        // Earlier starts were cleared first, so a null here means this tap started nothing.
        smartspace.performClick();
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void feedPageStaysClosedWithNoFeedAppAndItsLinkKeepsThePrefs() {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        // The feed state is read from the launcher's minus-one controller and is checked below
        // with no feed app installed.
        FeedState feed = launcher.minusOneController.feedState;
        // no feed app here: the link has no client, is not connected, and no page is attached
        assertNull(feed.client);
        assertFalse(feed.connected);
        assertNull(launcher.workspace.launcherOverlay);
        // All of 15's four low bits are set here, with the feed setting at its default.
        assertEquals(15, feed.flags);

        // The setting is changed without restarting, so the feed state has to follow the committed
        // change while running.
        App.ServiceLocatorKt.getDefaultPrefs().edit().putBoolean("pref_enable_minus_one", false).commit();
        // Turning the feed off lowers the flags from 15 to 14, clearing the lowest bit.
        assertEquals(14, feed.flags);
        App.ServiceLocatorKt.getDefaultPrefs().edit().putString("pref_minus_one_theme", "light").commit();
        // The theme setting sets the is_background_dark extra directly: light gives false and dark
        // gives true.
        assertFalse(feed.extras.getBoolean("is_background_dark"));
        App.ServiceLocatorKt.getDefaultPrefs().edit().putString("pref_minus_one_theme", "dark").commit();
        assertTrue(feed.extras.getBoolean("is_background_dark"));
    }

    @Test
    public void unknownFeedThemeIsDroppedForAuto() {
        // "purple" is a theme value the launcher does not know.
        App.ServiceLocatorKt.getDefaultPrefs().edit().putString("pref_minus_one_theme", "purple").commit();
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        // Building the launcher removes the unknown value from the settings.
        assertFalse(App.ServiceLocatorKt.getDefaultPrefs().contains("pref_minus_one_theme"));
        // auto follows the launcher theme's isMainColorDark
        assertEquals(com.android.launcher3.ThemeUtils.getThemeBoolean(R.attr.isMainColorDark, launcher),
                launcher.minusOneController.feedState.extras.getBoolean("is_background_dark"));
    }

    @Test
    public void widgetsEntryInSafeModeOpensNoSheet() {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        // The package manager is switched to safe mode only after setup, so the check happens when
        // the entry is clicked.
        shadowOf(launcher.getPackageManager()).setSafeMode(true);
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
        // The same long press on cell (2,3) as in addFromWidgetsSheet opens the options.
        touchCell(launcher, page, 2, 3, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        touchCell(launcher, page, 2, 3, MotionEvent.ACTION_UP);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Entry 1 is the widgets entry, clicked through the shadowed listener.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < launcher.dragLayer.getChildCount(); i++) {
            // No drag-layer child may be a widgets sheet.
            assertFalse(launcher.dragLayer.getChildAt(i) instanceof WidgetsFullSheet);
        }
        // A toast with the safe-mode widget error text is shown instead.
        assertEquals(launcher.getString(R.string.safemode_widget_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void widgetsSheetListsTheInstalledWidgetsByLabel() {
        // Added in the order Weather, Clock, Agenda, so the sorted result can only come from the
        // sheet itself.
        for (String label : new String[] {"Weather", "Clock", "Agenda"}) {
            AppWidgetProviderInfo info = new AppWidgetProviderInfo();
            info.provider = new ComponentName("org.example.alpha", "org.example.alpha." + label);
            info.providerInfo = new ActivityInfo();
            info.providerInfo.packageName = "org.example.alpha";
            info.providerInfo.name = info.provider.getClassName();
            // Two leading spaces on each label test that the sheet trims them.
            info.providerInfo.nonLocalizedLabel = "  " + label;
            info.providerInfo.applicationInfo = new ApplicationInfo();
            info.providerInfo.applicationInfo.packageName = "org.example.alpha";
            shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).addInstalledProvider(info);
        }
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        // The sheet is opened directly rather than through the options menu.
        WidgetsFullSheet sheet = WidgetsFullSheet.show(launcher, false);
        // Fixed size and layout before the row labels are collected, as in addFromWidgetsSheet.
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        sheet.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (TextView row : ProjektLauncherTest.labels(sheet, new ArrayList<>())) {
            rows.add(row.getText().toString());
        }
        // sorted by label, the leading spaces trimmed
        assertEquals(java.util.Arrays.asList("Agenda", "Clock", "Weather"), rows);
        // back closes the sheet
        launcher.onBackPressed();
        // One second of idling lets the sheet's close finish and detach it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(sheet.getParent());
    }

    /** The device's calendar: one event, "Standup", in whichever calendars are asked for. */
    public static class FakeCalendar extends android.content.ContentProvider {
        /**
         * Static, so the test can read the selection arguments of the most recent query after the
         * launcher has made it.
         */
        static String[] lastArgs;

        /**
         * Returning true tells the platform the provider loaded.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args,
                String sortOrder) {
            // Only the arguments are kept; the URI, the selection text and the sort order are
            // ignored.
            lastArgs = args;
            // The cursor's columns are whatever projection the caller asked for.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            // One row with a single value; MatrixCursor.addRow throws unless the projection has
            // exactly one column.
            cursor.addRow(new Object[] {"Standup"});
            return cursor;
        }

        /**
         * The remaining operations do nothing and report no type, no new URI and zero rows
         * changed.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void smartspaceShowsTheNextEventOfTheChosenCalendarsOnlyWithTheirPrefs() {
        // Read access is granted so the launcher may query calendars.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CALENDAR);
        // Registers the provider under the calendar authority, so the launcher's calendar queries
        // reach it.
        Robolectric.setupContentProvider(FakeCalendar.class, android.provider.CalendarContract.AUTHORITY);
        App.ServiceLocatorKt.getDefaultPrefs().edit().putBoolean("pref_smartspace", true)
                .putBoolean("pref_smartspace_show_events", true).commit();
        // no calendar chosen: no event line
        SmartspaceView smartspace = Robolectric.buildActivity(ProjektLauncher.class).setup().get()
                .findViewById(R.id.smartspace);
        // With events on but no calendar chosen, the event line stays hidden.
        assertEquals(View.GONE, smartspace.detailView.getVisibility());

        // Choosing calendar "7" and building a new launcher makes it query for that calendar's
        // events.
        App.ServiceLocatorKt.getDefaultPrefs().edit()
                .putStringSet("pref_calendar_events_values", Collections.singleton("7")).commit();
        smartspace = Robolectric.buildActivity(ProjektLauncher.class).setup().get().findViewById(R.id.smartspace);
        assertEquals(View.VISIBLE, smartspace.detailView.getVisibility());
        assertEquals("Standup", smartspace.detailView.getText().toString());
        // The chosen calendar's value arrives as the first selection argument of the query.
        assertEquals("7", FakeCalendar.lastArgs[0]);

        // events switched off: the line goes
        App.ServiceLocatorKt.getDefaultPrefs().edit().putBoolean("pref_smartspace_show_events", false).commit();
        // reloadData re-reads the settings on the same view, so no new launcher is needed for the
        // change.
        smartspace.reloadData();
        // With events off, the event line is hidden again.
        assertEquals(View.GONE, smartspace.detailView.getVisibility());
    }
}
