package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** Makes the outline of a view's item while it is placed: the shape (alpha only) of its picture, padded. */
public class BaseRenderer {
    public final View view;
    /** The space the outline leaves around the picture, both sides together. */
    public final int padding;
    /** The space left around an icon's picture, both sides together. */
    public final int cellSize;

    public BaseRenderer(View view) {
        this.view = view;
        float density = view.getResources().getDisplayMetrics().density;
        padding = Math.round(4 * density);
        cellSize = Math.round(8 * density);
    }

    /** The bitmap's shape, padding/2 added on each side. */
    public Bitmap transform(Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth() + padding, bitmap.getHeight() + padding,
                Bitmap.Config.ALPHA_8);
        new Canvas(result).drawBitmap(bitmap, padding / 2f, padding / 2f, null);
        return result;
    }
}
