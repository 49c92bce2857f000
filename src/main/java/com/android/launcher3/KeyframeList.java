/*
 * Stores keyframe entries, picks a static or an interpolated animator from the first entry, and
 * applies trim segments to a path. A list passed to the constructor is kept as is, and
 * getKeyframes returns the same instance.
 */
package com.android.launcher3;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public final class KeyframeList implements KeyframeSource {
    public final List keyframes;

    public KeyframeList() {
        this.keyframes = new ArrayList();
    }

    public KeyframeList(ArrayList arrayList) {
        this.keyframes = arrayList;
    }

    @Override
    public final KeyframeAnimator createInterpolator() {
        List list = this.keyframes;
        // Needs at least one entry, since get(0) on an empty list throws
        // IndexOutOfBoundsException; unlike isSingleStatic, only the first entry is checked here.
        if (((KeyframeEntry) list.get(0)).isSingleStatic()) {
            return new StaticValueAnimator(list);
        }
        return new InterpolatedValueAnimator(list);
    }

    public final void applyKeyframes(Path path) {
        List list = this.keyframes;
        int size = list.size();
        // Walk the segments from last to first.
        while (--size >= 0) {
            TrimSegment segment = (TrimSegment) list.get(size);
            ThreadLocal pathCache = PathTrimmer.pathCache;
            // Null or hidden segments are skipped.
            if (segment != null && !segment.hidden) {
                // Start and end are percentages and offset is in degrees, each scaled to a
                // fraction: start 25, end 75 and offset 90 become 0.25, 0.75 and 0.25.
                PathTrimmer.applyTrim(path, segment.startAnimation.getFloatValue() / 100.0f, segment.endAnimation.getFloatValue() / 100.0f, segment.offsetAnimation.getFloatValue() / 360.0f);
            }
        }
    }

    @Override
    public final boolean isSingleStatic() {
        List list = this.keyframes;
        // The size check comes first, so an empty list returns false without reaching get(0).
        return list.size() == 1 && ((KeyframeEntry) list.get(0)).isSingleStatic();
    }

    @Override
    public final List getKeyframes() {
        return this.keyframes;
    }
}
