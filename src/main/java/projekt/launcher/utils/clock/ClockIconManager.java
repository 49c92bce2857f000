package projekt.launcher.utils.clock;

import android.content.ComponentName;
import android.content.Context;

/** Keeps the live clock icon of the clock app up to date. */
public final class ClockIconManager {
    /** The clock app's launcher activity, whose icon is drawn as a live clock. */
    public static final ComponentName CLOCK_COMPONENT =
            new ComponentName("com.google.android.deskclock", "com.android.deskclock.DeskClock");

    public final Context context;

    public ClockIconManager(Context context) {
        this.context = context.getApplicationContext();
    }
}
