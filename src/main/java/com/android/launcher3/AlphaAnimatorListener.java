package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Keeps a view's visibility in step with its alpha: a view faded out becomes INVISIBLE (it takes
 * no touches), one faded in VISIBLE again. A GONE view stays GONE.
 */
public final class AlphaAnimatorListener extends AnimatorListenerAdapter {
    private static final float VISIBLE_ALPHA = 0.01f;
    private final View view;

    public AlphaAnimatorListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Shown while it fades, whichever way.
        if (view.getVisibility() == View.INVISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        onAlphaChanged(view);
    }

    /** Sets the view INVISIBLE at (about) alpha 0 and VISIBLE above it, unless it is GONE. */
    public static void onAlphaChanged(View view) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        view.setVisibility(view.getAlpha() < VISIBLE_ALPHA ? View.INVISIBLE : View.VISIBLE);
    }
}
