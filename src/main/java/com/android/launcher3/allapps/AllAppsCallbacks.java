package com.android.launcher3.allapps;

import com.android.launcher3.SearchLayoutListener;

import java.util.ArrayList;

/** The drawer's listeners: the search bars told when the drawer's apps change. */
public final class AllAppsCallbacks {
    public final ArrayList<SearchLayoutListener> listeners = new ArrayList<>();

    /** Runs the search of each listening bar again over the new apps. */
    public void onAppsUpdated() {
        for (SearchLayoutListener listener : new ArrayList<>(listeners)) {
            listener.cancelPendingSearch();
        }
    }

    /** A view inside the drawer that is handed the drawer once it is inflated. */
    public interface ContainerAttachListener {
        void onAllAppsAttached(AllAppsContainerView appsContainerView);
    }
}
