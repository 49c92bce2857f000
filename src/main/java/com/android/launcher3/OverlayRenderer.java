package com.android.launcher3;

import android.graphics.Canvas;

/** Something that paints an overlay onto a canvas at a given progress (0 = hidden, 1 = fully shown). */
public interface OverlayRenderer {
    void draw(float progress, Canvas canvas);

    /** Called to paint the overlay on top of a view's own content. */
    interface DrawCallback {
        void drawOverlay(Canvas canvas);
    }
}
