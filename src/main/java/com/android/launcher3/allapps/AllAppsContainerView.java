package com.android.launcher3.allapps;

import android.content.ComponentName;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.android.launcher3.AppInfo;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherState;
import com.android.launcher3.LauncherUtilsKt;
import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.SortComparator;
import com.android.launcher3.StateManager;
import com.android.launcher3.folder.Folder;
import com.android.launcher3.views.RecyclerViewFastScroller;
import com.google.android.apps.nexuslauncher.allapps.PredictionRowView;
import com.google.android.apps.nexuslauncher.allapps.PredictionsFloatingHeader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.providers.DrawerFolderInfo;
import projekt.launcher.views.qsb.AllAppsQsbLayout;

/**
 * The app drawer (its background is the launcher's scrim behind it): under its search bar, the tab strip, the predictions row and the grid of the
 * selected tab's apps and drawer folders. It shows while the launcher is in the ALL_APPS state.
 */
public class AllAppsContainerView extends FrameLayout implements StateManager.StateListener,
        PersonalWorkSlidingTabStrip.OnTabSelectedListener, AllAppsAdapter.FolderOpener {
    /** The drawer's lists; the first is the personal one, the one search results show in. */
    public final AdapterHolder[] adapterHolders;
    public final AllAppsCallbacks appsCallbacks = new AllAppsCallbacks();
    /** The tab strip, the predictions row and the grid, one above the other. */
    public final LinearLayout contentView;
    public final PersonalWorkSlidingTabStrip tabsContainer;
    /** The header floating over the grid's top: the predictions row (pref_show_predictions). */
    public final PredictionsFloatingHeader floatingHeader;
    public final PredictionRowView predictionRow;
    public final RecyclerViewFastScroller scroller;
    /** The search bar over the lists (the inflated AllAppsQsbLayout); the state changes fade it. */
    public View searchContainer;
    private final Launcher launcher;
    /** Every app the launcher lists, hidden apps already left out. */
    private final ArrayList<AppInfo> allApps = new ArrayList<>();
    private List<DrawerFolderInfo> folders = new ArrayList<>();
    /** The selected drawer tab; null for "All apps". */
    private DrawerFolderInfo currentTab;
    /** The drawer folder shown over the grid; null while none is open. */
    public Folder openFolder;
    private final int touchSlop;
    private float downY;

    public AllAppsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        launcher = Launcher.getLauncher(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        tabsContainer = new PersonalWorkSlidingTabStrip(context, null);
        tabsContainer.setVisibility(GONE);
        tabsContainer.setOnTabSelectedListener(this);
        contentView.addView(tabsContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        AllAppsRecyclerView recyclerView = new AllAppsRecyclerView(context);
        recyclerView.setId(R.id.apps_list_view);
        recyclerView.setLayoutManager(new GridLayoutManager(context,
                launcher.getDeviceProfile().inv.numDrawerColumns));
        AllAppsAdapter adapter = new AllAppsAdapter();
        adapter.folderOpener = this;
        recyclerView.setAdapter(adapter);
        // The grid with the predictions header floating over its top.
        FrameLayout listFrame = new FrameLayout(context);
        listFrame.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        floatingHeader = (PredictionsFloatingHeader) LayoutInflater.from(context)
                .inflate(R.layout.all_apps_floating_header, listFrame, false);
        predictionRow = floatingHeader.predictionRow;
        listFrame.addView(floatingHeader);
        floatingHeader.attachTo(recyclerView);
        // The fast scroller along the grid's end, with the popup naming the section it is at.
        TextView sectionPopup = (TextView) LayoutInflater.from(context)
                .inflate(R.layout.all_apps_fast_scroller_popup, listFrame, false);
        scroller = new RecyclerViewFastScroller(context, null);
        scroller.setRecyclerView(recyclerView, sectionPopup);
        listFrame.addView(scroller, new LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.all_apps_fast_scroll_width), LayoutParams.MATCH_PARENT, Gravity.END));
        listFrame.addView(sectionPopup);
        contentView.addView(listFrame, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        adapterHolders = new AdapterHolder[] {new AdapterHolder(adapter, recyclerView)};
        if (launcher instanceof ProjektLauncher) {
            ((ProjektLauncher) launcher).appsView = this;
        }
        launcher.stateManager.stateListeners.add(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated children (the search bar) get the drawer, now that its lists exist; the
        // lists start below the search bar.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AllAppsCallbacks.ContainerAttachListener) {
                ((AllAppsCallbacks.ContainerAttachListener) child).onAllAppsAttached(this);
            }
            if (child instanceof AllAppsQsbLayout) {
                searchContainer = child;
            }
            if (child instanceof AllAppsQsbLayout && child.getLayoutParams().height > 0) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                contentView.setPadding(0, lp.topMargin + lp.height, 0, 0);
            }
        }
    }

    /** Shows or hides the search bar; a hidden one ends its search. */
    public void setSearchVisible(boolean visible, boolean animate) {
        if (searchContainer instanceof AllAppsQsbLayout && !visible) {
            ((AllAppsQsbLayout) searchContainer).resetSearchView();
        }
    }

    /** The controller of a search field of the drawer's own; the drawer searches through its search bar (searchContainer), so none. */
    public com.android.launcher3.AllAppsSearchController getSearchController() {
        return null;
    }

    /** Shows the given apps with the drawer tabs and folders of settings, and runs a search under way again. */
    public void setApps(List<AppInfo> apps) {
        allApps.clear();
        allApps.addAll(apps);
        folders = LauncherUtilsKt.loadDrawerFolders();
        List<DrawerFolderInfo> tabs = LauncherUtilsKt.loadDrawerTabs();
        tabsContainer.setTabs(tabs);
        int selected = tabsContainer.selectedIndex;
        currentTab = selected == 0 ? null : tabs.get(selected - 1);
        showTab(currentTab);
        floatingHeader.setApps(allApps.toArray(new AppInfo[0]), true);
        appsCallbacks.onAppsUpdated();
    }

    @Override
    public void onTabSelected(DrawerFolderInfo tab) {
        currentTab = tab;
        showTab(tab);
    }

    /** Lists the tab's apps (every app for "All apps") and the folders put in that tab. */
    private void showTab(DrawerFolderInfo tab) {
        List<ItemInfo> items = new ArrayList<>(tab == null ? allApps : appsOf(tab.contents));
        int tabId = tab == null ? -1 : tab.tabId;
        for (DrawerFolderInfo folder : folders) {
            if (folder.tabIdForFolder == tabId) {
                items.add(folder);
            }
        }
        items.sort(new SortComparator(4));
        adapterHolders[0].adapter.setItems(allApps, items);
    }

    /** The listed apps that the entries of a drawer tab or folder name, hidden apps left out. */
    private List<AppInfo> appsOf(List<ShortcutInfo> entries) {
        Set<ComponentName> components = new HashSet<>();
        for (ShortcutInfo entry : entries) {
            ComponentName component = entry.getTargetComponent();
            if (component == null && entry.componentName != null) {
                component = ComponentName.unflattenFromString(entry.componentName);
            }
            if (component != null) {
                components.add(component);
            }
        }
        List<AppInfo> apps = new ArrayList<>();
        for (AppInfo app : allApps) {
            if (components.contains(app.componentName)) {
                apps.add(app);
            }
        }
        return apps;
    }

    /** Opens a drawer folder over the grid: its title and its apps, sorted by label. */
    @Override
    public void openFolder(DrawerFolderInfo folderInfo) {
        closeFolder();
        Folder folder = (Folder) LayoutInflater.from(getContext()).inflate(R.layout.drawer_folder, this, false);
        folder.folderName.setText(folderInfo.title);
        List<AppInfo> apps = appsOf(folderInfo.contents);
        apps.sort(new SortComparator(4));
        AllAppsAdapter adapter = new AllAppsAdapter();
        adapter.setApps(apps);
        folder.content.setLayoutManager(new GridLayoutManager(getContext(),
                launcher.getDeviceProfile().inv.numDrawerColumns));
        folder.content.setAdapter(adapter);
        addView(folder);
        openFolder = folder;
    }

    /** Closes the open drawer folder, if any. */
    public void closeFolder() {
        if (openFolder != null) {
            openFolder.closeFolder();
            openFolder = null;
        }
    }

    /** Shows the drawer in ALL_APPS; on leaving it, closes an open folder and ends a search. */
    @Override
    public void onStateSet(LauncherState state) {
        boolean open = state == LauncherState.ALL_APPS;
        if (!open) {
            closeFolder();
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof AllAppsQsbLayout) {
                    ((AllAppsQsbLayout) getChildAt(i)).resetSearchView();
                }
            }
            getActiveRecyclerView().scrollToPosition(0);
        }
        setVisibility(open ? VISIBLE : GONE);
    }

    /** A swipe down while the list is at its top closes the drawer. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && openFolder == null
                && ev.getY() - downY > touchSlop && !getActiveRecyclerView().canScrollVertically(-1)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && openFolder != null) {
            // A tap beside the open folder closes it.
            closeFolder();
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop) {
            launcher.stateManager.goToState(LauncherState.NORMAL);
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /** The drawer's position indicator: the fast scroller's thumb beside the list. */
    public RecyclerViewFastScroller getIndicator() {
        return scroller;
    }

    public AllAppsRecyclerView getRecyclerView() {
        return adapterHolders[0].recyclerView;
    }

    /** The list the user sees; the drawer has one list, so it is always the personal one. */
    public AllAppsRecyclerView getActiveRecyclerView() {
        return adapterHolders[0].recyclerView;
    }

    /** One list of the drawer and the adapter that fills it. */
    public static final class AdapterHolder {
        public final AllAppsAdapter adapter;
        public final AllAppsRecyclerView recyclerView;

        public AdapterHolder(AllAppsAdapter adapter, AllAppsRecyclerView recyclerView) {
            this.adapter = adapter;
            this.recyclerView = recyclerView;
        }
    }
}
