package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Draws a shadow bitmap (two rounded corners and a middle) along an edge of any width: the left
 * and right halves at the ends, the middle column stretched between them.
 */
public final class ShadowRenderer {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /** The rows of the bitmap drawn and where they land; drawShadow sets them, drawShadowPart takes them as they are. */
    public final Rect srcRect = new Rect();
    public final RectF dstRect = new RectF();

    /** Draws the whole shadow with its top at top, from left to right. */
    public void drawShadow(Bitmap shadow, Canvas canvas, float left, float top, float right) {
        srcRect.top = 0;
        srcRect.bottom = shadow.getHeight();
        dstRect.top = top;
        dstRect.bottom = top + shadow.getHeight();
        drawShadowPart(shadow, canvas, left, right);
    }

    /** Draws the rows srcRect.top to srcRect.bottom of the shadow into dstRect's rows, from left to right. */
    public void drawShadowPart(Bitmap shadow, Canvas canvas, float left, float right) {
        int half = shadow.getWidth() / 2;
        float end = Math.max(left + half, right - half);
        srcRect.left = 0;
        srcRect.right = half;
        dstRect.left = left;
        dstRect.right = left + half;
        canvas.drawBitmap(shadow, srcRect, dstRect, paint);
        srcRect.left = half;
        srcRect.right = half + 1;
        dstRect.left = left + half;
        dstRect.right = end;
        canvas.drawBitmap(shadow, srcRect, dstRect, paint);
        srcRect.left = shadow.getWidth() - half;
        srcRect.right = shadow.getWidth();
        dstRect.left = end;
        dstRect.right = end + half;
        canvas.drawBitmap(shadow, srcRect, dstRect, paint);
    }
}
