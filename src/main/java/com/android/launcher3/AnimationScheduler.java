/*
 * Runs registered FrameListener objects once per Choreographer frame. Each pass walks the
 * callbacks list in index order and skips null slots. A listener with a time in callbackTimes is
 * held back until uptime passes that time. When cleanupPending is set, null slots are removed
 * after the pass. The loop posts itself again while the list is non-empty, and onFrame runs a pass
 * right away on the calling thread, creating the FrameLoop on demand.
 */
package com.android.launcher3;

import android.os.SystemClock;
import android.util.ArrayMap;
import android.view.Choreographer;

import java.util.ArrayList;

public final class AnimationScheduler {
    public static final ThreadLocal<AnimationScheduler> current = new ThreadLocal<>();
    /**
     * Listener to an uptime in milliseconds; the listener is skipped until a frame's uptime is
     * strictly later, and the entry is then removed.
     */
    public final ArrayMap<FrameListener, Long> callbackTimes = new ArrayMap<>();
    /**
     * May hold null slots; they are skipped during a pass and compacted only when cleanupPending
     * is true.
     */
    public final ArrayList<FrameListener> callbacks = new ArrayList<>();
    public final Lock lock = new Lock();
    public boolean cleanupPending = false;
    /**
     * Created lazily, either by onFrame or when a pass needs to repost, and reused after that.
     */
    public FrameLoop frameLoop;

    public final class Lock {
        // Gives the frame loop access to the scheduler that owns this lock.
        AnimationScheduler getScheduler() {
            return AnimationScheduler.this;
        }
    }

    public abstract static class LoopBase {
        public final Lock lock;

        public LoopBase(Lock lock) {
            this.lock = lock;
        }
    }

    public static final class FrameLoop extends LoopBase {

        public final Choreographer.FrameCallback frameCallback;
        public final Choreographer choreographer;

        public FrameLoop(Lock lock) {
            super(lock);
            this.choreographer = Choreographer.getInstance();
            this.frameCallback = new Choreographer.FrameCallback() {
                @Override
                public final void doFrame(long frameTimeNanos) {
                    Lock lock = FrameLoop.this.lock;
                    // Fails fast with a NullPointerException if no lock was given.
                    lock.getClass();
                    // The frame time passed to listeners comes from uptime, not frameTimeNanos, so
                    // the value given by onFrame does not reach them.
                    long frameTimeMillis = SystemClock.uptimeMillis();
                    AnimationScheduler scheduler = lock.getScheduler();
                    scheduler.getClass();
                    long uptimeMillis = SystemClock.uptimeMillis();

                    // Iterate callbacks
                    for (int i = 0; i < scheduler.callbacks.size(); ++i) {
                        FrameListener callback = scheduler.callbacks.get(i);
                        if (callback != null) {
                            Long callbackTime = scheduler.callbackTimes.getOrDefault(callback, null);
                            boolean isReady = true;
                            if (callbackTime != null) {
                                // With a stored 1000 and uptime 1000 the listener is skipped; at
                                // uptime 1001 the entry is removed and it runs.
                                if (callbackTime >= uptimeMillis) {
                                    isReady = false;
                                } else {
                                    scheduler.callbackTimes.remove(callback);
                                }
                            }
                            if (isReady) {
                                // The boolean result is ignored; a listener stays registered
                                // regardless.
                                callback.doAnimationFrame(frameTimeMillis);
                            }
                        }
                    }

                    // Clear null callbacks
                    if (scheduler.cleanupPending) {
                        // Walking backwards keeps unvisited indices stable while elements are
                        // removed.
                        for (int i = scheduler.callbacks.size(); --i >= 0; ) {
                            if (scheduler.callbacks.get(i) == null) {
                                scheduler.callbacks.remove(i);
                            }
                        }
                        scheduler.cleanupPending = false;
                    }

                    // If any callbacks left, post the next frame callback
                    if (scheduler.callbacks.size() > 0) {
                        if (scheduler.frameLoop == null) {
                            scheduler.frameLoop = new FrameLoop(scheduler.lock);
                        }
                        FrameLoop frameLoop = scheduler.frameLoop;
                        Choreographer.FrameCallback callback = frameLoop.frameCallback;
                        frameLoop.choreographer.postFrameCallback(callback);
                    }
                }
            };
        }
    }

    /** Runs one frame pass now instead of waiting for the Choreographer, e.g. from a posted Runnable. */
    public static void onFrame(AnimationScheduler scheduler) {
        // Same lazy creation as in doFrame, so a pass can run before any frame was posted.
        if (scheduler.frameLoop == null) {
            scheduler.frameLoop = new FrameLoop(scheduler.lock);
        }
        scheduler.frameLoop.frameCallback.doFrame(System.nanoTime());
    }

    public interface FrameListener {
        boolean doAnimationFrame(long frameTimeMillis);
    }
}
