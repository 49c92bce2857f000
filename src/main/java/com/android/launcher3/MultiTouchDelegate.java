/*
 * On a down event, offers the event to each delegate in list order and remembers the first one
 * that returns true. Move events go to that remembered delegate. Up and cancel events also go to
 * it, and it is cleared before they are forwarded. While disabled, every event returns false
 * without being forwarded.
 */
package com.android.launcher3;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

/** Forwards a touch gesture to the first of several delegates that accepts its down event. */
public final class MultiTouchDelegate extends TouchDelegate {

    public static final Rect EMPTY_BOUNDS = new Rect();
    public TouchDelegate activeDelegate;

    public final ArrayList<TouchDelegate> delegates = new ArrayList<>();
    public boolean enabled;

    public MultiTouchDelegate(View view) {
        // The base class gets an empty rect, so hit-testing is left entirely to the delegates in
        // the list.
        super(EMPTY_BOUNDS, view);
        Intrinsics.checkParameterIsNotNull(view, "uselessHackyView");
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkParameterIsNotNull(motionEvent, "event");
        if (!this.enabled) {
            return false;
        }
        int action = motionEvent.getAction();
        TouchDelegate touchDelegate = null;
        // Codes 0 to 3 are MotionEvent down, up, move and cancel. Other actions, such as pointer
        // events with index bits set, match none of them and return false.
        if (action != 0) {
            if (action == 1) {
                touchDelegate = this.activeDelegate;
                this.activeDelegate = null;
            } else if (action == 2) {
                touchDelegate = this.activeDelegate;
            } else if (action == 3) {
                touchDelegate = this.activeDelegate;
                this.activeDelegate = null;
            }
        } else {
            // If no delegate accepts the down event, the loop ends with no target and the event
            // returns false. Any earlier active delegate that was never cleared stays set.
            Iterator<TouchDelegate> it = this.delegates.iterator();
            while (true) {
                if (it.hasNext()) {
                    TouchDelegate next = it.next();
                    if (next.onTouchEvent(motionEvent)) {
                        this.activeDelegate = next;
                        return true;
                    }
                } else {
                    break;
                }
            }
        }
        if (touchDelegate == null || !touchDelegate.onTouchEvent(motionEvent)) {
            return false;
        }
        return true;
    }
}
