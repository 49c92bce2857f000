package com.android.launcher3;

import android.content.Context;

/**
 * Process-wide holder of the launcher's shared state: the running launcher, its app state and the
 * current activity. Created by the first {@link #getInstance(Context)}.
 */
public final class ContextComponent {
    private static ContextComponent instance;

    public final Context context;
    public final LauncherAppState launcherAppState;
    public final ActivityHolder activityHolder = new ActivityHolder();
    public Launcher launcher;
    /** The launcher's home-screen database. */
    public final LauncherProvider provider;
    /** The icons the user picked for apps. */
    public final IconEntryCache iconEntryCache;
    /** The icon cache the full-size icons of items being placed come from (getIconCache()). */
    public final IconCache resolveInfo;
    /** Draws widgets' preview pictures. */
    public final WidgetRenderer widgetRenderer = new WidgetRenderer();

    private ContextComponent(Context context) {
        this.context = context.getApplicationContext();
        this.launcherAppState = new LauncherAppState(this.context);
        this.provider = new LauncherProvider(this.context);
        this.iconEntryCache = new IconEntryCache(this.context);
        this.resolveInfo = getIconCache();
    }

    /** The component, made on first use: the same as getInstance(context). */
    public static ContextComponent of(Context context) {
        return getInstance(context);
    }

    /** The launcher's preferences. */
    public LauncherPrefs getPreferences() {
        return projekt.launcher.App.ServiceLocatorKt.getPrefsManager();
    }

    /** The existing component, or null before any launcher or settings screen created it. */
    public static ContextComponent getInstance() {
        return instance;
    }

    public static ContextComponent getInstanceNoCreate() {
        return instance;
    }

    public static synchronized ContextComponent getInstance(Context context) {
        if (instance == null) {
            instance = new ContextComponent(context);
        }
        return instance;
    }

    private IconPackManager iconPackManager;

    /** The lister of installed icon packs, created on first use. */
    public synchronized IconPackManager getIconPackManager() {
        if (iconPackManager == null) {
            iconPackManager = new IconPackManager(context);
        }
        return iconPackManager;
    }

    private IconCache iconCache;

    /** The icon-pack engine, created on first use. */
    public synchronized IconCache getIconCache() {
        if (iconCache == null) {
            iconCache = new IconCache(context);
        }
        return iconCache;
    }

    private IconCacheStore iconCacheStore;

    /** The launcher's icon and label cache, created on first use. */
    public synchronized IconCacheStore getIconCacheStore() {
        if (iconCacheStore == null) {
            iconCacheStore = new IconCacheStore(context);
        }
        return iconCacheStore;
    }

    /** The model that reloads the apps of a changed package. */
    public LauncherModel getPackageUpdater() {
        return launcherAppState.model;
    }

    public InvariantDeviceProfile getInvariantDeviceProfile() {
        return launcherAppState.getInvariantDeviceProfile();
    }
}
