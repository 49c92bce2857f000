/*
 * Invalidates views on each animation frame, with type choosing how the target is read: type 0
 * redraws the parent of the host view that owns an item, and any other type redraws only a given
 * rectangle of a view.
 */
package com.android.launcher3;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

/**
 * Used for ValueAnimator AnimatorUpdateListeners
 */
public final class AnimationUpdateListener
        implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Only 0 is special; every other value takes the rectangle branch, which needs an
     * InvalidatingView target and a Rect payload, or the casts throw ClassCastException.
     */
    public final int type;
    public final Object target;
    public final Object payload;

    public AnimationUpdateListener(Object target, int type, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator va) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                ViewHost owner = ((ViewHost.Item) target).owner;
                ((View) owner.host.getParent()).invalidate();
                return;

            default:
                InvalidatingView view = (InvalidatingView) target;
                Rect bounds = (Rect) payload;
                view.invalidate(bounds);
        }
    }
}
