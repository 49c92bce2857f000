package projekt.launcher.utils.clock;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.android.launcher3.ClockIconDrawableState;
import com.android.launcher3.PulsingDrawable;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Keeps the live clock icon of the clock app up to date. */
public final class ClockIconManager {
    /** The clock app's launcher activity, whose icon is drawn as a live clock. */
    public static final ComponentName CLOCK_COMPONENT =
            new ComponentName("com.google.android.deskclock", "com.android.deskclock.DeskClock");

    public final Context context;
    /** The clock layers of the clock app's icon; each drawable below draws its own copy. */
    public ClockIconDrawableState iconState;
    /** The clock icons shown now; dropped once no view holds them. */
    public final Set<PulsingDrawable> drawables = Collections.newSetFromMap(new WeakHashMap<>());

    public ClockIconManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Builds the clock layers from the clock app's icon. */
    public static final class IconStateFactory {
        private IconStateFactory() {
        }

        /**
         * The clock app's icon at the given density, as clock layers. No hand layers are known for
         * it, so the hands stay as the icon draws them. The layer is drawn at scale 1 over an icon
         * the launcher has already sized, so normalize asks for nothing more.
         */
        public static ClockIconDrawableState create(Context context, int iconDpi, boolean normalize) {
            ClockIconDrawableState state = new ClockIconDrawableState();
            state.hourLayerIndex = -1;
            state.minuteLayerIndex = -1;
            state.secondLayerIndex = -1;
            state.scale = 1f;
            try {
                PackageManager pm = context.getPackageManager();
                int iconRes = pm.getActivityInfo(CLOCK_COMPONENT, 0).getIconResource();
                Drawable icon = pm.getResourcesForActivity(CLOCK_COMPONENT).getDrawableForDensity(iconRes, iconDpi, null);
                state.baseDrawable = icon != null ? icon.mutate() : null;
            } catch (PackageManager.NameNotFoundException | RuntimeException e) {
                // No clock app, or its icon could not be read: the state draws no clock layer.
                state.baseDrawable = null;
            }
            state.layers = state.getLayerDrawable();
            return state;
        }
    }
}
