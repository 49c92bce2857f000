/*
 * Renders a view's background into a square, icon-sized bitmap and works out where that bitmap
 * sits over the drag layer and at what scale. createBitmap scales the background's padding rect to
 * the device icon size, framed by extra padding. computeScaleAndPosition maps the view into drag
 * layer coordinates, centers the bitmap over that rect horizontally and over the view vertically,
 * and returns the scale relative to icon size.
 */
package com.android.launcher3;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.android.launcher3.dragndrop.DragLayer;

public final class ViewIconBitmapFactory extends ViewBitmapBase {
    public final Point offset;

    public ViewIconBitmapFactory(View mView, Point offset) {
        super(mView);
        this.offset = offset;
    }

    @Override
    public final float computeScaleAndPosition(Bitmap mBitmap, int[] pos) {
        View view = this.view;
        Launcher launcher = Launcher.getLauncher(view.getContext());
        Rect rect = ViewBitmapBase.getBackgroundPadding(view.getBackground());
        // numColumns holds the width of the background's padding rect, used below as the content
        // width.
        int numColumns = rect.width();
        DragLayer dragLayer = launcher.dragLayer;
        dragLayer.getClass();
        // pos is reset to the origin before mapping; the mapped point and returned scale are the
        // base for both offsets below.
        pos[1] = 0;
        pos[0] = 0;
        float scale = LauncherUtilsKt.mapCoordinatesToAncestor(view, (View) dragLayer, pos, false);

        int paddingStart = view.getPaddingStart();
        Resources resources = view.getResources();
        // In RTL the start padding counts from the right, so it is turned into a left offset: view
        // width 200, rect width 120, padding 10 give 70.
        if (LauncherUtilsKt.isRtlLayout(resources)) {
            paddingStart = view.getWidth() - numColumns - paddingStart;
        }

        int xPos = paddingStart;
        int offsetX = pos[0];
        // Example: padding start 10, scale 1, rect width 120, bitmap width 100 and offset.x 5 give
        // 10 + 10 + 5 = 25, added to pos[0].
        float x = (xPos * scale) + (((numColumns * scale) - mBitmap.getWidth()) / 2)
                + offset.x;
        pos[0] = offsetX + Math.round(x);

        int offsetY = pos[1];
        // Vertically the bitmap is centered on the whole view height, not on the padding rect.
        float y = ((view.getHeight() * scale) - mBitmap.getHeight()) / 2.0F + offset.y;
        pos[1] = offsetY + Math.round(y);

        // Example: scale 2, rect width 120 and icon size 48 give 2 * 120 / 48 = 5.
        return (scale * numColumns) / launcher.getDeviceProfile().iconSize;
    }

    @Override
    public final Bitmap createBitmap() {
        View view = this.view;
        Drawable background = view.getBackground();
        Rect bounds = ViewBitmapBase.getBackgroundPadding(background);
        int iconSize = Launcher.getLauncher(view.getContext()).getDeviceProfile().iconSize;
        int padding = this.padding;

        // The padding is split between both sides by the translate below; integer halving puts any
        // odd extra pixel at the right and bottom.
        Bitmap bitmap = Bitmap.createBitmap(iconSize + padding, iconSize + padding, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate((float)(padding / 2), (float)(padding / 2));
        // Each axis is scaled on its own to fill iconSize, so a non-square rect is stretched.
        float scaleX = (float)iconSize / (float)bounds.width();
        float scaleY = (float)iconSize / (float)bounds.height();
        canvas.scale(scaleX, scaleY, 0.0F, 0.0F);
        // Applied after scaling, so this shift is in the background's own units.
        canvas.translate((float)bounds.left, (float)bounds.top);
        background.draw(canvas);

        return bitmap;
    }
}
