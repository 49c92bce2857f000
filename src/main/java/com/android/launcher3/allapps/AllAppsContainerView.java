package com.android.launcher3.allapps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.android.launcher3.AppInfo;
import com.android.launcher3.Launcher;

import java.util.List;

import projekt.launcher.ProjektLauncher;

/** The app drawer: a grid of the apps under the search bar views it holds. */
public class AllAppsContainerView extends FrameLayout {
    /** The drawer's lists; the first is the personal one, the one search results show in. */
    public final AdapterHolder[] adapterHolders;
    public final AllAppsCallbacks appsCallbacks = new AllAppsCallbacks();

    public AllAppsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Launcher launcher = Launcher.getLauncher(context);
        AllAppsRecyclerView recyclerView = new AllAppsRecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context,
                launcher.getDeviceProfile().inv.numDrawerColumns));
        AllAppsAdapter adapter = new AllAppsAdapter();
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        adapterHolders = new AdapterHolder[] {new AdapterHolder(adapter, recyclerView)};
        if (launcher instanceof ProjektLauncher) {
            ((ProjektLauncher) launcher).appsView = this;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated children (the search bar) get the drawer, now that its lists exist.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AllAppsCallbacks.ContainerAttachListener) {
                ((AllAppsCallbacks.ContainerAttachListener) child).onAllAppsAttached(this);
            }
        }
    }

    /** Shows the given apps and runs a search under way again over them. */
    public void setApps(List<AppInfo> apps) {
        adapterHolders[0].adapter.setApps(apps);
        appsCallbacks.onAppsUpdated();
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
