package com.android.launcher3;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Detects vertical swipes made with up to as many fingers as its mode names, following the mean height
 * of the fingers, and reports them to its listener. Its state says which swipes may start: 3 up or down,
 * 2 only down, and 0 or 1 (settled) none.
 */
public class SwipeDetector extends StateController {
    /** Follows swipes made with one or two fingers. */
    public static final int MODE_TWO_FINGER = 2;

    /** Speed, in px per ms, above which an ended swipe counts as a fling. */
    private static final float FLING_VELOCITY = 1f;

    /** Told when a swipe starts, moves and ends. */
    public interface SwipeListener {
        /** A swipe has passed the touch slop in an allowed direction. */
        void armSwipe();

        /** The swipe moved: displacement from its start and velocity, in px and px per ms, negative upward. */
        void onSwipe(float displacement, float velocity);

        /** The swipe ended with the given velocity; fling is true when it was fast. */
        void resetSwipe(float velocity, boolean fling);
    }

    /** True from the start of a swipe until its fingers are lifted. */
    public boolean dragging;

    private final SwipeListener listener;
    private final int maxPointers;
    private final int touchSlop;
    private float downY;
    private float lastY;
    private long lastTime;
    private float velocity;

    public SwipeDetector(Context context, SwipeListener listener, int mode) {
        this.listener = listener;
        this.maxPointers = mode;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Whether a swipe is under way. */
    public boolean isActive() {
        return dragging;
    }

    /** Follows one touch event; true while a swipe is under way. */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = meanY(event, -1);
                lastTime = event.getEventTime();
                velocity = 0f;
                dragging = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP: {
                // The mean height jumps when a finger comes or goes; the start moves with it so the
                // displacement does not.
                int lifted = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
                float y = meanY(event, lifted);
                downY += y - lastY;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (event.getPointerCount() > maxPointers) {
                    break;
                }
                float y = meanY(event, -1);
                long dt = event.getEventTime() - lastTime;
                if (dt > 0) {
                    // Smoothed so that one uneven event does not decide the swipe.
                    velocity = 0.5f * velocity + 0.5f * (y - lastY) / dt;
                }
                lastY = y;
                lastTime = event.getEventTime();
                float displacement = y - downY;
                if (!dragging && ((displacement < -touchSlop && state >= 3) || (displacement > touchSlop && state >= 2))) {
                    dragging = true;
                    listener.armSwipe();
                }
                if (dragging) {
                    listener.onSwipe(displacement, velocity);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    listener.resetSwipe(velocity, Math.abs(velocity) > FLING_VELOCITY);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    /** The mean height of the fingers down, leaving out the one at index skip (-1 for none). */
    private float meanY(MotionEvent event, int skip) {
        float sum = 0f;
        int count = 0;
        for (int i = 0; i < event.getPointerCount() && count < maxPointers; i++) {
            if (i != skip) {
                sum += event.getY(i);
                count++;
            }
        }
        return count == 0 ? lastY : sum / count;
    }
}
