/*
 * Paints an icon as a stack of two layers that share the drawable's bounds. A bounds change, an
 * alpha or a colour filter is passed on to each layer that has a drawable, and draw paints the
 * layers in array order, background first, so the foreground lands on top; a layer with a null
 * drawable is skipped in every pass.
 */
package com.android.launcher3;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

// Adaptive-style icon made of a background layer (holders[0]) and a foreground layer (holders[1]), each filling the bounds.
public final class DynamicAdaptiveIconDrawable extends Drawable {
    public final LayerState state;

    public DynamicAdaptiveIconDrawable(Drawable background, Drawable foreground) {
        state = new LayerState(new LayerHolder[] {new LayerHolder(background), new LayerHolder(foreground)});
    }

    /**
     * Each layer gets the whole bounds, not an inset, so both layers line up exactly.
     */
    @Override
    protected void onBoundsChange(Rect bounds) {
        for (LayerHolder holder : state.holders) {
            if (holder.primary != null) holder.primary.setBounds(bounds);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        for (LayerHolder holder : state.holders) {
            if (holder.primary != null) holder.primary.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        for (LayerHolder holder : state.holders) {
            if (holder.primary != null) holder.primary.setAlpha(alpha);
        }
        // Only the layers changed, not this drawable's own state, so it asks its host to redraw.
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        for (LayerHolder holder : state.holders) {
            if (holder.primary != null) holder.primary.setColorFilter(colorFilter);
        }
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /** The layers, back to front. */
    public static final class LayerState {
        public final LayerHolder[] holders;

        public LayerState(LayerHolder[] holders) {
            this.holders = holders;
        }
    }

    /** One layer and the drawable that paints it. */
    public static final class LayerHolder {
        public final Drawable primary;

        public LayerHolder(Drawable primary) {
            this.primary = primary;
        }
    }
}
