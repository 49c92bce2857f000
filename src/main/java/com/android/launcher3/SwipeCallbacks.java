package com.android.launcher3;

import android.view.MotionEvent;

/** A home-screen touch handler: sees each touch first and may take the rest of the gesture. */
public interface SwipeCallbacks {
    /** Sees a touch before the views do; true takes the rest of the gesture. */
    boolean dispatchTouchEvent(MotionEvent event);

    /** Gets the touches of a gesture this handler took; true when consumed. */
    boolean forwardTouchEvent(MotionEvent event);
}
