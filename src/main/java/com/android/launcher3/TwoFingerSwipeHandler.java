/*
 * Turns touches on the launcher into gesture actions. At each first or extra finger down,
 * dispatchTouchEvent decides from launcher state whether the gesture is intercepted. Events that
 * are not intercepted go to a GestureDetector for double taps, a SwipeDetector for swipes, and an
 * inline tracker for two-finger double taps. The swipe detector calls back into armSwipe, onSwipe
 * and resetSwipe, and onSwipe launches the action set in preferences for the direction and finger
 * count. The fields touchPoint, twoFingerDown and swipeActive carry state from the down event to
 * these later callbacks, and deferred work is posted to the Handler.
 */
package com.android.launcher3;

import android.graphics.PointF;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;

import kotlin.jvm.internal.Intrinsics;
import projekt.launcher.App;

public final class TwoFingerSwipeHandler implements SwipeCallbacks, SwipeDetector.SwipeListener {

    public final Handler handler = new Handler();
    public final Launcher context;
    public final SwipeDetector swipeHandler;
    public final GestureDetector gestureDetector;
    public final TapTracker tapTracker;
    public final boolean reverseSwipe;
    public final PointF touchPoint = new PointF();

    /**
     * Set on each down from the pointer count. onSwipe uses it to choose between the two-finger
     * and one-finger actions.
     */
    public boolean twoFingerDown;
    /**
     * While true, no events reach the detectors until the next down recomputes it.
     */
    public boolean intercepted;
    /**
     * Raised by armSwipe and cleared after an action fires or in resetSwipe, so one armed swipe
     * launches at most one action.
     */
    public boolean swipeActive;

    /**
     * Computed once in the constructor, so preference changes made afterwards are not picked up
     * here.
     */
    public final boolean twoFingerSwipeEnabled;

    public TwoFingerSwipeHandler(Launcher context, boolean reverseSwipe) {
        this.context = context;
        this.swipeHandler = new SwipeDetector(context, this, SwipeDetector.MODE_TWO_FINGER);
        this.reverseSwipe = reverseSwipe;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public final boolean onDown(MotionEvent event) {
                // Returning true for downs outside the modal state lets the detector go on to
                // recognise a double tap.
                return !context.isInState(LauncherState.MODAL);
            }

            @Override
            public final boolean onDoubleTap(MotionEvent event) {
                if (!context.isInState(LauncherState.MODAL)) {
                    // Copies touchPoint because the next down may overwrite the field before the
                    // posted task runs.
                    final PointF point = new PointF(touchPoint.x, touchPoint.y);
                    handler.post(new TaskRunnable2(TwoFingerSwipeHandler.this, 12, point));
                }
                return true;
            }
        });
        this.tapTracker = new TapTracker();
        this.tapTracker.outer = new GestureListenerHost(context);

        // Two-finger swipes are enabled when a swipe-up action or a two-finger swipe-up action is set
        String swipeUp = App.ServiceLocatorKt.getPrefsManager().getSwipeUpAction();
        boolean z = true;
        // Example: with no swipe-up action but a two-finger swipe-up action set, z stays true;
        // with both empty it becomes false.
        if (TextUtils.isEmpty(swipeUp)) {
            String twoFingerSwipeUp = App.ServiceLocatorKt.getDefaultPrefs()
                    .getString("pref_two_finger_swipe_up_action", "");
            Intrinsics.checkNotNull(twoFingerSwipeUp);
            if (TextUtils.isEmpty(twoFingerSwipeUp)) {
                z = false;
            }
        }
        this.twoFingerSwipeEnabled = z;

    }

    @Override
    public final boolean forwardTouchEvent(MotionEvent event) {
        this.swipeHandler.onTouchEvent(event);
        return true;
    }

    @Override
    public final void armSwipe() {
        this.swipeActive = true;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        int act = event.getAction();
        // ACTION_POINTER_DOWN needs the mask because the raw action also carries the pointer
        // index; ACTION_DOWN carries none, so act is compared directly.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN
                || act == MotionEvent.ACTION_DOWN) {
            twoFingerDown = event.getPointerCount() == 2;
            final Launcher launcher = this.context;
            // Each check below can only raise intercepted. Any one of modal state, the launcher's
            // tap tracker, an open top view or the overlay state blocks the gesture.
            intercepted = launcher.isInState(LauncherState.MODAL);
            if (launcher.tapTracker.interceptsTouch(event)) {
                intercepted = true;
            }
            if (launcher.tapTracker.interceptsGesture(launcher.gestureFlag, event)) {
                intercepted = true;
            }
            if (BottomSheetUtils.getTopOpenView(launcher, 1023) != null) {
                intercepted = true;
            }
            if (launcher.isInState(LauncherState.OVERLAY)) {
                intercepted = true;
            }
            boolean z = launcher.isInState(LauncherState.SECONDARY);
            boolean intercept = reverseSwipe && twoFingerSwipeEnabled;
            // In the secondary state the detector gets state 3 only when reverse swipe and
            // two-finger swipes are both enabled. Elsewhere, two-finger swipes being enabled is
            // enough for 3; otherwise it gets 2.
            swipeHandler.state = (z ? intercept : twoFingerSwipeEnabled) ? 3 : 2;
            swipeHandler.dragging = false;
            // Remembers where the gesture began; the posted double-tap tasks and the swipe actions
            // use this point.
            touchPoint.set(event.getX(), event.getY());
        }
        if (!intercepted) {
            gestureDetector.onTouchEvent(event);
            swipeHandler.onTouchEvent(event);

            // Track a double tap made with two fingers
            TapTracker tracker = tapTracker;
            int actionMasked = event.getActionMasked();
            int timeout = TapTracker.DOUBLE_TAP_TIMEOUT;
            if (actionMasked == MotionEvent.ACTION_DOWN) {
                // A down within DOUBLE_TAP_TIMEOUT of the stored downTime continues the current
                // sequence. Otherwise the down starts a fresh sequence with counters reset.
                if (tracker.downTime == 0L || event.getEventTime() - tracker.downTime > timeout) {
                    tracker.downTime = event.getDownTime();
                    tracker.firstUpSeen = false;
                    tracker.pointerUpCount = 0;
                }
            } else if (actionMasked == MotionEvent.ACTION_UP) {
                // The first up ends the first tap. A later up fires only after two pointer-ups
                // with two fingers down, one per tap, and while still within the timeout of the
                // first down.
                if (!tracker.firstUpSeen) {
                    tracker.firstUpSeen = true;
                } else if (tracker.pointerUpCount == 2 && event.getEventTime() - tracker.downTime < timeout) {
                    if (!context.isInState(LauncherState.MODAL)) {
                        final PointF point = new PointF(touchPoint.x, touchPoint.y);
                        handler.post(new DeferredAction(tracker, 8, point));
                    }
                    // Zeroing downTime makes the next down start a new sequence, so one double tap
                    // fires once.
                    tracker.downTime = 0L;
                }
            } else if (actionMasked == MotionEvent.ACTION_POINTER_UP) {
                // A pointer-up with any other finger count breaks the sequence by clearing
                // downTime.
                if (event.getPointerCount() == 2) {
                    tracker.pointerUpCount++;
                } else {
                    tracker.downTime = 0L;
                }
            }
            // Consumes the event only while the swipe detector reports an active swipe.
            return swipeHandler.isActive();
        }
        return false;
    }

    @Override
    public final void resetSwipe(float offset, boolean disallowIntercept) {
        // Disarms at once; the detector is handed to a posted task rather than touched here.
        swipeActive = false;
        Handler hndl = handler;
        final SwipeDetector swipeDetector = swipeHandler;
        hndl.post(new LauncherActionRunnable(18, swipeDetector));
    }

    @Override
    public final void onSwipe(float displacement, float velocity) {
        PointF point = touchPoint;
        Launcher launcher = context;
        if (swipeActive) {
            // A magnitude above 2.25 counts as a swipe, and negative values map to the swipe-up
            // actions. Swipe-up needs twoFingerSwipeEnabled; swipe-down does not, and the
            // one-finger down action defaults to qs_pulldown. Example: velocity -3 with two
            // fingers launches the two-finger swipe-up action. Velocities inside the band leave
            // swipeActive set for later calls.
            if (velocity < -2.25F) {
                if (twoFingerSwipeEnabled) {
                    if (twoFingerDown)
                        GestureActionLauncher.launchAction(launcher, App.ServiceLocatorKt.getDefaultPrefs()
                                .getString("pref_two_finger_swipe_up_action", ""),
                                App.ServiceLocatorKt.getDefaultPrefs().getString("pref_two_finger_swipe_up_package", ""), false,
                                point, false, 40);
                    else
                        GestureActionLauncher.launchAction(launcher, App.ServiceLocatorKt.getPrefsManager().getSwipeUpAction(),
                                App.ServiceLocatorKt.getDefaultPrefs().getString("pref_swipe_up_package", ""), true, point, false, 32);
                }
                // Disarming after the first launch keeps further onSwipe calls in the same gesture
                // from launching again.
                this.swipeActive = false;
            } else if (velocity > 2.25F) {
                if (twoFingerDown) {
                    GestureActionLauncher.launchAction(launcher, App.ServiceLocatorKt.getDefaultPrefs()
                                    .getString("pref_two_finger_swipe_down_action", ""),
                                App.ServiceLocatorKt.getDefaultPrefs().getString("pref_two_finger_swipe_down_package", ""), false, point, false, 40);
                } else
                    GestureActionLauncher.launchAction(launcher, App.ServiceLocatorKt.getDefaultPrefs()
                                    .getString("pref_swipe_down_action", "qs_pulldown"),
                            App.ServiceLocatorKt.getDefaultPrefs().getString("pref_swipe_down_package", ""), false, point, false, 40);
                this.swipeActive = false;
            }
        }
    }

}
