package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.MotionEvent;

/**
 * Drags the launcher from one state to another along its axis: a swipe that starts towards a state
 * other than the current one takes the gesture, the state animation follows the finger, and on release
 * the launcher settles in the state the swipe was flung to or, without a fling, the nearer one.
 */
public abstract class StateTouchController implements SwipeCallbacks, SwipeDetector.SwipeListener {
    /** Animation flags of a drag: bit 1 animates the drawer. */
    private static final int ANIMATE_ALL = 1;

    public final Launcher launcher;
    public final GestureAxes axes;
    /** The state animation the finger scrubs; null while no drag runs. */
    public AnimatorSet currentAnimation;
    public LauncherState fromState;
    public LauncherState toState;

    private SwipeDetector detector;
    /** True when this gesture is not this controller's. */
    private boolean noIntercept = true;
    /** Progress per pixel of displacement (initCurrentAnimation's answer) and the progress reached. */
    private float progressMultiplier;
    private float progress;

    protected StateTouchController(Launcher launcher, GestureAxes axes) {
        this.launcher = launcher;
        this.axes = axes;
    }

    /** How many fingers the drag follows (a SwipeDetector mode). */
    public abstract int getTouchMode();

    /** Whether a gesture that starts with this touch may become this controller's drag. */
    public abstract boolean canInterceptTouch(MotionEvent event);

    /** Creates currentAnimation from fromState to toState and returns the progress per pixel of the drag. */
    public abstract float initCurrentAnimation(int flags);

    /** The state a drag from fromState leads to; towards positive is up the screen. fromState itself for none. */
    public abstract LauncherState getTargetState(LauncherState fromState, boolean isDragTowardPositive);

    /** The distance, in pixels, the drawer travels between the home screen and the open drawer. */
    public float getShiftRange() {
        float range = launcher.allAppsController.baseTranslationY;
        return range > 0 ? range : launcher.dragLayer.getHeight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            noIntercept = !canInterceptTouch(event);
            if (noIntercept) {
                return false;
            }
            detector = new SwipeDetector(launcher, this, getTouchMode());
            // Up or down may start it; onSwipe drops a swipe that leads nowhere.
            detector.state = 3;
        } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN && currentAnimation == null
                && !noIntercept) {
            // One finger more may make the gesture another controller's (a two-finger swipe).
            noIntercept = !canInterceptTouch(event);
        }
        if (noIntercept || detector == null) {
            return false;
        }
        detector.onTouchEvent(event);
        return detector.isActive() && !noIntercept;
    }

    @Override
    public boolean forwardTouchEvent(MotionEvent event) {
        if (!noIntercept && detector != null) {
            detector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public void armSwipe() {
    }

    @Override
    public void onSwipe(float displacement, float velocity) {
        if (noIntercept) {
            return;
        }
        if (currentAnimation == null) {
            fromState = launcher.stateManager.getState();
            // Up the screen (a negative displacement) is towards positive.
            toState = getTargetState(fromState, displacement < 0);
            if (toState == fromState || !launcher.canSwitchTo(toState)) {
                noIntercept = true;
                return;
            }
            progressMultiplier = initCurrentAnimation(ANIMATE_ALL);
            // The animation is played by hand: its parts are told it started (the drawer shows).
            for (Animator child : currentAnimation.getChildAnimations()) {
                if (child.getListeners() != null) {
                    for (Animator.AnimatorListener listener : new java.util.ArrayList<>(child.getListeners())) {
                        listener.onAnimationStart(child);
                    }
                }
            }
        }
        progress = LauncherUtilsKt.clampFloat(displacement * progressMultiplier, 0f, 1f);
        currentAnimation.setCurrentPlayTime((long) (progress * currentAnimation.getTotalDuration()));
    }

    @Override
    public void resetSwipe(float velocity, boolean fling) {
        AnimatorSet animation = currentAnimation;
        if (noIntercept || animation == null) {
            return;
        }
        currentAnimation = null;
        animation.cancel();
        // A fling goes the way it was flung; otherwise the drag settles in the nearer state.
        boolean reachesTarget = fling ? velocity * progressMultiplier > 0 : progress > 0.5f;
        launcher.stateManager.goToState(reachesTarget ? toState : fromState, true, 0, null);
    }
}
