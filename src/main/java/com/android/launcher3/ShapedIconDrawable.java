package com.android.launcher3;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

// Draws an icon's background and foreground layers clipped to an icon shape path given on a 100 x 100 box.
public final class ShapedIconDrawable extends Drawable {
    private static final float SHAPE_SIZE = 100f;

    private final Drawable background;
    private final Drawable foreground;
    private final Path shape;
    private final Path scaledShape = new Path();
    private final Matrix matrix = new Matrix();

    public ShapedIconDrawable(Drawable background, Drawable foreground, Path shape) {
        this.background = background;
        this.foreground = foreground;
        this.shape = shape;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        matrix.setScale(bounds.width() / SHAPE_SIZE, bounds.height() / SHAPE_SIZE);
        matrix.postTranslate(bounds.left, bounds.top);
        shape.transform(matrix, scaledShape);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int saveCount = canvas.save();
        canvas.clipPath(scaledShape);
        // The layers may be shared with other drawables, so their bounds are set on every draw.
        background.setBounds(bounds);
        background.draw(canvas);
        foreground.setBounds(bounds);
        foreground.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAlpha(int alpha) {
        background.setAlpha(alpha);
        foreground.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        background.setColorFilter(colorFilter);
        foreground.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Everything outside the shape stays transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
