/*
 * Holds one float that VALUE_PROPERTY reads and writes; the property's setter runs the callback
 * only when the new value differs.
 */
package com.android.launcher3;

import android.util.Property;

/**
 * Simple value-holder class that runs a callback whenever new value is set.
 */
public final class FloatValueHolder {

    public float value;
    public final Runnable onChange;

    public FloatValueHolder(Runnable onChange) {
        this.onChange = onChange;
    }

    public static final Property VALUE_PROPERTY = new Property(Float.class, "value") {
        @Override
        public Object get(Object object) {
            return ((FloatValueHolder) object).value;
        }

        @Override
        public void set(Object object, Object value) {
            FloatValueHolder holder = (FloatValueHolder) object;
            final float v = (Float) value;
            // Float.compare counts NaN equal to NaN but -0.0 unlike 0.0, so repeating NaN runs no
            // callback while writing -0.0 over 0.0 runs it.
            if (Float.compare(v, holder.value) != 0) {
                holder.value = v;
                holder.onChange.run();
            }
        }
    };
}
