package com.android.launcher3;

/** Applies edits of items (title, icon) to the launcher's model, which then rebinds what it shows. */
public final class ModelWriter {
    private final LauncherModel model;

    public ModelWriter(LauncherModel model) {
        this.model = model;
    }

    /** Called after an item's title or icon changed. */
    public void updateItem(ItemInfo item) {
        model.forceReload(-1);
    }
}
