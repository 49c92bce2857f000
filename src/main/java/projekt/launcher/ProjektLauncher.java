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

    /** The layout flags the launcher holds now (LauncherState.LAYOUT_FLAG while the icon-pack panel is open). */
    private final java.util.HashSet<com.android.launcher3.LayoutFlag> layoutFlags = new java.util.HashSet<>();

    public boolean hasFlag(com.android.launcher3.LayoutFlag flag) {
        return layoutFlags.contains(flag);
    }

    /** The icon-pack panel at the bottom of the launcher: a row of the installed icon packs. */
    public android.view.View iconPackPanel;

    /** The adapter of the icon-pack panel's row; set when the panel opens. */
    public com.android.launcher3.IconPackAdapter dashboardView;

    /** Opens the icon-pack panel (the show_iconpack gesture): its row is built, then shown. */
    public void showIconPackPanel() {
        if (iconPackPanel == null || hasFlag(com.android.launcher3.LauncherState.LAYOUT_FLAG)) {
            return;
        }
        layoutFlags.add(com.android.launcher3.LauncherState.LAYOUT_FLAG);
        iconPackPanel.setTranslationY(0f);
        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(),
                kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                (scope, continuation) -> new com.android.launcher3.IconPackViewSetupCoroutine(this).run(continuation));
    }

    /** Back closes the icon-pack panel while it is open. */
    @Override
    public void onBackPressed() {
        if (hasFlag(com.android.launcher3.LauncherState.LAYOUT_FLAG)) {
            applyIconPack();
        } else {
            super.onBackPressed();
        }
    }

    /** Closes the icon-pack panel (its back and "get more" rows) and binds the icons again, in the pack now chosen. */
    public void applyIconPack() {
        if (!layoutFlags.remove(com.android.launcher3.LauncherState.LAYOUT_FLAG)) {
            return;
        }
        iconPackPanel.setTranslationY(iconPackPanel.getHeight());
        iconPackPanel.setVisibility(android.view.View.GONE);
        bindApps();
    }

    /** True while the settings screen is in front: it edits preferences the launcher then reads back on return. */
    public static boolean ignorePrefChanges;

    /** True until settings search has preloaded every settings screen to index its preferences; set again when settings close and drop the index. */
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
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N && isInMultiWindowMode();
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

    /** Moves the desktop with the -1 screen and keeps its client's flags (pref_persistent_flags); driven once a feed client attaches. */
    public com.android.launcher3.WorkspaceStateListener feedClient;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        feedClient = new com.android.launcher3.WorkspaceStateListener(this);
        setupMinusOne();
        iconPackPanel = findViewById(R.id.icon_pack_panel);
        // The launcher's first start shows the intro, which marks the first start done (pref_first_start).
        if (App.ServiceLocatorKt.getDefaultPrefs().getBoolean("pref_first_start", true)) {
            startActivity(new android.content.Intent(this, projekt.launcher.activities.IntroActivity.class));
        }
        com.android.launcher3.LocalBroadcastManager.getInstance(this).registerReceiver(reloadReceiver,
                new android.content.IntentFilter("projekt.launcher.activity.action.RELOAD"));
    }

    /** The feed page (-1 screen): its link, which never binds here, and the theme and flags it is told. */
    public com.android.launcher3.MinusOneController minusOneController;
    /** Follows the feed's preferences and the wallpaper colours for the feed page. */
    public com.android.launcher3.MinusOneController.MinusOneListener minusOneListener;

    /** Makes the feed page's controller, tells its link the theme and flags the preferences set, and follows them. */
    private void setupMinusOne() {
        minusOneController = new com.android.launcher3.MinusOneController(this);
        minusOneController.feedClient = feedClient;
        minusOneController.feedState = new com.android.launcher3.FeedState(this, feedClient);
        com.android.launcher3.MinusOneController.applyTheme(minusOneController, true);
        minusOneListener.onSharedPreferenceChanged(App.ServiceLocatorKt.getDefaultPrefs(), "pref_enable_minus_one");
        App.ServiceLocatorKt.getDefaultPrefs().registerOnSharedPreferenceChangeListener(minusOneListener);
        com.android.launcher3.ColorExtractor.getInstance(this).listeners.add(minusOneListener);
    }

    @Override
    protected void onDestroy() {
        App.ServiceLocatorKt.getDefaultPrefs().unregisterOnSharedPreferenceChangeListener(minusOneListener);
        com.android.launcher3.ColorExtractor.getInstance(this).listeners.remove(minusOneListener);
        com.android.launcher3.LocalBroadcastManager.getInstance(this).unregisterReceiver(reloadReceiver);
        super.onDestroy();
    }

    /** Hides the apps the user hid in settings and this launcher itself. */
    @Override
    protected AppFilter createAppFilter() {
        return new CustomAppFilter(this);
    }
}
