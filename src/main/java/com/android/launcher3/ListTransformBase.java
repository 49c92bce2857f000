/*
 * Keyframe animation base whose input and output value types are the same.
 */
package com.android.launcher3;

import java.util.List;

public abstract class ListTransformBase<T> extends BaseKeyframeAnimation<T, T> {
    public ListTransformBase(List<? extends Keyframe<T>> list) {
        super(list);
    }
}
