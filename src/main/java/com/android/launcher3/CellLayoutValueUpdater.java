/*
 * Feeds each animation frame into one slot of the layout's values array and redraws only that
 * slot's dirty rectangle, cancelling the animator once the holder's bitmap is cleared.
 */
package com.android.launcher3;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;

public final class CellLayoutValueUpdater
        implements ValueAnimator.AnimatorUpdateListener {

    public final CellLayout layout;
    public final BitmapHolder holder;
    public final int index;

    @Override
    public final void onAnimationUpdate(ValueAnimator va) {
        if ((Bitmap)holder.bitmap == null) {
            // Stop the animation once the bitmap is gone
            va.cancel();
            return;
        }

        // The animated value is cast to float, so the animator must produce floats; index picks
        // the matching entry in both values and dirtyRects.
        this.layout.values[this.index] = (float) va.getAnimatedValue();

        this.layout.invalidate(this.layout.dirtyRects[this.index]);
    }

    public CellLayoutValueUpdater(
            final CellLayout layout,
            final BitmapHolder holder,
            final int index
    ) {
        this.layout = layout;
        this.holder = holder;
        this.index = index;
    }
}
