package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A snackbar over the bottom of the launcher's drag layer; once it is dismissed it leaves the layer and runs its action. */
public final class SnackbarHolder extends FrameLayout {
    private static final long SLIDE_DURATION = 180;

    /** Runs once the snackbar has been dismissed, unless cleared before; may be null. */
    public Runnable action;

    public SnackbarHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Closes the snackbar, sliding it down first when animate is true and it is shown. */
    public void dismiss(boolean animate) {
        if (animate && isAttachedToWindow()) {
            animate().cancel();
            animate().translationY(getHeight()).alpha(0f).setDuration(SLIDE_DURATION)
                    .withEndAction(this::onDismissed).start();
        } else {
            onDismissed();
        }
    }

    private void onDismissed() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // Cleared before it runs, so a second dismiss does not run it again.
        Runnable onDismissed = action;
        action = null;
        if (onDismissed != null) {
            onDismissed.run();
        }
    }
}
