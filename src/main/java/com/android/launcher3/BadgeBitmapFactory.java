package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

// Draws rounded shapes with a soft shadow and a faint outline: the backing of notification badges, the dock shelf shadow and the search bars.
public final class BadgeBitmapFactory {
    private static final int SHADOW_COLOR = 0x40000000;
    private static final int OUTLINE_COLOR = 0x33000000;

    /** One shape: its fill colour, bounds, outline and shadow. */
    public static final class IconBuilderParams {
        /** Where render draws the shape; createBitmap sets it itself. */
        public final RectF bounds = new RectF();
        /** Fill inside the outline; 0 leaves the inside clear. */
        public final int color;
        /** Width of the outline around the shape. */
        public float strokeWidth;
        /** Blur radius of the shadow createBitmap draws; the shape is inset by it to leave room. */
        public float shadowRadius;
        /** Blur radius of the shadow render draws. */
        public float blurRadius;
        /** Corner radius of the shape render draws (callers show only its top corners). */
        public float topRadius;
        /** Radius of the area inside the outline of the last shape createBitmap drew. */
        public float dotRadius;

        /** Blur radius of the shadow build draws under a search bar's pill. */
        public float xScale;
        /** How far down that shadow falls below the pill. */
        public float yScale;
        /** Alpha (0 to 255) of that shadow. */
        public int scale;
        /** The shadow alpha of the other shapes, for callers that want the same. */
        public final int defaultScale = Color.alpha(SHADOW_COLOR);

        public IconBuilderParams(int color) {
            this.color = color;
        }

        /**
         * A width x height bitmap holding a pill with the given corner radius, filled with color,
         * over a shadow blurred by xScale, moved down by yScale and of alpha scale; bounds is set
         * to the pill, which is inset to leave the shadow room.
         */
        public Bitmap build(float radius, int width, int height) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bounds.set(xScale, xScale, width - xScale, height - xScale - yScale);
            float corner = Math.min(radius, Math.min(bounds.width(), bounds.height()) / 2);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.argb(scale, 0, 0, 0));
            if (xScale > 0) {
                paint.setMaskFilter(new BlurMaskFilter(xScale, BlurMaskFilter.Blur.NORMAL));
            }
            RectF shadow = new RectF(bounds);
            shadow.offset(0, yScale);
            canvas.drawRoundRect(shadow, corner, corner, paint);
            paint.setMaskFilter(null);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            paint.setColor(color);
            canvas.drawRoundRect(bounds, corner, corner, paint);
            canvas.setBitmap(null);
            return bitmap;
        }

        /**
         * A width x height bitmap holding the shape with the given corner radius, inset by
         * shadowRadius, with its shadow and outline.
         */
        public Bitmap createBitmap(float radius, int width, int height) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bounds.set(shadowRadius, shadowRadius, width - shadowRadius, height - shadowRadius);
            float corner = Math.min(radius, Math.min(bounds.width(), bounds.height()) / 2);
            dotRadius = Math.max(0, corner - strokeWidth);
            Canvas canvas = new Canvas(bitmap);
            draw(canvas, corner, shadowRadius);
            canvas.setBitmap(null);
            return bitmap;
        }

        /** Draws the shape in bounds onto the canvas, with corners of topRadius and a blurRadius shadow. */
        public void render(Canvas canvas) {
            draw(canvas, topRadius, blurRadius);
        }

        private void draw(Canvas canvas, float corner, float blur) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            if (blur > 0) {
                paint.setColor(SHADOW_COLOR);
                paint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
                canvas.drawRoundRect(bounds, corner, corner, paint);
                paint.setMaskFilter(null);
            }
            paint.setColor(OUTLINE_COLOR);
            canvas.drawRoundRect(bounds, corner, corner, paint);
            // The fill replaces what lies under it, so a clear colour leaves a hole inside the outline.
            RectF inner = new RectF(bounds);
            inner.inset(strokeWidth, strokeWidth);
            float innerCorner = Math.max(0, corner - strokeWidth);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            paint.setColor(color);
            canvas.drawRoundRect(inner, innerCorner, innerCorner, paint);
        }
    }
}
