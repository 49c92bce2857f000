package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

/** Draws the preview of an item being placed into one bitmap on the main thread and hands it on. */
public final class PreviewController extends Handler {
    public PreviewController() {
        super(Looper.getMainLooper());
    }

    /**
     * The preview scaled by scaleX and scaleY, or, for an app (badgeBounds given), fitted into
     * badgeBounds of the item; drawPadding (null: none) is added around it. x and y are the
     * preview's top-left on the drag layer. The options and the item don't change the drawing yet.
     */
    public void drawPreview(Bitmap preview, int x, int y, PreviewOptions options, ItemInfo info,
            Point drawPadding, Rect badgeBounds, float scaleX, float scaleY, PreviewCallback cb) {
        int padX = drawPadding == null ? 0 : drawPadding.x;
        int padY = drawPadding == null ? 0 : drawPadding.y;
        Rect dest = badgeBounds != null ? new Rect(badgeBounds) : new Rect(0, 0,
                Math.round(preview.getWidth() * scaleX), Math.round(preview.getHeight() * scaleY));
        dest.offset(padX, padY);
        Bitmap result = Bitmap.createBitmap(Math.max(1, dest.right + padX), Math.max(1, dest.bottom + padY),
                Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(preview, null, dest, new Paint(Paint.FILTER_BITMAP_FLAG));
        if (cb != null) {
            cb.onPreviewDrawn(result, x - padX, y - padY);
        }
    }
}
