package com.android.launcher3;

import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.LauncherActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;
import android.os.UserManager;

import com.android.launcher3.compat.LauncherAppsCompat;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The launcher's icon and label cache, one entry per launcher activity and user. Labels the user
 * set are kept in the "custom_labels" preferences and survive a restart.
 */
public final class IconCacheStore {
    public final Context context;
    public final LauncherAppsCompat launcherApps;
    public final UserManager userManager;
    public final IconProvider iconProvider = new IconProvider();
    public final int iconDpi;
    public final Map<ComponentKey, CacheEntry> cache = new HashMap<>();

    /** An icon with its dominant colour and its label. */
    public static final class CacheEntry {
        public Bitmap icon;
        public int color;
        public CharSequence title = "";
        public CharSequence contentDescription = "";
        public boolean isLowResIcon;
        // True when the user renamed the app; the title then comes from custom_labels.
        public boolean isCustom;
    }

    public IconCacheStore(Context context) {
        this.context = context.getApplicationContext();
        this.launcherApps = LauncherAppsCompat.getInstance(this.context);
        this.userManager = this.context.getSystemService(UserManager.class);
        this.iconDpi = this.context.getResources().getDisplayMetrics().densityDpi;
    }

    /** The names the user gave apps, by ComponentKey; read each time, as the store may be replaced. */
    private SharedPreferences customLabels() {
        return context.getSharedPreferences("custom_labels", Context.MODE_PRIVATE);
    }

    /** Drops the entries of one package and user, so their next use loads them afresh. */
    public synchronized void removeIconsForPkg(String packageName, UserHandle user) {
        Iterator<ComponentKey> keys = cache.keySet().iterator();
        while (keys.hasNext()) {
            ComponentKey key = keys.next();
            if (key.componentName.getPackageName().equals(packageName) && key.user.equals(user)) {
                keys.remove();
            }
        }
    }

    /** Stores an entry under key; a custom label is also written to custom_labels. app may be null. */
    public synchronized void saveEntry(LauncherActivityInfo app, CacheEntry entry, ComponentKey key) {
        cache.put(key, entry);
        if (entry.isCustom) {
            customLabels().edit().putString(key.toString(), String.valueOf(entry.title)).apply();
        }
    }

    /**
     * Loads the entries of every launcher activity of one package and user afresh from the system
     * (the edit sheet's reset): the names (custom_labels) and icons (custom_icons) the user gave
     * them are dropped.
     */
    public void preloadPackage(String packageName, UserHandle user) {
        if (packageName == null) {
            return;
        }
        removeIconsForPkg(packageName, user);
        SharedPreferences.Editor labels = customLabels().edit();
        SharedPreferences.Editor icons = IconCache.customIconPrefs(context).edit();
        for (LauncherActivityInfo info : launcherApps.getActivityList(packageName, user)) {
            labels.remove(new ComponentKey(info.getComponentName(), info.getUser()).toString());
            String iconKey = IconCache.customIconKey(info.getComponentName(), info.getUser());
            icons.remove(iconKey + "#pack").remove(iconKey + "#name");
            IconCache.customIconFile(context, iconKey).delete();
        }
        labels.commit();
        icons.commit();
        for (LauncherActivityInfo info : launcherApps.getActivityList(packageName, user)) {
            getEntry(info);
        }
    }

    /** The name the user gave the activity in its edit sheet (custom_labels), else its own label. */
    public CharSequence getTitle(LauncherActivityInfo info) {
        String customLabel = customLabels().getString(new ComponentKey(info.getComponentName(), info.getUser()).toString(), null);
        return customLabel != null ? customLabel : info.getLabel();
    }

    /** The item's icon, or null when its activity no longer resolves. */
    public Drawable getIcon(ItemInfo item) {
        Intent intent = item.getIntent();
        LauncherActivityInfo info = intent == null ? null : launcherApps.resolveActivity(intent, item.user);
        if (info == null) {
            return null;
        }
        return new BitmapDrawable(context.getResources(), getEntry(info).icon);
    }

    /** The cached entry of an activity, built from its badged icon and label on first use. */
    public synchronized CacheEntry getEntry(LauncherActivityInfo info) {
        ComponentKey key = new ComponentKey(info.getComponentName(), info.getUser());
        CacheEntry entry = cache.get(key);
        if (entry == null) {
            entry = new CacheEntry();
            IconBitmapProcessor factory = IconBitmapProcessor.obtain(context);
            BitmapInfo bitmapInfo = factory.createBadgedIconBitmap(
                    iconProvider.getIcon(info, iconDpi, true), info.getUser(), false);
            factory.recycle();
            entry.icon = bitmapInfo.icon;
            entry.color = bitmapInfo.color;
            String customLabel = customLabels().getString(key.toString(), null);
            entry.isCustom = customLabel != null;
            entry.title = entry.isCustom ? customLabel : info.getLabel();
            entry.contentDescription = userManager.getBadgedLabelForUser(entry.title, info.getUser());
            cache.put(key, entry);
        }
        return entry;
    }
}
