/*
 * Paints a view into a supplied canvas. It scales the canvas, fills it with a fixed background
 * color, then draws the view on top.
 */
package com.android.launcher3;

import android.graphics.Canvas;
import android.view.View;

import java.util.function.Consumer;

public final class CanvasDrawConsumer implements Consumer {
    public final float scale = 1.0f;
    public final int backgroundColor = -16777216;
    public final View view;

    public CanvasDrawConsumer(View view) {
        this.view = view;
    }

    @Override
    public final void accept(Object obj) {
        // Any argument that is not a Canvas throws ClassCastException.
        Canvas canvas = (Canvas) obj;
        canvas.scale(this.scale, this.scale);
        int i = this.backgroundColor;
        // A zero color would skip the fill; with the fixed nonzero value here, the fill always
        // runs.
        if (i != 0) {
            canvas.drawColor(i);
        }
        View view = this.view;
        if (view != null) {
            view.draw(canvas);
        }
    }
}
