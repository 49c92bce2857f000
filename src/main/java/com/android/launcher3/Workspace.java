package com.android.launcher3;

import android.app.WallpaperManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import projekt.launcher.App;
import projekt.launcher.views.HotseatPagedView;

/**
 * The desktop: pages of the grid side by side, one in view at a time. Each app stands where the
 * home-screen database puts it (a desktop or a dock page and a cell); apps without a place fill the
 * first empty desktop cells, and that place is stored. The dock holds what was moved into it.
 */
public class Workspace extends PagedView<View> {
    /** The page a new desktop starts on. */
    public static final int DEFAULT_PAGE = 0;
    /** Set by the hide-content gesture action each time it toggles the pages' content. */
    public boolean contentHidden;
    /** The -1 screen overlay (a feed) attached to the desktop; null while none is connected. */
    public LauncherOverlay launcherOverlay;

    /** Told of the -1 screen's scroll progress while its client is attached; null otherwise. */
    public ProgressListener progressListener;
    /** True while the desktop follows an animation of the -1 screen. */
    public boolean animating;

    /** Slides the desktop aside as the -1 screen comes in: 0 the desktop in place, 1 the screen fully in. */
    public void setProgress(float progress) {
        setTranslationX(progress * getMeasuredWidth());
    }

    /** Picks the desktop items (and their views) a search over the pages is after. */
    public interface ItemFilter {
        boolean matches(View view, ItemInfo info);
    }

    /** A -1 screen panel that slides in over the desktop. */
    public interface LauncherOverlay {
        /** Slides the panel in; duration is the feed client's animation option. */
        void openOverlay(int duration) throws android.os.RemoteException;
    }

    /** 0 while no sideways page swipe runs; 1 once the current touch turned into one. */
    public int touchState;
    /** Set while the current touch scrolls the pages; a settling page is one that slides after the finger left. */
    public boolean isPageScrolling;
    public boolean isPageSettling;
    /** Scratch space for a position on screen. */
    public final int[] tmpLocation = new int[2];
    /** Tells a live wallpaper of taps on the desktop. */
    public final WallpaperManager windowSession;
    /** Where the current touch went down; NaN while none runs. */
    private float touchDownX = Float.NaN;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        windowSession = WallpaperManager.getInstance(context);
    }

    /** Follows whether the touch turned into a sideways page swipe, then lets the pages move. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchDownX = ev.getX();
            touchState = 0;
            isPageScrolling = false;
        } else if (!Float.isNaN(touchDownX)
                && Math.abs(ev.getX() - touchDownX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            touchState = 1;
            isPageScrolling = true;
        }
        return super.onTouchEvent(ev);
    }

    /** The preview of the item being placed, while one is drawn. */
    public WidgetPreviewRenderer activePreview;

    /** The width and height an item takes on a page: its cells. */
    public int[] getItemSize(ItemInfo info) {
        DeviceProfile profile = Launcher.getLauncher(getContext()).getDeviceProfile();
        return new int[]{info.spanX * profile.cellWidth, info.spanY * profile.cellHeight};
    }

    /** The padding inside each page, around its cells. */
    public final android.graphics.Rect pagePadding = new android.graphics.Rect();

    /** The height of a page at rest: the desktop's own height. */
    public int getNormalChildHeight() {
        return getMeasuredHeight();
    }

    public com.android.launcher3.pageindicators.WorkspacePageIndicator getPageIndicator() {
        return (com.android.launcher3.pageindicators.WorkspacePageIndicator) pageIndicator;
    }

    /** Shows the page indicator at the pages' current scroll. */
    public void showPageIndicator() {
        getPageIndicator().setVisibility(VISIBLE);
        getPageIndicator().setScroll(getScrollX(), getMaxScroll(), getChildCount());
    }

    /** A press on the desktop ended as a tap: no page swipe runs any more. */
    public void onTapUp() {
        touchDownX = Float.NaN;
        touchState = 0;
        isPageScrolling = false;
    }

    /** Pages change state without animation here; a state switch is never under way. */
    public boolean isSwitchingState(boolean includeSettling) {
        return includeSettling && isPageSettling;
    }

    /** Redraws every page and icon, so colours taken from the theme or wallpaper apply again. */
    public void invalidateColors() {
        for (int i = 0; i < getChildCount(); i++) {
            android.view.View page = getChildAt(i);
            if (page instanceof android.view.ViewGroup) {
                android.view.ViewGroup group = (android.view.ViewGroup) page;
                for (int j = 0; j < group.getChildCount(); j++) {
                    group.getChildAt(j).invalidate();
                }
            }
            page.invalidate();
        }
        invalidate();
    }

    /** The first item view of the desktop pages, then of the dock, that the filter picks; null when none. */
    public View getFirstMatch(ItemFilter filter) {
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            pages.add(getChildAt(i));
        }
        Launcher launcher = Launcher.getLauncher(getContext());
        if (launcher != null && launcher.hotseat != null) {
            pages.add(launcher.hotseat.getParent() instanceof HotseatPagedView ? (View) launcher.hotseat.getParent() : launcher.hotseat);
        }
        for (View page : pages) {
            View match = firstMatchIn(page, filter);
            if (match != null) {
                return match;
            }
        }
        return null;
    }

    private static View firstMatchIn(View view, ItemFilter filter) {
        if (view.getTag() instanceof ItemInfo && filter.matches(view, (ItemInfo) view.getTag())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View match = firstMatchIn(group.getChildAt(i), filter);
                if (match != null) {
                    return match;
                }
            }
        }
        return null;
    }

    /** The page the default-page button stored as the home page; 0 when none is stored. */
    public int getDefaultPage() {
        return getContext().getSharedPreferences("projekt.launcher_preferences", 0).getInt("default_page_id", 0);
    }

    /** Makes the default page the current one and scrolls it into view. */
    public void goToDefaultScreen() {
        int page = Math.min(getDefaultPage(), getChildCount() - 1);
        if (page < 0) {
            return;
        }
        snapToPage(page);
    }

    /** True from the hand-over of a picked widget until the launcher took it to bind and place. */
    public boolean placingItem;
    /** The cell a picked item is to go to. */
    public final int[] targetCell = new int[2];
    /** The launcher that binds and places the items picked for the desktop. */
    public Launcher pendingItemHandler;

    /** Runs the desktop's long-press action: the options popup, in the middle of the launcher. */
    public void performGestureAction() {
        com.android.launcher3.views.OptionsPopupView.showEditPopup(this);
    }

    /** Runs the update put off while the pages were changing: lays them out again and redraws them. */
    public void runDeferredUpdate() {
        requestLayout();
        invalidateColors();
    }

    /** Pages change state without animation here, so the workspace is never mid-transition. */
    public boolean isInTransition() {
        return false;
    }

    /** Brings the desktop in line with its state after a change: the current page is scrolled into view. */
    public void updateWorkspaceState() {
        applyScrollState(true);
    }

    /** Fades the pages: alpha 0 (hidden) to 255 (fully shown). */
    public void setWorkspaceAlpha(int alpha) {
        setAlpha(alpha / 255f);
    }

    /** Brings the desktop in line after a fade to alpha (0 to 255): hidden pages take no touches. */
    public void updateWorkspaceState(int alpha) {
        setVisibility(alpha == 0 ? INVISIBLE : VISIBLE);
        updateWorkspaceState();
    }

    /** Starts moving an icon of a desktop or dock page with the finger. */
    public void startDrag(View child, CellLayout source, DragOptions options) {
        Launcher.getLauncher(getContext()).dragController.startDrag(child, source, options);
    }

    /** Shows the scroll position on the page indicator as the pages move. */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (pageIndicator instanceof com.android.launcher3.pageindicators.WorkspacePageIndicator) {
            ((com.android.launcher3.pageindicators.WorkspacePageIndicator) pageIndicator).setScroll(l, getMaxScroll(),
                    getChildCount());
        }
        // The scrim's blurred wallpaper follows the pages' scroll (WallpaperScrimUpdater).
        View scrim = getRootView().findViewById(projekt.launcher.R.id.scrim_view);
        if (scrim instanceof projekt.launcher.views.CustomScrimView && getMaxScroll() > 0) {
            scrim.post(new WallpaperScrimUpdater(new ScrimViewHolder((projekt.launcher.views.CustomScrimView) scrim),
                    (float) l / getMaxScroll()));
        }
    }

    /** The desktop page of the given index, with empty pages added up to it. */
    CellLayout getOrCreatePage(int screen, DeviceProfile profile) {
        while (getChildCount() <= screen) {
            CellLayout page = new CellLayout(getContext());
            page.setGridSize(profile.inv.numColumns, profile.inv.numRows);
            page.setPadding(profile.workspacePadding.left, profile.workspacePadding.top,
                    profile.workspacePadding.right, 0);
            addView(page);
        }
        return (CellLayout) getChildAt(screen);
    }

    /** The dock pages, as many as pref_hotseat_pages asks for, emptied for a new bind. */
    private List<CellLayout> setupDockPages(Launcher launcher, DeviceProfile profile) {
        List<CellLayout> pages = new ArrayList<>();
        Hotseat hotseat = launcher.hotseat;
        hotseat.removeAllViews();
        pages.add(hotseat);
        if (hotseat.getParent() instanceof HotseatPagedView) {
            HotseatPagedView dock = (HotseatPagedView) hotseat.getParent();
            int count = Math.max(1, LauncherUtilsKt.getHotseatPageCount());
            while (dock.getChildCount() > count) {
                dock.removeViewAt(dock.getChildCount() - 1);
            }
            for (int i = 1; i < count; i++) {
                CellLayout page;
                if (i < dock.getChildCount()) {
                    page = (CellLayout) dock.getChildAt(i);
                    page.removeAllViews();
                } else {
                    page = new CellLayout(getContext());
                    dock.addView(page);
                }
                page.setGridSize(profile.inv.numHotseatIcons, 1);
                pages.add(page);
            }
            dock.updatePageState();
            // the dots under the dock show the count at once, before any scroll hands it on (once) through setContainer
            if (dock.pageIndicator != null) {
                dock.pageIndicator.setColor(count);
            }
        }
        return pages;
    }

    public void bindApps(List<AppInfo> apps, DeviceProfile profile) {
        Launcher launcher = Launcher.getLauncher(getContext());
        Context context = getContext();
        Map<String, int[]> places = ModelWriter.loadItemPlaces(context);
        // apps installed after the last layout are the new ones
        long lastLayout = App.ServiceLocatorKt.getDefaultPrefs().getLong("home_last_layout_time", 0);
        removeAllViews();
        List<CellLayout> dockPages = setupDockPages(launcher, profile);
        // the stored widgets stand first; apps fill the cells left
        for (WidgetHolder widget : ModelWriter.loadWidgets(context)) {
            CellLayout page = widget.container == ItemInfo.CONTAINER_HOTSEAT
                    ? (widget.screenId < dockPages.size() ? dockPages.get(widget.screenId) : null)
                    : getOrCreatePage(Math.max(0, widget.screenId), profile);
            View view = launcher.createWidgetView(widget);
            if (page != null && view != null && widget.cellX < page.getCountX() && widget.cellY < page.getCountY()
                    && page.getChildAt(widget.cellX, widget.cellY) == null) {
                page.addViewToCell(view, widget.cellX, widget.cellY);
            }
        }
        List<AppInfo> unplaced = new ArrayList<>();
        for (AppInfo app : apps) {
            int[] place = ModelWriter.placeOf(context, places, app);
            if (place != null) {
                app.id = place[4];
            }
            CellLayout page = null;
            if (place != null && place[0] == ItemInfo.CONTAINER_HOTSEAT && place[1] < dockPages.size()) {
                page = dockPages.get(place[1]);
            } else if (place != null && place[0] == ItemInfo.CONTAINER_DESKTOP && place[1] >= 0) {
                page = getOrCreatePage(place[1], profile);
            }
            if (page != null && place[2] < page.getCountX() && place[3] < page.getCountY()
                    && page.getChildAt(place[2], place[3]) == null) {
                app.container = place[0];
                app.screenId = place[1];
                app.cellX = place[2];
                app.cellY = place[3];
                addIcon(page, app, profile);
            } else if (place != null || places.isEmpty() || installedAfter(context, app, lastLayout)
                    && App.ServiceLocatorKt.getDefaultPrefs().getBoolean("pref_add_icon_to_home", false)) {
                // an app with no row goes on the home screen on the first layout, or when it is new and
                // new apps go there; one taken off with Remove stays off
                unplaced.add(app);
            }
        }
        for (AppInfo app : unplaced) {
            int[] cell;
            app.container = ItemInfo.CONTAINER_DESKTOP;
            app.screenId = 0;
            while ((cell = getOrCreatePage(app.screenId, profile).findFirstEmptyCell()) == null) {
                app.screenId++;
            }
            app.cellX = cell[0];
            app.cellY = cell[1];
            addIcon(getOrCreatePage(app.screenId, profile), app, profile);
            ModelWriter.writeItemPlace(context, app);
        }
        getOrCreatePage(0, profile);
        updatePageState();
        applyScrollState(true);
        App.ServiceLocatorKt.getDefaultPrefs().edit().putLong("home_last_layout_time", System.currentTimeMillis()).apply();
    }

    /** Whether the app's package was installed after the given time. */
    private static boolean installedAfter(Context context, AppInfo app, long time) {
        try {
            return context.getPackageManager().getPackageInfo(app.componentName.getPackageName(), 0).firstInstallTime > time;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Adds the app's icon in its cell of the page. */
    private void addIcon(CellLayout page, AppInfo app, DeviceProfile profile) {
        BubbleTextView icon = new BubbleTextView(getContext());
        icon.applyFromApplicationInfo(app, profile);
        page.addViewToCell(icon, app.cellX, app.cellY);
        // Size, label and colour of the icon as the settings of its place (desktop or dock) say.
        IconStyler.applyIconStyle(icon, true);
    }
}
