/*
 * Sets up process-wide launcher state when the application starts and exposes it through static
 * accessors. onCreate records the instance, starts the billing connection with
 * PaymentResultListener, sends bridge connection events to SesameCallbackDispatcher, registers
 * package and connectivity receivers, and aligns night mode with the stored theme. Preferences and
 * the database are built lazily by PreferencesFactory and DatabaseFactory when first read through
 * ServiceLocatorKt. reloadLauncher works on a live launcher: it clears per-version dialog flags,
 * can restore preference defaults and delete custom fonts, then queues a local RELOAD broadcast.
 */
package projekt.launcher;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.android.launcher3.BuildConfig;
import com.android.launcher3.ConnectivityReceiver;
import com.android.launcher3.ContextComponent;
import com.android.launcher3.DatabaseHelper;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherPrefs;
import com.android.launcher3.LazyValue;
import com.android.launcher3.LocalBroadcastManager;
import com.android.launcher3.LauncherUtilsKt;
import com.android.launcher3.NightModeController;
import com.android.launcher3.ThemeHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import ninja.sesame.lib.bridge.v1.SesameFrontend;
import ninja.sesame.lib.bridge.v1.SesameInitOnComplete;
import projekt.launcher.payments.BillingPurchaseManager;

public final class App extends Application {
    /**
     * Set first in onCreate; getInstance throws while this is still null, so the static helpers
     * that use it need the application object to exist.
     */
    @SuppressLint("StaticFieldLeak")
    public static App instance;
    public boolean firstRun;
    /**
     * Assigned only after startConnection has been called on the manager; PaymentResultListener
     * reads it from here and throws if it is still null.
     */
    public static BillingPurchaseManager paymentManager;
    public final PackageChangeReceiver packageReceiver = new PackageChangeReceiver();
    /**
     * reloadLauncher compares this with the integer parsed from BuildConfig.VERSION; while the two
     * differ, every reload clears the dialog flags again.
     */
    public int storedVersion = -1;

    /**
     * Listeners to which SesameCallbackDispatcher forwards connect and disconnect events; being a
     * HashSet, a listener added twice is held once.
     */
    public static final HashSet<SesameInitOnComplete> connectListeners = new HashSet<>();

    /**
     * The factory builds LauncherPrefs from the current Application, so the first read needs the
     * process to already have one.
     */
    public static final LazyValue preferencesLazy = new LazyValue<>(PreferencesFactory.INSTANCE);

    public static final LazyValue databaseLazy = new LazyValue<>(DatabaseFactory.INSTANCE);

    /**
     * Removing a callback that was never added leaves the set unchanged.
     */
    public static final void removeConnectListener(SesameInitOnComplete callback) {
        HashSet<SesameInitOnComplete> listeners = connectListeners;
        TypeIntrinsics.asMutableSet(listeners);
        listeners.remove(callback);
    }

    @Override
    public final void onCreate() {
        // Set before super.onCreate so any code reached from here can already call getInstance.
        App.instance = this;
        super.onCreate();
        // The manager is stored in paymentManager after startConnection; the listener fetches it
        // from there once setup finishes.
        final BillingPurchaseManager billingManager = new BillingPurchaseManager();
        billingManager.startConnection(new PaymentResultListener());
        App.paymentManager = billingManager;
        // Cleared before the bridge is initialised, so connect events reach only listeners added
        // after this point.
        App.connectListeners.clear();
        SesameFrontend.init(this, new SesameCallbackDispatcher());
        // Package broadcasts carry the package in a package: URI, so without the data scheme the
        // filter would match none of them; PackageChangeReceiver reads that URI.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addAction("android.intent.action.PACKAGE_CHANGED");
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        intentFilter.addAction("android.intent.action.PACKAGE_REPLACED");
        intentFilter.addDataScheme("package");
        registerReceiver(packageReceiver, intentFilter);
        // A new ConnectivityReceiver is registered and no reference to it is kept.
        registerReceiver(new ConnectivityReceiver(), new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        // Keep the global night mode in sync with the selected theme
        final boolean isNightMode = NightModeController.defaultNightMode == 2;
        // defaultNightMode 2 counts as night mode; the stored theme id is then mapped to a
        // position by ordinal.
        final int themeMode = ThemeHelper.getThemeId(this);
        int res = LauncherUtilsKt.ordinal(themeMode);

        // Theme position 1, 2 or 3 (dark, black, transparent) forces mode 2 unless it is already
        // set. Position 0 (light) switches to mode 1 only from mode 2. Any other value leaves the
        // mode unchanged.
        if (res != 0) {
            // Example: dark gives position 1; with defaultNightMode 1, isNightMode is false and
            // setMode(2) runs, while with mode already 2 nothing changes.
            switch (res) {
                case 1:
                case 2:
                case 3:
                    if (!isNightMode) {
                        NightModeController.setMode(2);
                        break;
                    } else {
                        break;
                    }
            }
        } else if (isNightMode) {
            NightModeController.setMode(1);
        }
    }

    /**
     * Reads through getPrefsManager, so the first call constructs LauncherPrefs.
     */
    public static final SharedPreferences getDefaultPrefs() {
        return ServiceLocatorKt.getDefaultPrefs();
    }

    public static final LauncherPrefs getPrefsManager() {
        return ServiceLocatorKt.getPrefsManager();
    }

    public static final class ServiceLocatorKt {
        /**
         * Does nothing unless ContextComponent holds a launcher; that launcher is cast to
         * ProjektLauncher, so any other Launcher type throws ClassCastException.
         */
        public static void reloadLauncher() {
            final ContextComponent instance = ContextComponent.getInstance();
            if (instance != null) {
                final Launcher innerLauncher = instance.launcher;
                if (innerLauncher != null) {
                    final ProjektLauncher projektLauncher = (ProjektLauncher)innerLauncher;
                    // The app was updated since the stored version: clear one-time dialog flags
                    if (getInstance().storedVersion != Integer.parseInt(BuildConfig.VERSION)) {
                        ProjektLauncher.purchaseDialogPrefs.remove("show_purchase_dialog");
                        // Every removal and restore goes into this one editor and is written
                        // together by the commit below.
                        final SharedPreferences.Editor edit = getDefaultPrefs().edit();
                        Intrinsics.checkNotNullExpressionValue(edit, "editor");
                        edit.remove("review_later");
                        edit.remove("has_shown_pro_dialog");
                        // The version test repeats the outer one, so inside this block only the
                        // reset_after_restart flag decides.
                        if (getInstance().storedVersion != Integer.parseInt(BuildConfig.VERSION) && getDefaultPrefs().getBoolean("reset_after_restart", false)) {
                            // Restore every preference to the launcher's default value
                            for (Map.Entry<String, Object> entry : projektLauncher.overrides.entrySet()) {
                                final String key = entry.getKey();
                                final Object value = entry.getValue();
                                // A null default removes the key, so readers fall back to the
                                // default they pass themselves.
                                if (value == null) {
                                    edit.remove(key);
                                } else if (value instanceof String) {
                                    // Each typed branch writes only when the stored value differs
                                    // from the default: stored "grid" with default "list" puts
                                    // "list". An absent key reads back as the default fallback,
                                    // compares equal and is not written.
                                    if (!Intrinsics.areEqual(getDefaultPrefs().getString(key, (String)value), value)) {
                                        edit.putString(key, (String)value);
                                    }
                                } else if (value instanceof Boolean) {
                                    if (!Intrinsics.areEqual(getDefaultPrefs().getBoolean(key, (boolean)value), value)) {
                                        edit.putBoolean(key, (boolean)value);
                                    }
                                } else if (value instanceof Integer) {
                                    final int int1 = getDefaultPrefs().getInt(key, (int)value);
                                    final Integer n = (Integer)value;
                                    if (value instanceof Integer && int1 == n) {
                                        continue;
                                    }
                                    edit.putInt(key, (int)value);
                                } else {
                                    // Defaults of any other type are skipped, and those keys keep
                                    // their stored values.
                                    if (!(value instanceof Set)) {
                                        continue;
                                    }
                                    // Compared by identity with !=, so the set is written whenever
                                    // getStringSet returns a different object than the default
                                    // passed in.
                                    if (getDefaultPrefs().getStringSet(key, (Set)value) != value) {
                                        edit.putStringSet(key, (Set)value);
                                    }
                                }
                            }
                            // Custom font files in the launcher's files directory are deleted as
                            // well; the boolean each delete returns is ignored.
                            new File(projektLauncher.getFilesDir(), "primary_font.ttf").delete();
                            new File(projektLauncher.getFilesDir(), "secondary_font.ttf").delete();
                            new File(projektLauncher.getFilesDir(), "smartspace_font.ttf").delete();
                            // Clearing the flag in the same commit means one request triggers one
                            // reset.
                            edit.putBoolean("reset_after_restart", false);
                        }
                        // commit writes synchronously, so the cleared flags are stored before the
                        // reload broadcast is queued.
                        edit.commit();
                    }
                    // The block below does the work of a local sendBroadcast inline under the
                    // receivers lock: it collects receivers matching RELOAD and queues them for
                    // the manager's handler.
                    final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(projektLauncher);
                    final Intent intent = new Intent("projekt.launcher.activity.action.RELOAD");
                    synchronized (broadcastManager.receivers) {
                        final String action = intent.getAction();
                        final String type = intent.resolveTypeIfNeeded(broadcastManager.appContext.getContentResolver());
                        final Uri data = intent.getData();
                        final String scheme = intent.getScheme();
                        final Set<String> categories = intent.getCategories();
                        final boolean debug = (intent.getFlags() & Intent.FLAG_DEBUG_LOG_RESOLUTION) != 0;
                        if (debug) {
                            Log.v("LocalBroadcastManager",
                                    "Resolving type " + type + " scheme " + scheme + " of intent " + intent);
                        }
                        // Receivers are looked up by action first; when none are registered for
                        // RELOAD, nothing is queued.
                        final ArrayList entries = broadcastManager.actions.get(intent.getAction());
                        if (entries != null) {
                            if (debug) {
                                Log.v("LocalBroadcastManager", "Action list: " + entries);
                            }
                            ArrayList<LocalBroadcastManager.ReceiverRecord> matched = null;
                            for (int i = 0; i < entries.size(); i++) {
                                final LocalBroadcastManager.ReceiverRecord record = (LocalBroadcastManager.ReceiverRecord) entries.get(i);
                                if (debug) {
                                    Log.v("LocalBroadcastManager", "Matching against filter " + record.filter);
                                }
                                // broadcasting marks a record already matched in this pass, so a
                                // record listed twice under this action is queued once.
                                if (record.broadcasting) {
                                    if (debug) {
                                        Log.v("LocalBroadcastManager", "  Filter's target already added");
                                    }
                                } else {
                                    // A negative result means no match; the log below maps -4 to
                                    // category, -3 to action, -2 to data and -1 to type.
                                    final int match = record.filter.match(action, type, scheme, data,
                                            categories, "LocalBroadcastManager");
                                    if (match >= 0) {
                                        if (debug) {
                                            Log.v("LocalBroadcastManager",
                                                    "  Filter matched!  match=0x" + Integer.toHexString(match));
                                        }
                                        if (matched == null) {
                                            matched = new ArrayList<>();
                                        }
                                        matched.add(record);
                                        record.broadcasting = true;
                                    } else if (debug) {
                                        Log.v("LocalBroadcastManager",
                                                "  Filter did not match: " + (match != -4
                                                ? match != -3
                                                ? match != -2 ? match != -1 ? "unknown reason" : "type" : "data"
                                                : "action" : "category"));
                                    }
                                }
                            }
                            // Flags are reset before queuing so later broadcasts can match the
                            // same records again.
                            if (matched != null) {
                                for (int i = 0; i < matched.size(); i++) {
                                    matched.get(i).broadcasting = false;
                                }
                                broadcastManager.pendingBroadcasts.add(new LocalBroadcastManager.BroadcastRecord(intent, matched));
                                // Message 1 is posted only if none is pending, so repeated reloads
                                // do not stack duplicate messages.
                                if (!broadcastManager.handler.hasMessages(1)) {
                                    broadcastManager.handler.sendEmptyMessage(1);
                                }
                            }
                        }
                    }
                }
            }
        }

        public static SharedPreferences getDefaultPrefs() {
            return getPrefsManager().prefs;
        }

        public static LauncherPrefs getPrefsManager() {
            return (LauncherPrefs) App.preferencesLazy.getValue();
        }

        /**
         * Delegates to databaseLazy, whose factory builds a DatabaseHelper from the current
         * Application.
         */
        public static DatabaseHelper getDatabase() {
            return (DatabaseHelper) App.databaseLazy.getValue();
        }

        /**
         * Throws UninitializedPropertyAccessException before onCreate has set instance; the throw
         * null after it is never reached, because the intrinsic call always throws.
         */
        public static App getInstance() {
            final App instance = App.instance;
            if (instance != null) {
                return instance;
            }
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }
    }
}
