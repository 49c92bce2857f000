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

    /** The state whose window blur still has to be redrawn, or null while no blur is pending. */
    public com.android.launcher3.LauncherState pendingBlurState;

    /** True while a blur redraw is pending for the given state. */
    public boolean isBlurPending(com.android.launcher3.LauncherState state) {
        return pendingBlurState == state;
    }

    /** True while the settings screen is in front: it edits preferences the launcher then reads back on return. */
    public static boolean ignorePrefChanges;

    /** True until settings search has preloaded every settings screen once to index its preferences. */
    public static boolean shouldPreloadFragments = true;

    /** Preference keys the licence keeps locked; settings search leaves them out. */
    public final Map<String, Object> lockedSettings = new HashMap<>();

    /** Handler on the main thread, for work posted from dialogs and listeners. */
    public final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());

    /** The overview button that makes the page in view the default one; null while none is shown. */
    public android.widget.ImageView defaultPageButton;

    public android.widget.ImageView getDefaultPageButton() {
        return defaultPageButton;
    }

    /** True while the home screen layout is locked against edits; the unlock dialog clears it. */
    public boolean desktopLocked;

    /** Package names gathered for the companion app prompt; nothing fills it yet. */
    public static final java.util.HashSet<String> PACKAGE_NAMES = new java.util.HashSet<>();

    /** The link to the Google feed overlay and its search sessions. */
    public final com.android.launcher3.LauncherDelegate launcherDelegate = new com.android.launcher3.LauncherDelegate(this);

    /** The app drawer; null until a drawer is inflated. */
    public com.android.launcher3.allapps.AllAppsContainerView appsView;

    /** Where the dock's search bar meets the drawer's; the drawer's search bar sets it. */
    public final com.android.launcher3.QsbTranslation qsbTranslation = new com.android.launcher3.QsbTranslation();

    /** True while the launcher shares the screen with another app (never before API 24). */
    public boolean isInMultiWindowModeCompat() {
        return android.os.Build.VERSION.SDK_INT >= 24 && isInMultiWindowMode();
    }

    /** The icons of the icon pack in use, the icons picked per app and the dynamic icons; made once. */
    private projekt.launcher.providers.CustomIconProvider iconProvider;

    @Override
    protected com.android.launcher3.IconProvider createIconProvider() {
        if (iconProvider == null) {
            iconProvider = new projekt.launcher.providers.CustomIconProvider(getApplicationContext());
        }
        return iconProvider;
    }

    /** Recreates the launcher when App.ServiceLocatorKt.reloadLauncher() sends RELOAD (after a licence or package change). */
    private final android.content.BroadcastReceiver reloadReceiver = new android.content.BroadcastReceiver() {
        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            if ("projekt.launcher.activity.action.RELOAD".equals(intent.getAction())) {
                recreate();
            }
        }
    };

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.android.launcher3.LocalBroadcastManager.getInstance(this).registerReceiver(reloadReceiver,
                new android.content.IntentFilter("projekt.launcher.activity.action.RELOAD"));
    }

    @Override
    protected void onDestroy() {
        com.android.launcher3.LocalBroadcastManager.getInstance(this).unregisterReceiver(reloadReceiver);
        super.onDestroy();
    }

    /** Hides the apps the user hid in settings and this launcher itself. */
    @Override
    protected AppFilter createAppFilter() {
        return new CustomAppFilter(this);
    }
}
