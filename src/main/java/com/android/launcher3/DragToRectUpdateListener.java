/*
 * On each animator frame, reads the animated fraction and writes translation, scale and alpha onto
 * the drag layer's content view. Position follows the motion interpolator and alpha follows the
 * alpha interpolator; if either interpolator is null, it falls back to the raw fraction. Scale
 * always follows the raw fraction. When the drag layer has an anchor view, the horizontal position
 * also shifts by that view's scaled scroll offset. Both per-axis start factors are fixed at 1, so
 * the start scale is the same on both axes.
 */
package com.android.launcher3;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.android.launcher3.dragndrop.DragLayer;

/** Moves, scales and fades the drag layer's content view from one rect to another as the animation runs. */
public final class DragToRectUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final DragView view;

    public final float initialScale;

    public final float initialScaleYFactor;

    public final float finalScaleX;

    public final Rect toRect;

    public final float finalAlpha;

    public final float initialAlpha;

    public final Interpolator motionInterpolator;

    public final DragLayer dragLayer;

    public final float finalScaleY;

    public final Interpolator alphaInterpolator;

    public final Rect fromRect;

    public final float initialScaleXFactor;

    /**
     * The float arguments map as follows: f is the start scale, f2 and f3 are the end scales on x
     * and y, f4 is the end alpha and f5 is the start alpha. The rect argument is the source
     * position and rect2 is the target.
     */
    public DragToRectUpdateListener(DragLayer dragLayer, DragView view, Interpolator interpolator, DecelerateInterpolator decelerateInterpolator, float f, float f2, float f3, float f4, float f5, Rect rect, Rect rect2) {
        this.dragLayer = dragLayer;
        this.view = view;
        this.alphaInterpolator = interpolator;
        this.motionInterpolator = decelerateInterpolator;
        this.initialScale = f;
        this.initialScaleXFactor = 1.0f;
        this.initialScaleYFactor = 1.0f;
        this.finalScaleX = f2;
        this.finalScaleY = f3;
        this.finalAlpha = f4;
        this.initialAlpha = f5;
        this.fromRect = rect;
        this.toRect = rect2;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float f;
        float f2 = this.initialScaleYFactor;
        float f3 = this.initialScale;
        float f4 = this.initialScaleXFactor;
        // The animator must produce Float values, such as those from ValueAnimator.ofFloat; any
        // other type fails this cast.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        View view = this.view;
        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();
        Interpolator interpolator = this.alphaInterpolator;
        if (interpolator == null) {
            f = floatValue;
        } else {
            f = interpolator.getInterpolation(floatValue);
        }
        Interpolator interpolator2 = this.motionInterpolator;
        float motionProgress = floatValue;
        if (interpolator2 != null) {
            motionProgress = interpolator2.getInterpolation(floatValue);
        }
        float f5 = f4 * f3;
        float f6 = f2 * f3;
        // Interpolates linearly from the start scale to the end scale. For example, a fraction of
        // 0.25 from 0.5 to 1 gives 1*0.25 + 0.75*0.5 = 0.625.
        float f7 = (this.finalScaleX * floatValue) + ((1.0f - floatValue) * f5);
        float f8 = (floatValue * this.finalScaleY) + ((1.0f - floatValue) * f6);
        float lerp = LauncherUtilsKt.lerp(1.0f, f, this.initialAlpha, this.finalAlpha * f);
        // Shifts the source corner by half the size change from scaling. For example, a width of
        // 100 at start scale 1.2 adds (0.2*100)/2 = 10 px to fromRect.left.
        float f9 = (((f5 - 1.0f) * ((float) measuredWidth)) / 2.0f) + ((float) this.fromRect.left);
        float f10 = (((f6 - 1.0f) * ((float) measuredHeight)) / 2.0f) + ((float) this.fromRect.top);
        float f11 = ((float) this.toRect.left) - f9;
        float f12 = ((float) this.toRect.top) - f10;
        // The distance to travel is rounded to whole pixels before it is added, and the sum is
        // then truncated to an int.
        int x = (int) (f9 + Math.round(f11 * motionProgress));
        int y = (int) (f10 + Math.round(f12 * motionProgress));
        DragLayer dragLayer = this.dragLayer;
        View view3 = dragLayer.anchorView;
        // Horizontal offset caused by the anchor view scrolling since the drag started
        int scrollX = view3 == null ? 0 : (int) (((float) (dragLayer.anchorX - view3.getScrollX())) * view3.getScaleX());
        // Subtracts the content view's own scroll, so the translation is measured from its
        // scrolled origin.
        int translationX = x - dragLayer.contentView.getScrollX() + scrollX;
        int translationY = y - dragLayer.contentView.getScrollY();
        dragLayer.contentView.setTranslationX(translationX);
        this.dragLayer.contentView.setTranslationY(translationY);
        this.dragLayer.contentView.setScaleX(f7);
        this.dragLayer.contentView.setScaleY(f8);
        this.dragLayer.contentView.setAlpha(lerp);
    }
}
