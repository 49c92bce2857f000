/*
 * A Runnable that marks the workspace as placing an item, then passes the pending item, its pixel
 * position, the workspace's target cell and the item's spans to the pending-item handler.
 */
package com.android.launcher3;

public final class WorkspaceItemPlacementTask implements Runnable {
  public final PendingItemInfo container;

  public final ItemInfo info;

  public final Workspace workspace;

  public final long pixelX;

  public final long pixelY;

  public WorkspaceItemPlacementTask(Workspace workspace, PendingItemInfo container, long pX,
      long pY, ItemInfo info) {
    this.workspace = workspace;
    this.container = container;
    this.pixelX = pX;
    this.pixelY = pY;
    this.info = info;
  }

  @Override
  public void run() {
    // Set before the handler call, so the flag is already true while the item is being added.
    workspace.placingItem = true;
    // targetCell is read when the task runs, not when it is created.
    workspace.pendingItemHandler
        .addPendingItem(container, pixelX, pixelY, workspace.targetCell, info.spanX,
            info.spanY);
  }
}
