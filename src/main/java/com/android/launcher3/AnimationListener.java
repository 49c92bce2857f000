/*
 * Callback pair for the start and the end of an animation.
 */
package com.android.launcher3;

public interface AnimationListener {
    void onStart();

    void onEnd();
}
