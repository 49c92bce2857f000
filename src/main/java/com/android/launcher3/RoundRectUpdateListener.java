/*
 * Animation listener that, on each frame, interpolates a float array between start and end values
 * and appends a rounded rectangle built from it to a shared path. Entries 0 to 3 of the
 * interpolated array are the rectangle's left, top, right and bottom as Path.addRoundRect takes
 * them, and entries 4 and 5 are two radii. The holder's radii array is overwritten in place on
 * every frame rather than reallocated.
 */
package com.android.launcher3;

import android.animation.FloatArrayEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Path;

public final class RoundRectUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FloatArrayEvaluator evaluator;
    public final float[] endRadii;
    public final Path path;
    public final RoundRectShape.ShapeHolder shapeHolder;
    public final float[] startRadii;

    public RoundRectUpdateListener(
            RoundRectShape.ShapeHolder shapeHolder,
            FloatArrayEvaluator evaluator,
            float[] startRadii,
            float[] endRadii,
            Path path) {

        this.shapeHolder = shapeHolder;
        this.evaluator = evaluator;
        this.startRadii = startRadii;
        this.endRadii = endRadii;
        this.path = path;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Path path = this.path;
        RoundRectShape.ShapeHolder holder = this.shapeHolder;
        holder.getClass();
        // The animator must produce Float values, used as the evaluator's fraction; any other type
        // makes the cast throw.
        Object av = animation.getAnimatedValue();
        float[] value =
                this.evaluator.evaluate(
                        ((Float) av).floatValue(), this.startRadii, this.endRadii);
        float f = value[0];
        float f2 = value[1];
        float f3 = value[2];
        float f4 = value[3];
        float topLeftRadius = value[4];
        float bottomLeftRadius = value[5];
        // Corner radii pairs: indices 4 and 5 take the second radius, all others the first
        float[] fArr = holder.radii;
        // For example, an interpolated value [0, 0, 100, 50, 8, 4] gives radii [8, 8, 8, 8, 4, 4,
        // 8, 8], the x and y radius of each corner, where only the bottom-right corner in Path's
        // corner order takes the second radius.
        fArr[0] = topLeftRadius;
        fArr[1] = topLeftRadius;
        fArr[2] = topLeftRadius;
        fArr[3] = topLeftRadius;
        fArr[4] = bottomLeftRadius;
        fArr[5] = bottomLeftRadius;
        fArr[6] = topLeftRadius;
        fArr[7] = topLeftRadius;
        // The listener never resets the path, so each frame adds another contour to it.
        path.addRoundRect(f, f2, f3, f4, fArr, Path.Direction.CW);
    }
}
