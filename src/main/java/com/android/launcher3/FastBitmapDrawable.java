/*
 * Draws one icon bitmap scaled to fill its bounds, with filtering and anti-aliasing on its paint.
 * A colour filter set from outside is kept in colorFilter, and updateFilter chooses what the paint
 * uses: a fully desaturated filter while disabled, otherwise the kept filter, so enabling the icon
 * again brings the outside filter back.
 */
package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

// Draws an icon bitmap stretched to the bounds; a disabled icon is drawn in grey.
public class FastBitmapDrawable extends Drawable {
    public final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    /**
     * The filter last given to setColorFilter, possibly null; kept so it can return once the icon
     * is enabled again.
     */
    private ColorFilter colorFilter;
    private boolean isDisabled;

    /** iconColor is the icon's dominant colour; this drawable does not tint by it. */
    public FastBitmapDrawable(Bitmap bitmap, int iconColor) {
        this.bitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
        }
    }

    public void setIsDisabled(boolean isDisabled) {
        // An unchanged state returns early, so no new grey filter is built and no redraw is asked
        // for.
        if (this.isDisabled != isDisabled) {
            this.isDisabled = isDisabled;
            updateFilter();
        }
    }

    private void updateFilter() {
        if (isDisabled) {
            ColorMatrix grey = new ColorMatrix();
            grey.setSaturation(0f);
            paint.setColorFilter(new ColorMatrixColorFilter(grey));
        } else {
            paint.setColorFilter(colorFilter);
        }
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return paint.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        updateFilter();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 when there is no bitmap tells the framework the drawable has no intrinsic size.
        return bitmap != null ? bitmap.getWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap != null ? bitmap.getHeight() : -1;
    }
}
