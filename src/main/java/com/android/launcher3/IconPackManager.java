package com.android.launcher3;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

// Lists the installed icon packs: the packages that answer one of IconCache.dashboardActions.
public final class IconPackManager {
    public final Context context;

    public IconPackManager(Context context) {
        this.context = context;
    }

    /** One offered icon pack; the system default entry has the empty package name. */
    public static final class IconEntry {
        public final Drawable icon;
        public final CharSequence label;
        public final String packageName;

        /** The system default entry, stored as the empty pack name. */
        public IconEntry(Drawable icon, CharSequence label) {
            this(icon, label, "");
        }

        public IconEntry(Drawable icon, CharSequence label, String packageName) {
            this.icon = icon;
            this.label = label;
            this.packageName = packageName;
        }
    }

    /** Installed icon packs keyed by package name; a package answering several actions appears once. */
    public HashMap<String, IconEntry> getIconPacks() {
        PackageManager packageManager = context.getPackageManager();
        HashMap<String, IconEntry> packs = new HashMap<>();
        for (String action : IconCache.dashboardActions) {
            for (ResolveInfo info : packageManager.queryIntentActivities(new Intent(action), PackageManager.GET_META_DATA)) {
                String packageName = info.activityInfo.packageName;
                if (!packs.containsKey(packageName)) {
                    packs.put(packageName, new IconEntry(info.loadIcon(packageManager),
                            info.activityInfo.applicationInfo.loadLabel(packageManager), packageName));
                }
            }
        }
        return packs;
    }
}
