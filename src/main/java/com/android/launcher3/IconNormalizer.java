package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** Measures how much of its square an icon's visible pixels fill, to shrink oversized icons to a common size. */
public final class IconNormalizer {
    /** Share of the square that the visible part of an icon may cover before it is shrunk. */
    private static final float MAX_AREA_FACTOR = 375f / 576f;
    /** Pixels at or below this alpha count as transparent. */
    private static final int MIN_VISIBLE_ALPHA = 40;

    private final int mSize;
    private final Bitmap mBitmap;
    private final Canvas mCanvas;
    private final int[] mPixels;

    public IconNormalizer(int iconBitmapSize) {
        // Measuring at up to 96 px is precise enough and keeps the pixel scan short.
        mSize = Math.max(1, Math.min(iconBitmapSize, 96));
        mBitmap = Bitmap.createBitmap(mSize, mSize, Bitmap.Config.ALPHA_8);
        mCanvas = new Canvas(mBitmap);
        mPixels = new int[mSize * mSize];
    }

    /**
     * The factor that brings the drawable's visible area down to MAX_AREA_FACTOR of the square,
     * or 1 when it is already within it. outBounds, when given, receives the visible part as
     * fractions of the square. No mask shape is detected: path is not used and outMaskShape[0],
     * when given, is set to false.
     */
    public synchronized float getScale(Drawable d, RectF outBounds, Path path, boolean[] outMaskShape) {
        if (outMaskShape != null && outMaskShape.length > 0) {
            outMaskShape[0] = false;
        }
        mBitmap.eraseColor(0);
        Rect oldBounds = new Rect(d.getBounds());
        d.setBounds(0, 0, mSize, mSize);
        d.draw(mCanvas);
        d.setBounds(oldBounds);
        mBitmap.getPixels(mPixels, 0, mSize, 0, 0, mSize, mSize);

        int left = mSize, top = mSize, right = -1, bottom = -1;
        for (int y = 0; y < mSize; y++) {
            for (int x = 0; x < mSize; x++) {
                if ((mPixels[y * mSize + x] >>> 24) > MIN_VISIBLE_ALPHA) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            // Nothing visible: nothing to shrink.
            if (outBounds != null) {
                outBounds.set(0, 0, 0, 0);
            }
            return 1f;
        }
        if (outBounds != null) {
            outBounds.set((float) left / mSize, (float) top / mSize,
                    (float) (right + 1) / mSize, (float) (bottom + 1) / mSize);
        }
        float area = (float) (right - left + 1) * (bottom - top + 1) / (mSize * mSize);
        return area > MAX_AREA_FACTOR ? (float) Math.sqrt(MAX_AREA_FACTOR / area) : 1f;
    }
}
