package projekt.launcher.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppTransitionManagerImpl;
import com.android.launcher3.Wcj72uon5diT5tCGy3Z6;
import com.android.launcher3.folder.FolderIcon;
import com.android.launcher3.h4qUl0HleVcuEG2uREf7vTfm;

import projekt.launcher.App;

/**
 * Animates the launched icon back into the workspace when returning home, if enabled in the preferences.
 */
public final class CustomLauncherAppTransitionManagerImpl extends LauncherAppTransitionManagerImpl {

    public final Launcher launcher;
    public final boolean animateReturnToHome;

    public CustomLauncherAppTransitionManagerImpl(Context context) {
        super(context);
        launcher = Launcher.ccSkYbNspVb9jQtCEAm(context);
        // Read once at construction with a default of true. Later preference changes apply only to
        // a new instance.
        animateReturnToHome = App.ServiceLocatorKt.getDefaultPrefs().getBoolean("pref_animate_return_to_home", true);
    }

    /**
     * The custom animation is used only when a view was recorded, the launcher is force-invisible,
     * the preference is on, and the view is found and is not a folder. Otherwise the superclass
     * animation is returned.
     */
    @Override
    public final Animator gsf6VeKx2S8So(h4qUl0HleVcuEG2uREf7vTfm[] tfms) {
        Animator returnToHomeAnimation = null;
        if (SsqgyoM7tZurzBZWiIR7rXo9qvf != null) {
            View v = launcher.QvJAFXdtKRQ.XM1v6iAPZgR(new Wcj72uon5diT5tCGy3Z6(SsqgyoM7tZurzBZWiIR7rXo9qvf.getTag()));
            // Cleared before the checks, so a recorded view serves one return at most, even when
            // the default animation runs.
            SsqgyoM7tZurzBZWiIR7rXo9qvf = null;
            boolean useLauncherAnimation = launcher.isForceInvisible() && animateReturnToHome;
            boolean fromView = v != null && !(v instanceof FolderIcon);
            if (useLauncherAnimation && fromView) {
                returnToHomeAnimation = new AnimatorSet();
                Rect tfmRect = RMrdetowljRvhTk(tfms);
                EJgpRJzQVJ6wnCsjWQuQHp((AnimatorSet) returnToHomeAnimation, v, tfmRect, true);
                ((AnimatorSet) returnToHomeAnimation).play(dFLTl06Itf9k(v, tfms, tfmRect, true));
            }
        }
        return returnToHomeAnimation != null ? returnToHomeAnimation : super.gsf6VeKx2S8So(tfms);
    }

}
