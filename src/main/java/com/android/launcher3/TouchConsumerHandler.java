/*
 * Static do-nothing defaults for TouchConsumer callbacks, each taking the consumer as $this. Every
 * void method has an empty body and every query gives a fixed answer, so a consumer relying on
 * them is never intercepting, never has a touch pending, and has no Choreographer, whatever event,
 * pointer, progress or state value is passed.
 */
package com.android.launcher3;

import android.view.Choreographer;
import android.view.MotionEvent;

import com.android.quickstep.MotionEventQueue;
import com.android.quickstep.TouchConsumer;

public final class TouchConsumerHandler {

    public static void onPointerChanged(TouchConsumer $this, int i) {
    }

    public static void onTouchEnded(TouchConsumer $this) {
    }

    public static void onTouchReset(TouchConsumer $this) {
    }

    public static void onTouchStarted(TouchConsumer $this) {
    }

    /**
     * Returns null for every queue, so anything using the result must handle a null Choreographer.
     */
    public static Choreographer getChoreographer(TouchConsumer $this, MotionEventQueue motionEventQueue) {
        return null;
    }

    public static boolean isInterceptingTouch(TouchConsumer $this) {
        return false;
    }

    public static boolean isTouchPending(TouchConsumer $this) {
        return false;
    }

    public static void onGenericMotionEvent(TouchConsumer $this, MotionEvent motionEvent) {
    }

    public static void onMotionEvent(TouchConsumer $this, MotionEvent motionEvent) {
    }

    public static void onScrollProgress(TouchConsumer $this, float f) {
    }

    public static void onStateChanged(TouchConsumer $this, int i) {
    }

    public static void onTouchCancelled(TouchConsumer $this) {
    }
}
