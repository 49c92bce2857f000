package projekt.launcher;

import com.android.launcher3.Launcher;

import java.util.HashMap;
import java.util.Map;

/** The app's home activity. */
public class ProjektLauncher extends Launcher {
    /** One-time dialog flags, cleared when the app was updated. */
    public static final Map<String, Object> purchaseDialogPrefs = new HashMap<>();

    /** Default value of each preference the launcher resets on a full reset. */
    public final Map<String, Object> overrides = new HashMap<>();
}
