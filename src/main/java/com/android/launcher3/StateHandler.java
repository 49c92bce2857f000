/*
 * Applies a pending launcher state, taken either from an Intent extra holding a binder or from the
 * handler registered in a process-wide StateUpdater. register stores the handler behind a weak
 * reference and posts the updater, whose run applies it to the current Launcher. handleStateIntent
 * applies the intent's handler first and falls back to the registered one. Both paths forget a
 * handler once applyState returns false, and the lock on the updater guards the reference against
 * a concurrent register.
 */
package com.android.launcher3;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.lang.ref.WeakReference;

/**
 * Extending Binder lets a handler be stored in an Intent's extras under launcher.state_handler.
 */
public abstract class StateHandler extends Binder {

    public static final StateUpdater INSTANCE = new StateUpdater();

    /**
     * Applies this state to {@code launcher}. Returning {@code false} drops the handler after it
     * has been applied.
     */
    public abstract boolean applyState (Launcher launcher, boolean alreadyOnHome);

    public final void register() {
        StateUpdater updater = INSTANCE;
        synchronized (updater) {
            updater.stateRef = new WeakReference<>(this);
            // The executor is created on the first register and reused after that.
            if (updater.executor == null) {
                updater.executor = new MainThreadHandler();
            }
        }
        // Posted outside the lock; run reads whichever handler is registered at the moment it
        // executes.
        updater.executor.execute(updater);
    }

    /**
     * @return {@code true} if a handler from the intent or the registered handler was applied.
     */
    public static boolean handleStateIntent(Launcher launcher, Intent intent, boolean alreadyOnHome,
                                     boolean executeSync) {
        boolean handled = false;

        if (intent != null && intent.getExtras() != null) {
            IBinder stateBinder = intent.getExtras().getBinder("launcher.state_handler");
            if (stateBinder instanceof StateHandler) {
                if (!((StateHandler) stateBinder).applyState(launcher, alreadyOnHome)) {
                    // Removing the extra keeps a redelivered or reused intent from applying the
                    // same handler again.
                    intent.removeExtra("launcher.state_handler");
                }
                handled = true;
            }
        }

        // When executeSync is true, the registered handler is skipped, so only a handler from the
        // intent can apply.
        if (!handled && !executeSync) {
            StateUpdater updater = INSTANCE;
            StateHandler state = updater.stateRef.get();
            if (state != null) {
                if (!state.applyState(launcher, alreadyOnHome)) {
                    synchronized (updater) {
                        // The reference is cleared only if it still points to this handler,
                        // because a register call may have swapped in a new one after get.
                        if (updater.stateRef.get() == state) {
                            updater.stateRef.clear();
                        }
                    }
                }
                handled = true;
            }
        }
        return handled;
    }

    public static final class StateUpdater implements Runnable {
        public MainThreadHandler executor;
        /**
         * Starts empty, so nothing is applied until register. Because the reference is weak, a
         * handler held nowhere else can be collected, after which get returns null.
         */
        public WeakReference<StateHandler> stateRef = new WeakReference<>(null);

        @Override
        public final void run() {
            ContextComponent component = ContextComponent.getInstance();
            if (component == null) return;

            ActivityHolder.ActivityRef ref = component.activityHolder.getCurrent();
            // With no component or no current Launcher, run returns without applying, and the
            // handler stays registered for a later call.
            if (!(ref instanceof Launcher)) return;

            Launcher launcher = (Launcher) ref;
            // Whether the launcher is started is passed as alreadyOnHome.
            boolean started = launcher.isStarted();
            StateHandler state = stateRef.get();
            if (state != null && !state.applyState(launcher, started)) {
                synchronized (this) {
                    if (stateRef.get() == state) {
                        stateRef.clear();
                    }
                }
            }
        }
    }
}
