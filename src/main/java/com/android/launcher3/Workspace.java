package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;

/** The desktop: pages of the grid, one below the other, filled with the listed apps in order. */
public class Workspace extends LinearLayout {
    /** The page a new desktop starts on. */
    public static final int DEFAULT_PAGE = 0;
    /** The page in view; the pages are stacked in one column, so it stays 0 until something scrolls them. */
    public int currentPage;
    /** Set by the hide-content gesture action each time it toggles the pages' content. */
    public boolean contentHidden;
    /** The -1 screen overlay (a feed) attached to the desktop; null while none is connected. */
    public LauncherOverlay launcherOverlay;

    /** A -1 screen panel that slides in over the desktop. */
    public interface LauncherOverlay {
        /** Slides the panel in; duration is the feed client's animation option. */
        void openOverlay(int duration) throws android.os.RemoteException;
    }

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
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
        currentPage = page;
        if (getParent() instanceof android.widget.ScrollView) {
            ((android.widget.ScrollView) getParent()).smoothScrollTo(0, getChildAt(page).getTop());
        }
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
        if (currentPage < getChildCount() && getParent() instanceof android.widget.ScrollView) {
            ((android.widget.ScrollView) getParent()).scrollTo(0, getChildAt(currentPage).getTop());
        }
    }

    /** Keeps the current page within the pages there are, after pages were added or removed. */
    public void updatePageState() {
        currentPage = Math.max(0, Math.min(currentPage, getChildCount() - 1));
    }

    public void bindApps(List<AppInfo> apps, DeviceProfile profile) {
        removeAllViews();
        int perPage = profile.inv.numColumns * profile.inv.numRows;
        CellLayout page = null;
        for (int i = 0; i < apps.size(); i++) {
            if (i % perPage == 0) {
                page = new CellLayout(getContext());
                page.setGridSize(profile.inv.numColumns, profile.inv.numRows);
                page.setPadding(profile.workspacePadding.left, profile.workspacePadding.top,
                        profile.workspacePadding.right, 0);
                addView(page, new LayoutParams(LayoutParams.MATCH_PARENT,
                        profile.availableHeight + profile.workspacePadding.top));
            }
            BubbleTextView icon = new BubbleTextView(getContext());
            icon.applyFromApplicationInfo(apps.get(i), profile);
            page.addView(icon);
        }
    }
}
