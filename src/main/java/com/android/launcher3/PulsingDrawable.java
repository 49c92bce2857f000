/*
 * Bitmap drawable that, when given a clock state, draws the state's base drawable on top of the
 * bitmap, scaled about its center, and ticks once per second. Draw and run form a loop: each draw
 * queues run for the next whole second. Run then either invalidates, which leads to another draw,
 * or queues itself again when updateLevels reports no change.
 */
package com.android.launcher3;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public final class PulsingDrawable extends FastBitmapDrawable implements Runnable {
    public ClockIconDrawableState state;

    public PulsingDrawable(Bitmap bitmap, ClockIconDrawableState state) {
        super(bitmap, 0);
        this.state = state;
    }

    @Override
    public final void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.draw(canvas);
        if (this.state != null) {
            ClockIconDrawableState clockIconDrawableState = this.state;
            clockIconDrawableState.updateLevels();
            Rect bounds = getBounds();
            ClockIconDrawableState clockIconDrawableState2 = this.state;
            Intrinsics.checkNotNull(clockIconDrawableState2);
            float f = clockIconDrawableState2.scale;
            ClockIconDrawableState clockIconDrawableState3 = this.state;
            Intrinsics.checkNotNull(clockIconDrawableState3);
            // Saving before the scale and restoring to this count keeps the scale from affecting
            // later drawing on the canvas.
            int saveCount = canvas.save();
            canvas.scale(f, clockIconDrawableState3.scale, bounds.exactCenterX(), bounds.exactCenterY());
            ClockIconDrawableState clockIconDrawableState4 = this.state;
            Intrinsics.checkNotNull(clockIconDrawableState4);
            Drawable drawable = clockIconDrawableState4.baseDrawable;
            if (drawable != null) {
                drawable.draw(canvas);
            }
            canvas.restoreToCount(saveCount);
            // Removing the pending run first keeps a single tick queued, because draw can also
            // happen for reasons other than the tick.
            unscheduleSelf(this);
            // Example: at an uptime of 12345 ms, the next run is at 12345 - 345 + 1000 = 13000.
            long uptimeMillis = SystemClock.uptimeMillis();
            // Run again at the start of the next full second
            scheduleSelf(this, uptimeMillis - uptimeMillis % 1000L + 1000L);
        }
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        Intrinsics.checkNotNullParameter(rect, "bounds");
        super.onBoundsChange(rect);
        ClockIconDrawableState clockIconDrawableState = this.state;
        Drawable drawable = clockIconDrawableState != null ? clockIconDrawableState.baseDrawable : null;
        // The base drawable takes the same bounds, so the scale in draw is centered on both.
        if (drawable != null) {
            drawable.setBounds(rect);
        }
    }

    @Override
    public final void run() {
        boolean changed = false;
        ClockIconDrawableState clockIconDrawableState = this.state;
        if (clockIconDrawableState != null) {
            changed = true;
            // When updateLevels returns false there is nothing to redraw, so only the next tick is
            // queued.
            if (!clockIconDrawableState.updateLevels()) {
                changed = false;
            }
        }
        if (changed) {
            invalidateSelf();
            return;
        }
        unscheduleSelf(this);
        long uptimeMillis = SystemClock.uptimeMillis();
        scheduleSelf(this, uptimeMillis - uptimeMillis % 1000L + 1000L);
    }
}
