/*
 * Exposes a Drawable's alpha as an Integer android.util.Property named "drawableAlphaCompat", so
 * Property-driven animators can use the shared ALPHA instance; get and set go straight to the
 * drawable.
 */
package com.android.launcher3;

import android.graphics.drawable.Drawable;
import android.util.Property;

import java.util.WeakHashMap;

public final class DrawableAlphaProperty extends Property<Drawable, Integer> {
    public static final DrawableAlphaProperty ALPHA = new DrawableAlphaProperty();

    public DrawableAlphaProperty() {
        super(Integer.class, "drawableAlphaCompat");
        new WeakHashMap<>();
    }

    @Override
    public final void set(Drawable obj, Integer alpha) {
        // A null Integer fails when it is unboxed here.
        obj.setAlpha(alpha);
    }

    @Override
    public final Integer get(Drawable layer) {
        return Integer.valueOf(layer.getAlpha());
    }
}
