package com.android.quickstep.util;

import android.animation.AnimatorSet;
import android.app.ActivityOptions;
import android.os.Handler;
import android.view.RemoteAnimationDefinition;

import com.android.systemui.shared.system.RemoteAnimationTargetCompat;

/**
 * Compile-only: quickstep's provider of a remote app-transition animation. The launcher is never
 * the system's recents provider, so no remote animation is ever handed to it.
 */
public interface RemoteAnimationProvider {
    AnimatorSet startAnimation(RemoteAnimationTargetCompat[] targets);

    ActivityOptions createOptions(Handler handler, long duration);

    /** The remote animations to register on an activity: none, as none ever reaches this launcher. */
    default RemoteAnimationDefinition getDefinition() {
        return new RemoteAnimationDefinition();
    }
}
