package projekt.launcher.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A rounded panel showing a blurred bitmap (the wallpaper, through paint's shader, moved by
 * offsetX) under a tint colour; the dock's and the drawer's blurred backgrounds.
 */
public final class BlurDrawable extends Drawable {
    public Bitmap bitmap;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public int tintColor;
    public final Paint tintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Horizontal shift of the bitmap, following the wallpaper's scroll. */
    public float offsetX;
    /** Set while the shift changed and the panel waits to be drawn again. */
    public boolean dirty;
    private final RectF area = new RectF();
    private final Path path = new Path();
    private final Matrix matrix = new Matrix();
    private float[] radii = new float[8];
    private int alpha = 255;

    /** The corner radii: top left, top right, bottom right, bottom left. */
    public static final class CornerRadii {
        public final float topLeft, topRight, bottomRight, bottomLeft;

        public CornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
            this.topLeft = topLeft;
            this.topRight = topRight;
            this.bottomRight = bottomRight;
            this.bottomLeft = bottomLeft;
        }
    }

    public void setCornerRadii(CornerRadii corners) {
        radii = new float[] {corners.topLeft, corners.topLeft, corners.topRight, corners.topRight,
                corners.bottomRight, corners.bottomRight, corners.bottomLeft, corners.bottomLeft};
        invalidateSelf();
    }

    /** Places the panel between the given edges. */
    public void updateBounds(int left, float top, int right, float bottom) {
        area.set(left, top, right, bottom);
    }

    @Override
    public void draw(Canvas canvas) {
        if (area.isEmpty()) {
            area.set(getBounds());
        }
        path.reset();
        path.addRoundRect(area, radii, Path.Direction.CW);
        if (bitmap != null && paint.getShader() != null) {
            matrix.setTranslate(offsetX, 0);
            paint.getShader().setLocalMatrix(matrix);
            paint.setAlpha(alpha);
            canvas.drawPath(path, paint);
        }
        if (tintColor != 0) {
            tintPaint.setColor(tintColor);
            tintPaint.setAlpha(tintPaint.getAlpha() * alpha / 255);
            canvas.drawPath(path, tintPaint);
        }
        dirty = false;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        tintPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
