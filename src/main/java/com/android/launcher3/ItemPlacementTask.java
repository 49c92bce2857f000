/*
 * Runnable that moves a workspace item into a cell layout at the given cell coordinates and then
 * refreshes its position.
 */
package com.android.launcher3;

public final class ItemPlacementTask implements Runnable {
    public final WorkspaceItem item;
    public final CellLayout layout;
    public final int cellX;
    public final int cellY;

    public ItemPlacementTask(WorkspaceItem item, CellLayout layout, int cellX, int cellY) {
        this.item = item;
        this.layout = layout;
        this.cellX = cellX;
        this.cellY = cellY;
    }

    @Override
    public final void run() {
        // register the item with the layout it is moving into
        if (item.container != layout) {
            // Adding only when the container changes keeps the item from being added twice when it
            // is placed again within the same layout.
            layout.attachedItems.add(item);
        }
        item.container = layout;
        item.cellX = cellX;
        item.cellY = cellY;
        item.updatePosition();
    }
}
