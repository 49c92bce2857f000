/*
 * Collects one-shot end callbacks for an AnimatorSet. Callers add consumers to the public list,
 * and one notifyEnd call hands each of them an EndEvent. The event carries the given code and
 * success flag.
 */
package com.android.launcher3;

import android.animation.AnimatorSet;
import android.annotation.TargetApi;
import android.os.Build;

import java.util.ArrayList;
import java.util.function.Consumer;

@TargetApi(Build.VERSION_CODES.O)
public final class AnimatorEndDispatcher {

    public final ArrayList<Consumer<EndEvent>> listeners = new ArrayList<>();
    public final AnimatorSet animatorSet;

    public AnimatorEndDispatcher(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

    /**
     * The id argument becomes the event's code field. Each consumer gets its own EndEvent
     * instance.
     */
    public final void notifyEnd(int id, boolean success) {
        for (Consumer<EndEvent> consumer : listeners)
            consumer.accept(new EndEvent(id, success));

        // Clearing after delivery makes each registration fire at most once. A consumer that adds
        // to listeners from inside accept would break the ArrayList iteration.
        listeners.clear();
    }

    public static final class EndEvent {
        public final boolean success;

        public final int code;
        
        public EndEvent(int code, boolean success) {
            this.success = success;
            this.code = code;
        }
    }
}
