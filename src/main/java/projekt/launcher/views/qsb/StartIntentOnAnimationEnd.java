/*
 * Starts a stored intent from a stored context when the animation it listens to ends, so the
 * activity opens only after the fade. A cancelled animator also reports its end, so a cancelled
 * fade still launches the intent.
 */
package projekt.launcher.views.qsb;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;

public final class StartIntentOnAnimationEnd extends AnimatorListenerAdapter {
    public final Context context;

    public final Intent intent;


    public StartIntentOnAnimationEnd(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.context.startActivity(this.intent);
    }
}
