/*
 * Builds a preview bitmap for the item in the view's tag and hands it to the launcher's preview
 * controller. For widget items it renders from remoteViews when set, otherwise from the widget
 * renderer, then narrows the bounds and derives a scale from them. For app items it scales the
 * full-resolution icon to the device icon size and computes centred badge bounds. draw sets
 * previewSize, which transform needs. Until draw has run, or for app items, transform defers to
 * the base class.
 */
package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RemoteViews;

import com.android.launcher3.dragndrop.LivePreviewWidgetCell;

import projekt.launcher.R;

/**
 * Renders the preview of the widget or shortcut item held in the view's tag.
 */
public final class WidgetPreviewRenderer extends BaseRenderer {

    public final ItemInfo itemInfo;
    public RemoteViews remoteViews;
    public int[] previewSize;

    public WidgetPreviewRenderer(View view) {
        super(view);
        itemInfo = (ItemInfo) view.getTag();
    }

    @Override
    public final Bitmap transform(Bitmap bitmap) {
        // Example: with previewSize 400x200, padding 20 and a 100x100 bitmap, the canvas is
        // 380x180 and the ratio is min(3.8, 1.8) = 1.8. That gives a 180x180 image placed at
        // offset (110, 10).
        if (itemInfo instanceof AppItemInfo || previewSize == null) {
            return super.transform(bitmap);
        }

        int width = previewSize[0];
        int height = previewSize[1];
        // ALPHA_8 keeps only the alpha channel, so the result holds the preview's shape and not
        // its colours.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);

        Rect fromRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        int canvasWidth = width - padding;
        int canvasHeight = height - padding;
        float ratio = Math.min(
                (float) canvasWidth / bitmap.getWidth(),
                (float) canvasHeight / bitmap.getHeight()
        );
        int w = (int) (bitmap.getWidth() * ratio);
        int h = (int) (bitmap.getHeight() * ratio);
        Rect toRect = new Rect(0, 0, w, h);
        toRect.offset((width - w) / 2, (height - h) / 2);

        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, fromRect, toRect, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    public final void draw(Rect bounds,
                     int canvasWidth, int canvasHeight,
                     Point origin,
                     PreviewOptions options,
                     PreviewCallback cb) {
        Launcher launcher = Launcher.getLauncher(view.getContext());
        ContextComponent component = ContextComponent.of(launcher);
        // previewSize is kept in a field so that a later transform call can size its output to the
        // item.
        previewSize = launcher.workspace.getItemSize(itemInfo);

        Point drawPadding = null;
        Bitmap preview;
        float scale;
        Rect badgeBounds = null;

        if (itemInfo instanceof WidgetItemInfo) {
            WidgetItemInfo widgetItemInfo = (WidgetItemInfo) itemInfo;
            // The render may be up to 25% wider than the canvas but never wider than the item. A
            // 200 px canvas allows 250, or less if previewSize[0] is smaller.
            int allowedWidth = Math.min((int) (canvasWidth * 1.25f), previewSize[0]);
            // This one-element array receives the width that the chosen renderer actually
            // produced.
            int[] outSize = new int[1];
            Bitmap native_preview = null;

            // Try preview setup
            if (remoteViews != null) {
                native_preview = LivePreviewWidgetCell.render(
                        launcher, remoteViews, widgetItemInfo.provider, allowedWidth, outSize);
            }

            if (native_preview != null) {
                preview = native_preview;
            } else {
                preview = component.widgetRenderer.render(
                        launcher, widgetItemInfo.provider, allowedWidth, null, outSize
                );
            }

            int previewWidth = outSize[0];
            // A narrow preview shrinks the bounds evenly on both sides. For a 300x200 canvas and a
            // 200 px preview, the difference is 50, scaled to 50*200/300 = 33 on a wide canvas, so
            // each side moves in by 33.
            if (previewWidth < canvasWidth) {
                int difference = (canvasWidth - previewWidth) / 2;
                if (canvasWidth > canvasHeight) {
                    difference = difference * canvasHeight / canvasWidth;
                }
                bounds.left += difference;
                bounds.right -= difference;
            }
            // The scale maps the bitmap's width onto the narrowed bounds.
            scale = (float) bounds.width() / preview.getWidth();
            launcher.previewController.post(new PreviewRefreshRunnable(
                    launcher, view));
        } else {
            Drawable unbadged = ((AppItemInfo) itemInfo)
                    .iconProvider.getFullResIcon(component.resolveInfo);

            IconBitmapProcessor iconProcessor = IconBitmapProcessor.of(launcher);
            preview = iconProcessor.createIconBitmap(unbadged);
            // The processor is recycled only after the bitmap has been created from it.
            iconProcessor.recycle();

            // Setup scale
            int iconSize = launcher.getDeviceProfile().iconSize;
            scale = (float) iconSize / preview.getWidth();

            // Calculate offsets
            int offset = cellSize / 2;
            drawPadding = new Point(offset, offset);
            DeviceProfile profile = launcher.getDeviceProfile();
            final int translate = launcher.getResources().getDimensionPixelSize(
                    R.dimen.widget_preview_shortcut_padding);
            bounds.left += translate;
            bounds.top += translate;
            badgeBounds = new Rect();
            // The badge is centred horizontally in the item. Vertically it is centred in the
            // height left after the top and bottom offsets. With height 200, icon 48 and offsets
            // 10 and 10, the top is (200-48-20)/2 = 66.
            badgeBounds.left = (previewSize[0] - iconSize) / 2;
            badgeBounds.right = badgeBounds.left + iconSize;

            badgeBounds.top = (previewSize[1] -
                    iconSize - profile.topOffset - profile.bottomOffset) / 2;
            badgeBounds.bottom = badgeBounds.top + iconSize;
        }

        // Registers this renderer as the workspace's active preview before drawing starts.
        launcher.workspace.activePreview = this;

        // Compensate for the scaled size of the preview
        int previewX = (origin.x + bounds.left)
                + (int) (((preview.getWidth() * scale) - preview.getWidth()) / 2);
        // As for x, half the growth from scaling is added: a height of 80 at scale 1.5 adds 20,
        // and a scale below 1 gives a negative shift.
        int previewY = (origin.y + bounds.top)
                + (int) (((preview.getHeight() * scale) - preview.getHeight()) / 2);

        // The same scale is passed for both axes, so the preview keeps its aspect ratio.
        launcher.previewController.drawPreview(
                preview, previewX, previewY,
                options, itemInfo,
                drawPadding, badgeBounds,
                scale, scale,
                cb);
    }
}
