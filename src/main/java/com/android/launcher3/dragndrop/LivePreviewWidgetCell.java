package com.android.launcher3.dragndrop;

import android.appwidget.AppWidgetProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import com.android.launcher3.Launcher;

/** Draws a widget's live view (its RemoteViews) into a bitmap, as the widget's preview. */
public final class LivePreviewWidgetCell {
    private LivePreviewWidgetCell() {
    }

    /**
     * The views laid out at most maxWidth wide (the provider's minimum height, where it gives one)
     * and drawn; outSize[0] receives the width. Null when the views can't be shown.
     */
    public static Bitmap render(Launcher launcher, RemoteViews views, AppWidgetProviderInfo info,
            int maxWidth, int[] outSize) {
        View view;
        try {
            view = views.apply(launcher, new FrameLayout(launcher));
        } catch (RuntimeException e) {
            return null;
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(Math.max(1, maxWidth), View.MeasureSpec.AT_MOST),
                info.minHeight > 0 ? View.MeasureSpec.makeMeasureSpec(info.minHeight, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        outSize[0] = width;
        return bitmap;
    }
}
