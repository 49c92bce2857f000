package com.android.launcher3;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** Draws a widget's preview picture into a bitmap of at most a given width. */
public final class WidgetRenderer {
    /**
     * The preview (null: the provider's preview image, else its icon, else the default icon),
     * scaled down to maxWidth; outSize[0] receives the width drawn.
     */
    public Bitmap render(Context context, AppWidgetProviderInfo info, int maxWidth, Drawable preview, int[] outSize) {
        int density = context.getResources().getDisplayMetrics().densityDpi;
        Drawable drawable = preview != null ? preview : info.loadPreviewImage(context, density);
        if (drawable == null) {
            drawable = info.loadIcon(context, density);
        }
        if (drawable == null) {
            drawable = context.getPackageManager().getDefaultActivityIcon();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        float scale = Math.min(1f, (float) Math.max(1, maxWidth) / width);
        int outWidth = Math.max(1, Math.round(width * scale));
        int outHeight = Math.max(1, Math.round(height * scale));
        Bitmap bitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, outWidth, outHeight);
        drawable.draw(new Canvas(bitmap));
        outSize[0] = outWidth;
        return bitmap;
    }
}
