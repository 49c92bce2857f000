package com.android.launcher3;

import android.graphics.Bitmap;

/** Told when the preview of an item being placed is drawn, with its top-left on the drag layer. */
public interface PreviewCallback {
    void onPreviewDrawn(Bitmap preview, int x, int y);
}
