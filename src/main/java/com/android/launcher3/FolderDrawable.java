package com.android.launcher3;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The background of a folder icon: a filled circle in its bounds, in the folder background colour of
 * the settings (white while that is off); a DrawCallback draws it elsewhere.
 */
public final class FolderDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int alpha = 255;

    /** Draws the folder's drawable onto a canvas, e.g. at an offset. */
    public interface DrawCallback {
        void draw(Canvas canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        paint.setColor(projekt.launcher.App.ServiceLocatorKt.getPrefsManager().getFolderBackgroundColor());
        paint.setAlpha(paint.getAlpha() * alpha / 255);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(),
                Math.min(bounds.width(), bounds.height()) / 2f, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
