/*
 * Replaces the animation used when an app window closes back to the home screen. When an app was
 * started from a workspace item, the launcher is force-invisible and the preference is on, it
 * builds a set that animates both the icon and the closing window toward that item. In every other
 * case it defers to the superclass animation.
 */
package projekt.launcher.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppTransitionManagerImpl;
import com.android.launcher3.ItemFilterByIdentity;
import com.android.launcher3.folder.FolderIcon;
import com.android.systemui.shared.system.RemoteAnimationTargetCompat;

import projekt.launcher.App;

/**
 * Animates the launched icon back into the workspace when returning home, if enabled in the preferences.
 */
public final class CustomLauncherAppTransitionManagerImpl extends LauncherAppTransitionManagerImpl {

    public final Launcher launcher;
    public final boolean animateReturnToHome;

    public CustomLauncherAppTransitionManagerImpl(Context context) {
        super(context);
        launcher = Launcher.getLauncher(context);
        // The preference is read once here, defaulting to true, so a later change affects only
        // instances created afterwards.
        animateReturnToHome = App.ServiceLocatorKt.getDefaultPrefs().getBoolean("pref_animate_return_to_home", true);
    }

    @Override
    public final Animator getClosingWindowAnimator(RemoteAnimationTargetCompat[] tfms) {
        Animator returnToHomeAnimation = null;
        if (launchSourceView != null) {
            View v = launcher.workspace.getFirstMatch(new ItemFilterByIdentity(launchSourceView.getTag()));
            // The source view is cleared before the checks below, so a later close never reuses
            // it, whether or not the custom animation runs.
            launchSourceView = null;
            boolean useLauncherAnimation = launcher.isForceInvisible() && animateReturnToHome;
            // Items no longer found in the workspace and folder icons fall back to the superclass
            // animation.
            boolean fromView = v != null && !(v instanceof FolderIcon);
            if (useLauncherAnimation && fromView) {
                returnToHomeAnimation = new AnimatorSet();
                // The same target bounds feed both the icon animators and the window animators.
                Rect tfmRect = getWindowTargetBounds(tfms);
                playIconAnimators((AnimatorSet) returnToHomeAnimation, v, tfmRect, true);
                ((AnimatorSet) returnToHomeAnimation).play(getWindowAnimators(v, tfms, tfmRect, true));
            }
        }
        return returnToHomeAnimation != null ? returnToHomeAnimation : super.getClosingWindowAnimator(tfms);
    }

}
