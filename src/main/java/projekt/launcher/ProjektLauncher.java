package projekt.launcher;

import com.android.launcher3.AppFilter;
import com.android.launcher3.Launcher;

import java.util.HashMap;
import java.util.Map;

import projekt.launcher.utils.CustomAppFilter;

/** The app's home activity. */
public class ProjektLauncher extends Launcher {
    /** One-time dialog flags, cleared when the app was updated. */
    public static final Map<String, Object> purchaseDialogPrefs = new HashMap<>();

    /** Default value of each preference the launcher resets on a full reset. */
    public final Map<String, Object> overrides = new HashMap<>();

    /** Hides the apps the user hid, and this launcher itself. */
    @Override
    protected AppFilter createAppFilter() {
        return new CustomAppFilter(this);
    }
}
