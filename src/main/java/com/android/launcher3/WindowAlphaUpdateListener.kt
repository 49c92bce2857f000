/*
 * Forwards each animation frame's value to the alpha updater, along with the window token of the
 * launcher's root view.
 */
package com.android.launcher3

import android.animation.ValueAnimator
import com.android.launcher3.compatuioverrides.dynamicui.AlphaUpdater
import projekt.launcher.ProjektLauncher

class WindowAlphaUpdateListener(
    private val alphaUpdater: AlphaUpdater,
    private val launcher: ProjektLauncher
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(
        animation: ValueAnimator
    ) {
        val rootView = launcher.rootView
        val windowToken = rootView.windowToken
        // The animator must produce Float values, or this cast throws.
        alphaUpdater.update(windowToken, animation.animatedValue as Float)
    }
}
