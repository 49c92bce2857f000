/*
 * Ties an event-bus listener to one page of a paged view: any event marks it active, and detaching
 * marks it inactive and removes it from the launcher's bus.
 */
package com.android.launcher3;

import android.view.ViewGroup;

public class PagedViewListener implements LauncherEventBus.Listener {
    public final int pageIndex;
    public final ViewGroup container;

    public PagedViewListener(int i, PagedView pagedView) {
        this.container = pagedView;
        this.pageIndex = i;
    }

    // Implemented by subclasses.
    public void setActive(boolean z) {
        throw null;
    }

    @Override
    public final void onDetach() {
        setActive(false);
        // The container's context must resolve to a Launcher whose bus holds this listener.
        Launcher launcher = Launcher.getLauncher(this.container.getContext());
        launcher.eventBus.listeners.remove(this);
    }

    @Override
    public final void onEvent(EventOrigin.Kind kind, EventData data) {
        setActive(true);
    }
}
