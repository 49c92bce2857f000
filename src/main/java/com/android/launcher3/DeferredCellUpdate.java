/*
 * Places an item at a fixed cell through the launcher and then clears the layout's updating flag.
 * Because the flag is cleared only after placement, it stays set while placeItemAt runs and stays
 * set if that call throws.
 */
package com.android.launcher3;

public final class DeferredCellUpdate implements Runnable {

    public final Launcher owner;
    public final int cellX;
    public final int cellY;
    public final ItemInfo item;
    public final CellLayout layout;

    public DeferredCellUpdate(Launcher owner, int cellX, int cellY, ItemInfo item, CellLayout layout) {
        this.owner = owner;
        this.cellX = cellX;
        this.cellY = cellY;
        this.item = item;
        this.layout = layout;
    }

    @Override
    public final void run() {
        owner.placeItemAt(cellX, cellY, item);
        layout.updating = false;
    }
}
