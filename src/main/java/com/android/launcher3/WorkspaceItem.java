package com.android.launcher3;

import android.view.View;
import android.view.ViewGroup;

/** An item standing in a desktop or dock page: its view, its page and cell, and the row that stores it. */
public final class WorkspaceItem {
    public final View view;
    public final ItemInfo info;
    public CellLayout container;
    public int cellX;
    public int cellY;

    public WorkspaceItem(View view, ItemInfo info, CellLayout container) {
        this.view = view;
        this.info = info;
        this.container = container;
        this.cellX = info.cellX;
        this.cellY = info.cellY;
    }

    /** Moves the view into its cell of its page and writes the new place to the home-screen database. */
    public void updatePosition() {
        Launcher launcher = Launcher.getLauncher(view.getContext());
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addViewToCell(view, cellX, cellY);
        boolean inDock = container.getParent() != launcher.workspace;
        int screen = inDock ? Math.max(0, ((ViewGroup) container.getParent()).indexOfChild(container))
                : launcher.workspace.indexOfChild(container);
        launcher.getModelWriter().moveItemInDatabase(launcher, info,
                inDock ? ItemInfo.CONTAINER_HOTSEAT : ItemInfo.CONTAINER_DESKTOP, screen, cellX, cellY);
    }
}
