package com.android.launcher3;

/** Keeps the launcher's current screen state; the launcher starts in the normal desktop state. */
public final class StateManager {
    /** The current state; read it through getState() or this field. */
    public LauncherState state = LauncherState.NORMAL;
    private final Launcher launcher;

    public StateManager(Launcher launcher) {
        this.launcher = launcher;
    }
    /** Told of each state the launcher goes to, e.g. the app drawer that shows in ALL_APPS. */
    public final java.util.ArrayList<StateListener> stateListeners = new java.util.ArrayList<>();

    public LauncherState getState() {
        return state;
    }

    /** Applies the current state again, e.g. after the launcher's views were rebuilt. */
    public void showCase(boolean animated) {
        goToState(state, animated, 0, null);
    }

    /** Told when a state change starts, is applied (state still the old one) and has finished. */
    public final java.util.ArrayList<Listener> listeners = new java.util.ArrayList<>();

    /** Makes the given state the current one. */
    public void goToState(LauncherState newState) {
        for (Listener listener : new java.util.ArrayList<>(listeners)) {
            listener.onStateTransition(newState);
        }
        LauncherState oldState = state;
        if (newState != oldState) {
            newState.onPrepare(launcher);
        }
        state = newState;
        if (newState != oldState) {
            oldState.onFinish(launcher);
            // back on the desktop the orientation the spring-loaded state held follows the device again
            if (newState == LauncherState.NORMAL && launcher.transitionState.requestedState == 2) {
                launcher.transitionState.requestedState = 0;
                launcher.transitionState.apply();
            }
        }
        applyWorkspaceTransform();
        for (StateListener listener : new java.util.ArrayList<>(stateListeners)) {
            listener.onStateSet(newState);
        }
        for (Listener listener : new java.util.ArrayList<>(listeners)) {
            listener.onStateFinished();
        }
    }

    /** Scales and shifts the desktop as the current state's computeTransform gives: {scale, x, y}. */
    private void applyWorkspaceTransform() {
        Workspace workspace = launcher.workspace;
        if (workspace == null) {
            return;
        }
        float[] transform = state.computeTransform(launcher);
        workspace.setScaleX(transform[0]);
        workspace.setScaleY(transform[0]);
        workspace.setTranslationX(transform[1]);
        workspace.setTranslationY(transform[2]);
    }

    /**
     * Makes the given state the current one after the delay, then runs onComplete (may be null).
     * Animated, the listeners queue their animations (e.g. the drawer's progress) and the state is
     * set when these end.
     */
    public void goToState(LauncherState newState, boolean animated, long delay, Runnable onComplete) {
        Runnable change = () -> {
            if (animated) {
                animateToState(newState, onComplete);
                return;
            }
            goToState(newState);
            if (onComplete != null) {
                onComplete.run();
            }
        };
        if (delay > 0) {
            new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(change, delay);
        } else {
            change.run();
        }
    }

    /** Duration of an animated state change, in milliseconds. */
    public static final long STATE_ANIMATION_DURATION = 320;
    /** The running state animation; null while none runs. */
    public android.animation.AnimatorSet currentAnimation;

    /** Plays the listeners' animations towards the state, then sets it and runs onComplete. */
    private void animateToState(LauncherState newState, Runnable onComplete) {
        if (currentAnimation != null) {
            currentAnimation.cancel();
        }
        for (Listener listener : new java.util.ArrayList<>(listeners)) {
            listener.onStateStarted(newState);
        }
        StateAnimationConfig config = new StateAnimationConfig();
        // pref_animation_speed: slow doubles the duration, fast halves it.
        config.duration = (long) (STATE_ANIMATION_DURATION * LauncherUtilsKt.getAnimationSpeed());
        AnimatorRegistry registry = new AnimatorRegistry();
        for (StateListener listener : new java.util.ArrayList<>(stateListeners)) {
            listener.animateStateChange(newState, config, registry);
        }
        android.animation.AnimatorSet animation = new android.animation.AnimatorSet();
        animation.playTogether(registry.animators);
        animation.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator a) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator a) {
                if (currentAnimation == animation) {
                    currentAnimation = null;
                }
                if (cancelled) {
                    return;
                }
                goToState(newState);
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        });
        currentAnimation = animation;
        animation.start();
    }

    /**
     * The listeners' animation towards the state over the duration, not started: a touch controller
     * plays it by hand as the finger moves. It does not set the state.
     */
    public android.animation.AnimatorSet createAnimation(LauncherState newState, long duration, int flags) {
        StateAnimationConfig config = new StateAnimationConfig();
        config.duration = duration;
        config.animationFlags = flags;
        config.userControlled = true;
        AnimatorRegistry registry = new AnimatorRegistry();
        for (StateListener listener : new java.util.ArrayList<>(stateListeners)) {
            listener.animateStateChange(newState, config, registry);
        }
        android.animation.AnimatorSet animation = new android.animation.AnimatorSet();
        animation.playTogether(registry.animators);
        return animation;
    }

    /** How the current state change animates; the handler that started it marks it active. */
    public final StateAnimationConfig config = new StateAnimationConfig();

    /** Stops the running state animation where it is. */
    public void cancelAnimation() {
        if (currentAnimation != null) {
            android.animation.AnimatorSet animation = currentAnimation;
            currentAnimation = null;
            animation.cancel();
        }
        config.active = false;
        config.transition = null;
    }

    /** Makes the given state the current one at once; the animators, if any, play with it. */
    public void goToState(LauncherState newState, android.animation.Animator[] animators) {
        goToState(newState);
        for (android.animation.Animator animator : animators) {
            animator.start();
        }
    }

    /** How a state change animates: which parts (animationFlags, bit 1 the drawer), how long, by a finger or not. */
    public static final class StateAnimationConfig {
        public int animationFlags = 1;
        public boolean userControlled;
        public long duration;
        /** Set while a handler's transition (transition) runs. */
        public boolean active;
        public StateTransitions.Transition transition;

        /** Queues the state's property changes in the registry, to run over the duration. */
        public PropertyAnimator createPropertyAnimator(AnimatorRegistry registry) {
            return new PropertyAnimator.AnimatedPropertySetter(duration, registry);
        }
    }

    /** Follows the course of each state change: its start, the moment it applies, its end. */
    public interface Listener {
        void onStateStarted(LauncherState state);

        void onStateTransition(LauncherState state);

        void onStateFinished();
    }

    /** A view or controller that follows the launcher's state. */
    public interface StateListener {
        void onStateSet(LauncherState state);

        /** Queues the animations towards the state in the registry; listeners that don't animate are set at the end. */
        default void animateStateChange(LauncherState state, StateAnimationConfig config, AnimatorRegistry registry) {
        }
    }
}
