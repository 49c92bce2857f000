package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.LauncherActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.UserHandle;

// Reads back the icon the user picked for an app (IconCache.setCustomIcon): its pack, icon name and bitmap.
public final class IconEntryCache {
    public final Context context;

    public IconEntryCache(Context context) {
        this.context = context.getApplicationContext();
    }

    /** A stored choice; valid when one was stored. Empty pack and name mean "use the bitmap". */
    public static final class IconEntry {
        public boolean valid;
        public String packageName;
        public String iconName;
        public Bitmap bitmap;
    }

    /** The choice stored for the activity and its user, or null when none is. */
    public IconEntry getEntry(LauncherActivityInfo info) {
        if (info == null) {
            return null;
        }
        ComponentName component = info.getComponentName();
        String key = IconCache.customIconKey(component, info.getUser());
        SharedPreferences prefs = IconCache.customIconPrefs(context);
        if (!prefs.contains(key + "#pack")) {
            return null;
        }
        IconEntry entry = new IconEntry();
        entry.valid = true;
        entry.packageName = prefs.getString(key + "#pack", "");
        entry.iconName = prefs.getString(key + "#name", "");
        try {
            byte[] png = java.nio.file.Files.readAllBytes(IconCache.customIconFile(context, key).toPath());
            entry.bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        } catch (java.io.IOException e) {
            // No bitmap stored: the caller falls back to the default entry.
        }
        return entry;
    }

    /** The system's default app icon for the user, for a choice whose bitmap is lost. */
    public IconEntry getDefaultEntry(UserHandle user) {
        IconEntry entry = new IconEntry();
        IconBitmapProcessor processor = IconBitmapProcessor.obtain(context);
        entry.bitmap = processor.createIconBitmap(context.getPackageManager().getUserBadgedIcon(
                context.getPackageManager().getDefaultActivityIcon(), user));
        processor.recycle();
        return entry;
    }
}
