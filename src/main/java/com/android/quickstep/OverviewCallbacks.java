package com.android.quickstep;

import android.content.Context;

import projekt.launcher.R;

/**
 * Stand-in for quickstep's overview callbacks, the launcher's hooks that the system recents screen
 * calls. The class named by R.string.overview_callbacks_class overrides them; recents only call
 * them while this launcher is the recents provider, which it never is here.
 */
public class OverviewCallbacks {

    /** The override named in the resources, or the plain callbacks when it can't be made. */
    public static OverviewCallbacks get(Context context) {
        try {
            return (OverviewCallbacks) Class.forName(context.getString(R.string.overview_callbacks_class))
                    .getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException | ClassCastException e) {
            return new OverviewCallbacks();
        }
    }

    /** Asked by recents to close every window over the home screen; nothing to close by default. */
    public void closeAllWindows() {
    }
}
