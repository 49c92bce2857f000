package com.android.launcher3;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.os.UserHandle;

import java.util.ArrayList;
import java.util.List;

// Reads an app's shortcuts (dynamic, manifest and pinned) from the system, as launcher items.
public final class ShortcutRepository {
    private static ShortcutRepository instance;

    public final Context context;

    private ShortcutRepository(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ShortcutRepository getInstance(Context context) {
        if (instance == null) {
            instance = new ShortcutRepository(context);
        }
        return instance;
    }

    /**
     * The package's shortcuts with the given ids (all when ids is null). Empty when the system
     * keeps them from this launcher, as it does from any launcher that is not the default one.
     */
    public List<ShortcutInfo> getShortcuts(String packageName, List<String> ids, UserHandle user) {
        List<ShortcutInfo> result = new ArrayList<>();
        LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery()
                .setPackage(packageName)
                .setShortcutIds(ids)
                .setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC
                        | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST
                        | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED);
        List<android.content.pm.ShortcutInfo> shortcuts;
        try {
            shortcuts = context.getSystemService(LauncherApps.class).getShortcuts(query, user);
        } catch (SecurityException | IllegalStateException e) {
            return result;
        }
        if (shortcuts == null) {
            return result;
        }
        for (android.content.pm.ShortcutInfo shortcut : shortcuts) {
            ShortcutInfo info = new ShortcutInfo();
            info.title = shortcut.getShortLabel();
            info.originalTitle = info.title;
            info.user = shortcut.getUserHandle();
            info.intent = new Intent(Intent.ACTION_MAIN).setPackage(packageName)
                    .setComponent(shortcut.getActivity()).putExtra("shortcut_id", shortcut.getId());
            result.add(info);
        }
        return result;
    }
}
