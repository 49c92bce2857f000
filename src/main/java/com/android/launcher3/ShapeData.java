/*
 * Holds a path shape as a start point, a closed flag and a list of curves.
 */
package com.android.launcher3;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public final class ShapeData {
    public PointF startPoint;
    public boolean closed;
    public final ArrayList curves;

    public ShapeData() {
        this.curves = new ArrayList<>();
    }

    /**
     * The curves are copied into a new ArrayList, so later changes to the passed list do not
     * affect this shape.
     */
    public ShapeData(PointF pointF, boolean closed, List<CurveData> curves) {
        startPoint = pointF;
        this.closed = closed;
        this.curves = new ArrayList<>(curves);
    }

    /**
     * The start point is created on first use and reused on later calls.
     */
    public final void setStartPoint(float x, float y) {
        if (startPoint == null) {
            startPoint = new PointF();
        }
        startPoint.set(x, y);
    }

    @Override
    public final String toString() {
        return "ShapeData{numCurves=" +
                curves.size() +
                "closed=" +
                closed +
                "}";
    }
}
