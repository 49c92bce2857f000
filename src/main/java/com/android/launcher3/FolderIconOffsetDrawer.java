/*
 * Draw callback that paints a folder icon's folderDrawable shifted by a fixed offset.
 */
package com.android.launcher3;

import android.graphics.Canvas;

import com.android.launcher3.folder.FolderIcon;

/** Draws the folder icon's drawable onto a canvas at an offset. */
public final class FolderIconOffsetDrawer implements FolderDrawable.DrawCallback {

    public final FolderIcon folderIcon;
    public final float offsetX;
    public final float offsetY;

    @Override
    public final void draw(Canvas canvas) {
        // Restoring to the saved count undoes the translate, so later drawing on the same canvas
        // is not shifted.
        int saveCount = canvas.save();
        canvas.translate(offsetX, offsetY);
        folderIcon.folderDrawable.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    public FolderIconOffsetDrawer(float offsetX, float offsetY, FolderIcon folderIcon) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.folderIcon = folderIcon;
    }
}
