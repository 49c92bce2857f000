package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.CellLayout;
import com.android.launcher3.ContextComponent;
import com.android.launcher3.Launcher;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;

import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.views.HotseatPagedView;
import projekt.launcher.views.qsb.HotseatQsbWidget;

/** The desktop and the dock: dock grid and pages, moving icons, the dock's long press and search bar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DesktopTest {

    @Before
    public void setUp() {
        ProjektLauncherTest.installApp("org.example.alpha", "org.example.alpha.Main", "Alpha");
        ProjektLauncherTest.installApp("org.example.beta", "org.example.beta.Main", "Beta");
        ProjektLauncherTest.installApp("org.example.gamma", "org.example.gamma.Main", "Gamma");
    }

    @After
    public void clearState() {
        // the home-screen database outlives the test with the static ContextComponent: emptied first
        ContextComponent.getInstance(RuntimeEnvironment.getApplication()).provider.databaseHelper
                .getWritableDatabase().delete("favorites", null, null);
        App.ServiceLocatorKt.getDefaultPrefs().edit().remove("pref_hotseat_columns").remove("pref_hotseat_pages")
                .remove("pref_show_dock_search_bar").commit();
    }

    private static BubbleTextView icon(View root, String label) {
        for (TextView view : ProjektLauncherTest.labels(root, new ArrayList<>())) {
            if (view instanceof BubbleTextView && label.equals(view.getText().toString())) {
                return (BubbleTextView) view;
            }
        }
        return null;
    }

    /** Sends a touch of the given action to the drag layer at the middle of a cell of the page. */
    private static void touchCell(Launcher launcher, CellLayout page, int cellX, int cellY, int action) {
        Rect bounds = new Rect(0, 0, page.getWidth(), page.getHeight());
        launcher.dragLayer.offsetDescendantRectToMyCoords(page, bounds);
        float x = bounds.left + page.getPaddingLeft()
                + (cellX + 0.5f) * (page.getWidth() - page.getPaddingLeft() - page.getPaddingRight()) / page.getCountX();
        float y = bounds.top + page.getPaddingTop()
                + (cellY + 0.5f) * (page.getHeight() - page.getPaddingTop() - page.getPaddingBottom()) / page.getCountY();
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        launcher.dragLayer.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Long-presses the icon and lets go of it over the cell of the page. */
    private static void dragTo(Launcher launcher, BubbleTextView icon, CellLayout page, int cellX, int cellY) {
        int[] from = ((CellLayout) icon.getParent()).getCellOf(icon);
        touchCell(launcher, (CellLayout) icon.getParent(), from[0], from[1], MotionEvent.ACTION_DOWN);
        assertTrue(icon.performLongClick());
        assertTrue(launcher.isDragging());
        touchCell(launcher, page, cellX, cellY, MotionEvent.ACTION_MOVE);
        touchCell(launcher, page, cellX, cellY, MotionEvent.ACTION_UP);
        assertFalse(launcher.isDragging());
    }

    @Test
    public void dockHasTheConfiguredColumnsAndPages() {
        App.ServiceLocatorKt.getDefaultPrefs().edit().putInt("pref_hotseat_columns", 3)
                .putInt("pref_hotseat_pages", 2).commit();
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        assertEquals(3, launcher.hotseat.getCountX());
        HotseatPagedView dock = (HotseatPagedView) launcher.hotseat.getParent();
        assertEquals(2, dock.getChildCount());
        assertEquals(3, dock.getPageAt(1).getCountX());

        // three icons moved into the dock fill its three cells
        dragTo(launcher, icon(launcher.workspace, "Alpha"), launcher.hotseat, 0, 0);
        dragTo(launcher, icon(launcher.workspace, "Beta"), launcher.hotseat, 1, 0);
        dragTo(launcher, icon(launcher.workspace, "Gamma"), launcher.hotseat, 2, 0);
        assertEquals(3, launcher.hotseat.getChildCount());
        assertNull(launcher.hotseat.findFirstEmptyCell());
        assertNull(icon(launcher.workspace, "Alpha"));
    }

    @Test
    public void iconMovedToAnotherCellStaysThereAfterARestart() {
        ActivityController<ProjektLauncher> controller = Robolectric.buildActivity(ProjektLauncher.class).setup();
        ProjektLauncher launcher = controller.get();
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
        BubbleTextView beta = icon(launcher.workspace, "Beta");
        assertEquals(1, page.getCellOf(beta)[0]);

        dragTo(launcher, beta, page, 2, 3);
        assertSame(beta, page.getChildAt(2, 3));
        dragTo(launcher, icon(launcher.workspace, "Gamma"), launcher.hotseat, 1, 0);

        controller.pause().stop().destroy();
        ProjektLauncher restarted = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        CellLayout newPage = (CellLayout) restarted.workspace.getChildAt(0);
        assertEquals("Beta", ((TextView) newPage.getChildAt(2, 3)).getText().toString());
        assertEquals("Alpha", ((TextView) newPage.getChildAt(0, 0)).getText().toString());
        assertEquals("Gamma", ((TextView) restarted.hotseat.getChildAt(1, 0)).getText().toString());
        assertNull(icon(restarted.workspace, "Gamma"));
    }

    @Test
    public void dropOnATakenCellLeavesTheIconWhereItWas() {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
        BubbleTextView gamma = icon(launcher.workspace, "Gamma");
        dragTo(launcher, gamma, page, 0, 0);
        assertEquals("Alpha", ((TextView) page.getChildAt(0, 0)).getText().toString());
        assertSame(gamma, page.getChildAt(2, 0));
        assertEquals(1f, gamma.getAlpha(), 0f);
    }

    @Test
    public void dockLongPressOpensTheOptionsWhoseSettingsEntryStartsSettings() {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        HotseatPagedView dock = (HotseatPagedView) launcher.hotseat.getParent();
        assertTrue(dock.performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull(menu);
        assertEquals(launcher.getString(R.string.settings_button_text), menu.getMenu().getItem(2).getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(2));
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName(launcher, SettingsActivity.class), started.getComponent());
    }

    @Test
    public void dockLongPressDuringADragOpensNothing() {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        icon(launcher.workspace, "Alpha").performLongClick();
        assertFalse(((HotseatPagedView) launcher.hotseat.getParent()).performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowPopupMenu.getLatestPopupMenu());
    }

    @Test
    public void dockSearchBarShowsPerItsPrefAndItsTapAsksTheGoogleAppThenOpensWebSearch() {
        HotseatQsbWidget hidden = Robolectric.buildActivity(ProjektLauncher.class).setup().get()
                .findViewById(R.id.search_container_hotseat);
        assertEquals(View.GONE, hidden.getVisibility());

        App.ServiceLocatorKt.getDefaultPrefs().edit().putBoolean("pref_show_dock_search_bar", true).commit();
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        HotseatQsbWidget bar = launcher.findViewById(R.id.search_container_hotseat);
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent search = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.google.nexuslauncher.FAST_TEXT_SEARCH", search.getAction());
        assertEquals("com.google.android.googlequicksearchbox", search.getPackage());
        // no Google app answers, so the bar opens the web search
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://google.com"), started.getData());
    }
}
