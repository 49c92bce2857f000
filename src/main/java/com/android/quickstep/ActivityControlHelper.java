package com.android.quickstep;

import android.view.RemoteAnimationTarget;

/** The system recents' per-activity transition hooks; compile-only: this launcher is never the recents provider, so none of these is ever called. */
public interface ActivityControlHelper {

    /** Drives the launcher side of a recents transition. */
    interface AnimationFactory {
        void createActivityController(long transitionLength, int interactionType);

        void onRemoteAnimationReceived(RemoteAnimationTarget target);

        void onTransitionCancelled();
    }
}
