/*
 * Animatable alpha for all of a ViewGroup's children, with the last value stored in a view tag on
 * the group.
 */
package com.android.launcher3;

import android.util.Property;
import android.view.ViewGroup;

import projekt.launcher.R;

public final class ChildrenAlphaProperty extends Property<ViewGroup, Float> {

    public static final ChildrenAlphaProperty INSTANCE = new ChildrenAlphaProperty();

    public ChildrenAlphaProperty() {
        super(Float.class, "childrenAlpha");
    }

    @Override
    public final Float get(ViewGroup object) {
        Float tag = (Float) object.getTag(R.id.mtrl_internal_children_alpha_tag);
        // Returns fully opaque, 1, when no alpha has been set yet.
        return tag != null ? tag : 1F;
    }

    @Override
    public final void set(ViewGroup object, Float value) {
        float alpha = value;
        object.setTag(R.id.mtrl_internal_children_alpha_tag, alpha);
        // Only the current children change; views added later keep their own alpha until the next
        // set.
        for (int i = 0, count = object.getChildCount(); i < count; i++) {
            object.getChildAt(i).setAlpha(alpha);
        }
    }
}
