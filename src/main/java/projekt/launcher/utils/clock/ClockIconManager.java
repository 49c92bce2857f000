package projekt.launcher.utils.clock;

import android.content.ComponentName;
import android.content.Context;

import com.android.launcher3.ClockIconDrawableState;
import com.android.launcher3.PulsingDrawable;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Keeps the live clock icons of the clock app: the shared icon state and the drawables showing it. */
public final class ClockIconManager {
    /** The clock app's launcher activity, whose icon is drawn as a live clock. */
    public static final ComponentName CLOCK_COMPONENT =
            new ComponentName("com.google.android.deskclock", "com.android.deskclock.DeskClock");

    public final Context context;
    /** The icon state the tracked drawables are built from; null until first loaded. */
    public ClockIconDrawableState iconState;
    /** The clock drawables on screen, held weakly so dropped icons are not kept alive. */
    public final Set<PulsingDrawable> drawables = Collections.newSetFromMap(new WeakHashMap<>());

    public ClockIconManager(Context context) {
        this.context = context.getApplicationContext();
    }
}
