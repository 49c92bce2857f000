/*
 * Keeps other work in step with a driving ValueAnimator. Variant 0 seeks two ObjectAnimators to
 * the driver's current play time, and any other variant turns the driver's animated value into a
 * blur applied through the launcher root view's window token.
 */
package com.android.launcher3

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.IBinder
import com.android.launcher3.compatuioverrides.dynamicui.BlurController
import projekt.launcher.ProjektLauncher

class AnimatorSyncListener(@JvmField val objectAnimator: Any, @JvmField val variant: Int, @JvmField val objectAnimatorD: Any) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (variant) {
            0 -> {
                val animator1 = objectAnimator as ObjectAnimator
                val objectAnimator2 = objectAnimatorD as ObjectAnimator
                animator1.setCurrentPlayTime(animation.currentPlayTime)
                objectAnimator2.setCurrentPlayTime(animation.currentPlayTime)
            }
            else -> {
                val blurController = objectAnimator as BlurController
                val engine = objectAnimatorD as ProjektLauncher
                val iBinder: IBinder? = engine.rootView.windowToken
                val value = animation.animatedValue
                // The driver must animate Float values, as from ValueAnimator.ofFloat; otherwise
                // this cast throws.
                blurController.applyBlur(iBinder, value as Float)
            }
        }
    }
}
