/*
 * Adapts EventListener calls to an EventDelegate. onEvent adds the bitmap's size, computed by
 * ThemeUtils.sizeOf, before it forwards the event. resolveState always returns null, and level
 * changes are ignored.
 */
package com.android.launcher3;

import android.graphics.Bitmap;

import java.util.Map;

public final class ForwardingListener implements EventListener {
    public final EventDelegate delegate;

    public ForwardingListener(EventDelegate eventDelegate) {
        this.delegate = eventDelegate;
    }

    @Override
    public EventSource.EventResult resolveState(EventSource.EventType eventType) {
        return null;
    }

    @Override
    public void onEvent(EventSource.EventType eventType, Bitmap bitmap, Map<String, ? extends Object> map) {
        int size = ThemeUtils.sizeOf(bitmap);
        this.delegate.onEvent(eventType, bitmap, map, size);
    }

    @Override
    public void onLevelChanged(int i) {
    }
}
