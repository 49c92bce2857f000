package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.android.launcher3.dragndrop.DragLayer;
import com.android.systemui.shared.system.RemoteAnimationTargetCompat;

/** Animates the launcher's content around app launches and returns; the reset after a launch can be run later. */
public class LauncherAppTransitionManagerImpl {
    protected final Context context;

    /** The icon the last app was launched from; a return animation may fly the closing window back into it. */
    public View launchSourceView;

    public LauncherAppTransitionManagerImpl(Context context) {
        this.context = context;
    }

    /** The launcher's part as app windows close: the windows fade out, then the content is put back. */
    public Animator getClosingWindowAnimator(RemoteAnimationTargetCompat[] targets) {
        Animator closing = getWindowAnimators(null, targets, getWindowTargetBounds(targets), false);
        closing.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                runDeferredTransition();
            }
        });
        return closing;
    }

    /** Where the app windows stand: they fill the screen, which the launcher's content also fills. */
    protected Rect getWindowTargetBounds(RemoteAnimationTargetCompat[] targets) {
        Launcher launcher = Launcher.getLauncher(context);
        DragLayer content = launcher == null ? null : launcher.dragLayer;
        return content == null ? new Rect() : new Rect(0, 0, content.getWidth(), content.getHeight());
    }

    /** Adds to set the icon shrinking from the window's size back to its own; hidden meanwhile if toggleVisibility. */
    protected void playIconAnimators(AnimatorSet set, View icon, Rect windowBounds, boolean toggleVisibility) {
        float scale = Math.max(1f, windowBounds.width() / (float) Math.max(1, icon.getWidth()));
        Animator shrink = ObjectAnimator.ofPropertyValuesHolder(icon,
                PropertyValuesHolder.ofFloat(View.SCALE_X, scale, 1f), PropertyValuesHolder.ofFloat(View.SCALE_Y, scale, 1f));
        if (toggleVisibility) {
            icon.setAlpha(0f);
            shrink.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    icon.setAlpha(1f);
                }
            });
        }
        set.play(shrink);
    }

    /** The app windows fading out as they go (into the icon, when there is one). */
    protected Animator getWindowAnimators(View icon, RemoteAnimationTargetCompat[] targets, Rect windowBounds, boolean toggleVisibility) {
        ValueAnimator fade = ValueAnimator.ofFloat(1f, 0f);
        fade.addUpdateListener(animation -> {
            for (RemoteAnimationTargetCompat target : targets) {
                target.setAlpha((float) animation.getAnimatedValue());
            }
        });
        return fade;
    }

    /** Puts the launcher's content back as it was before a launch animation moved or faded it. */
    public void runDeferredTransition() {
        Launcher launcher = Launcher.getLauncher(context);
        DragLayer content = launcher == null ? null : launcher.dragLayer;
        if (content != null) {
            content.setAlpha(1f);
            content.setTranslationY(0f);
            content.setScaleX(1f);
            content.setScaleY(1f);
        }
    }
}
