/*
 * Routes each frame of a ValueAnimator to one of four targets, chosen by the type code given at
 * construction. Code 0 feeds a float into the back-button alpha of a controller's overview state.
 * Code 1 drives an overlay drawable's progress and redraw, and code 2 ticks a task container. Any
 * other code pushes an integer alpha into the launcher workspace. The target object must match the
 * type code, or its cast throws ClassCastException on the first frame.
 */
package com.android.launcher3;

import android.animation.ValueAnimator;
import android.util.FloatProperty;

import com.android.quickstep.views.TaskContainer;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final Object target;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.type) {
            case 0:
                BackButtonAlphaController backButtonAlphaController = (BackButtonAlphaController) this.target;
                // This branch expects a float animator, since the animated value is cast to Float.
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                backButtonAlphaController.getClass();
                backButtonAlphaController.overviewState.setBackButtonAlpha(floatValue, false);
                return;
            case 1:
                OverlayDrawable overlayDrawable = (OverlayDrawable) this.target;
                FloatProperty floatProperty = OverlayDrawable.progressProperty;
                overlayDrawable.progress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                float f = overlayDrawable.lastProgress;
                // Near the end, keep progress from falling behind the last progress value
                if (f > 0.95f) {
                    // Maps lastProgress from the range 0.95–1.0 onto 0–1 to form a floor. With
                    // lastProgress 0.975 the floor is 0.5, so an animated value of 0.3 is raised
                    // to 0.5.
                    float f2 = (f - 0.95f) / 0.050000012f;
                    if (f2 > overlayDrawable.progress) {
                        overlayDrawable.progress = f2;
                    }
                }
                // Requests a redraw so the new progress shows on the next frame.
                overlayDrawable.invalidateSelf();
                return;
            case 2:
                TaskContainer.Holder holder = TaskContainer.holder;
                ((TaskContainer) this.target).onAnimationTick();
                return;
            default:
                ContextComponent launcherHolder = (ContextComponent) this.target;
                launcherHolder.getClass();
                // This branch expects an int animator, since the animated value is cast to
                // Integer.
                int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                Launcher launcher = launcherHolder.launcher;
                launcher.workspace.setWorkspaceAlpha(intValue);
                // The same integer drives both the alpha and the state update, in that order.
                launcher.workspace.updateWorkspaceState(intValue);
                return;
        }
    }

    public AnimatorUpdateDispatcher(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }
}
