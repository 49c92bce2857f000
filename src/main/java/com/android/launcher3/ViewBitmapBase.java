package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Makes the bitmap shown under the finger while a view is dragged, and says where it goes and how
 * large it is drawn against the launcher's icon size.
 */
public abstract class ViewBitmapBase {
    public final View view;
    /** Room around the drawn content, in pixels, so an outline drawn around it is not cut off. */
    public final int padding;

    public ViewBitmapBase(View view) {
        this.view = view;
        this.padding = Math.round(2 * view.getResources().getDisplayMetrics().density);
    }

    /** The area the drawable paints, from (0, 0); its own size when it has no bounds yet. */
    public static Rect getBackgroundPadding(Drawable drawable) {
        Rect bounds = drawable.copyBounds();
        if (bounds.isEmpty()) {
            bounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        } else {
            bounds.offsetTo(0, 0);
        }
        return bounds;
    }

    /**
     * Sets pos to where the bitmap's top-left goes in drag-layer coordinates and returns the scale
     * of the dragged view against the launcher's icon size.
     */
    public abstract float computeScaleAndPosition(Bitmap bitmap, int[] pos);

    /** The bitmap to drag. */
    public abstract Bitmap createBitmap();
}
