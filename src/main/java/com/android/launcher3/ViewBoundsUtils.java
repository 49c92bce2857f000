/*
 * Maps a descendant view's bounds into an ancestor's coordinate space, taking into account each
 * level's position, scroll and transform matrix. A thread-local Matrix and RectF are reused, so
 * calls on a thread allocate nothing after the first.
 */
package com.android.launcher3;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class ViewBoundsUtils {

    public static final ThreadLocal<Matrix> MATRIX_CACHE = new ThreadLocal<>();
    public static final ThreadLocal<RectF> RECT_F_CACHE = new ThreadLocal<>();

    public static void computeDescendantRect(ViewGroup viewGroup, View view, Rect rect) {
        rect.set(0, 0, view.getWidth(), view.getHeight());
        ThreadLocal<Matrix> matrixCache = MATRIX_CACHE;
        Matrix matrix = matrixCache.get();
        if (matrix == null) {
            matrix = new Matrix();
            matrixCache.set(matrix);
        } else {
            // A cached matrix still holds the previous result, so it must be reset before the new
            // transforms are concatenated.
            matrix.reset();
        }
        concatMatrixToAncestor(viewGroup, view, matrix);
        ThreadLocal<RectF> rectCache = RECT_F_CACHE;
        RectF rectF = rectCache.get();
        if (rectF == null) {
            rectF = new RectF();
            rectCache.set(rectF);
        }
        rectF.set(rect);
        matrix.mapRect(rectF);
        // Adding 0.5 before the int cast rounds non-negative edges to the nearest pixel; e.g. a
        // 100x50 view at left 10, top 20 directly under the ancestor gives (10, 20, 110, 70).
        rect.set((int) (rectF.left + 0.5f), (int) (rectF.top + 0.5f), (int) (rectF.right + 0.5f), (int) (rectF.bottom + 0.5f));
    }

    public static void concatMatrixToAncestor(ViewParent ancestor, View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        // Recursing first applies the ancestor-side transforms before this level's; e.g. a view at
        // (5, 5) inside a child at (10, 20) that is scrolled down 30 maps its origin to (15, -5).
        // The ancestor's own scroll is never subtracted.
        if ((parent instanceof View) && parent != ancestor) {
            View parentView = (View) parent;
            concatMatrixToAncestor(ancestor, parentView, matrix);
            matrix.preTranslate((float) (-parentView.getScrollX()), (float) (-parentView.getScrollY()));
        }
        matrix.preTranslate((float) view.getLeft(), (float) view.getTop());
        if (!view.getMatrix().isIdentity()) {
            matrix.preConcat(view.getMatrix());
        }
    }
}
