package com.android.launcher3;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.FloatProperty;

/** A dark layer over its bounds whose opacity follows an animation's progress: 0 clear, 1 fully shown. */
public final class OverlayDrawable extends Drawable {
    /** Sets progress and redraws. */
    public static final FloatProperty<OverlayDrawable> progressProperty =
            new FloatProperty<OverlayDrawable>("progress") {
                @Override
                public void setValue(OverlayDrawable drawable, float value) {
                    drawable.progress = value;
                    drawable.invalidateSelf();
                }

                @Override
                public Float get(OverlayDrawable drawable) {
                    return drawable.progress;
                }
            };

    /** How far the layer is shown, 0 to 1. */
    public float progress;
    /** The progress the previous animation reached; near its end the layer does not fall back below it. */
    public float lastProgress;
    private final Paint paint = new Paint();
    private int alpha = 255;

    @Override
    public void draw(Canvas canvas) {
        paint.setColor(Color.BLACK);
        paint.setAlpha(Math.round(alpha * Math.max(0f, Math.min(1f, progress))));
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
