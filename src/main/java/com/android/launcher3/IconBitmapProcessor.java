package com.android.launcher3;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

/** Draws icons into square bitmaps of the launcher icon size; one processor is kept for reuse. */
public final class IconBitmapProcessor {
    private static IconBitmapProcessor sPool;

    private final Context mContext;
    private final int mIconBitmapSize;
    private final Canvas mCanvas = new Canvas();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private IconBitmapProcessor(Context context) {
        mContext = context;
        mIconBitmapSize = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .getLauncherLargeIconSize();
    }

    /** Takes the pooled processor, or makes one; hand it back with recycle. */
    public static IconBitmapProcessor obtain(Context context) {
        synchronized (IconBitmapProcessor.class) {
            IconBitmapProcessor processor = sPool;
            if (processor != null) {
                sPool = null;
                return processor;
            }
        }
        return new IconBitmapProcessor(context.getApplicationContext());
    }

    public static IconBitmapProcessor of(Context context) {
        return obtain(context);
    }

    public static IconBitmapProcessor getInstance(Context context) {
        return obtain(context);
    }

    /** Returns the processor to the pool; it must not be used afterwards. */
    public void recycle() {
        synchronized (IconBitmapProcessor.class) {
            sPool = this;
        }
    }

    private IconNormalizer mNormalizer;

    /** The measurer of how much of the square an icon fills, made on first use. */
    public IconNormalizer getNormalizer() {
        if (mNormalizer == null) {
            mNormalizer = new IconNormalizer(mIconBitmapSize);
        }
        return mNormalizer;
    }

    /** Like createIconBitmap, with the drawing shrunk (or grown) about the centre by scale. */
    public Bitmap createScaledIconBitmap(Drawable icon, float scale) {
        Bitmap full = createIconBitmap(icon);
        int size = mIconBitmapSize;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        mCanvas.setBitmap(bitmap);
        mCanvas.save();
        mCanvas.scale(scale, scale, size / 2f, size / 2f);
        mCanvas.drawBitmap(full, 0, 0, mPaint);
        mCanvas.restore();
        mCanvas.setBitmap(null);
        full.recycle();
        return bitmap;
    }

    /** Draws the drawable, kept in proportion and centred, into a new icon-sized bitmap. */
    public Bitmap createIconBitmap(Drawable icon) {
        int size = mIconBitmapSize;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        int width = icon.getIntrinsicWidth();
        int height = icon.getIntrinsicHeight();
        int drawWidth = size;
        int drawHeight = size;
        if (width > 0 && height > 0) {
            // The longer side fills the bitmap; the shorter one keeps the drawable's ratio.
            if (width > height) {
                drawHeight = size * height / width;
            } else {
                drawWidth = size * width / height;
            }
        }
        Rect oldBounds = new Rect(icon.getBounds());
        int left = (size - drawWidth) / 2;
        int top = (size - drawHeight) / 2;
        icon.setBounds(left, top, left + drawWidth, top + drawHeight);
        mCanvas.setBitmap(bitmap);
        icon.draw(mCanvas);
        mCanvas.setBitmap(null);
        icon.setBounds(oldBounds);
        return bitmap;
    }

    /**
     * The icon with the work-profile badge of its user, drawn at the icon size (with a soft
     * shadow when withShadow), and its average colour.
     */
    public BitmapInfo createBadgedIconBitmap(Drawable icon, UserHandle user, boolean withShadow) {
        Bitmap bitmap = createIconBitmap(mContext.getPackageManager().getUserBadgedIcon(icon, user));
        if (withShadow) {
            bitmap = createIconBitmap(bitmap, true, false, true);
        }
        Bitmap pixel = Bitmap.createScaledBitmap(bitmap, 1, 1, true);
        int color = pixel.getPixel(0, 0) | 0xFF000000;
        pixel.recycle();
        return new BitmapInfo(bitmap, color);
    }

    /**
     * Redraws an icon bitmap at the icon size: with a soft shadow under it (for icons over the
     * wallpaper), clipped to a circle, and recycling the source when it is no longer needed.
     * A null source gives null.
     */
    public Bitmap createIconBitmap(Bitmap source, boolean withShadow, boolean circleMask, boolean recycleSource) {
        if (source == null) {
            return null;
        }
        int size = mIconBitmapSize;
        Bitmap icon = createIconBitmap(new BitmapDrawable(mContext.getResources(), source));
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        mCanvas.setBitmap(result);
        if (circleMask) {
            Path circle = new Path();
            circle.addCircle(size / 2f, size / 2f, size / 2f, Path.Direction.CW);
            mCanvas.clipPath(circle);
        }
        if (withShadow) {
            // The icon's blurred alpha, a little below it, drawn in translucent black.
            Paint blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            blurPaint.setMaskFilter(new BlurMaskFilter(size / 48f + 1f, BlurMaskFilter.Blur.NORMAL));
            int[] offset = new int[2];
            Bitmap shadow = icon.extractAlpha(blurPaint, offset);
            Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            shadowPaint.setColor(0x40000000);
            mCanvas.drawBitmap(shadow, offset[0], offset[1] + size / 64f, shadowPaint);
            shadow.recycle();
        }
        mCanvas.drawBitmap(icon, 0, 0, mPaint);
        mCanvas.setBitmap(null);
        icon.recycle();
        if (recycleSource) {
            source.recycle();
        }
        return result;
    }

    /** The drawable drawn at the icon size; null gives null. */
    public Bitmap getBitmap(Drawable icon) {
        return icon == null ? null : createIconBitmap(icon);
    }
}
