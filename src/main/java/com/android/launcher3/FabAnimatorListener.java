/*
 * Listener that, while an animation runs, gives the button state 2 and the running animator, then
 * sets them back to 0 and null when the animation ends.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Keeps the button's animation state and current animator in step with the animation. */
public final class FabAnimatorListener extends AnimatorListenerAdapter {

    public final com.google.android.material.floatingactionbutton.g9qDM7gVZBt64SIbmS1jd3TdFeN5i fab;
    public final boolean showOnEnd;

    public FabAnimatorListener(
            com.google.android.material.floatingactionbutton.g9qDM7gVZBt64SIbmS1jd3TdFeN5i fab) {
        this.fab = fab;
        this.showOnEnd = false;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        fab.mlkbymeJSl = 0;
        fab.W8jgyf9rIRXUv = null;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // showOnEnd is final and set false in the only constructor, so this call always passes 0
        // and false.
        fab.rmZ8UhoykbLz0tfrjUECh5XEDf.dFLTl06Itf9k(0, showOnEnd);
        fab.mlkbymeJSl = 2;
        fab.W8jgyf9rIRXUv = animator;
    }
}
