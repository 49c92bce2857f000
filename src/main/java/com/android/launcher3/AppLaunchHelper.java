package com.android.launcher3;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.widget.Toast;

import com.android.launcher3.compat.LauncherAppsCompat;

import projekt.launcher.R;

/** Opens an item's app from a view of the launcher, animating from the view's bounds; items of another profile open through the system's launcher apps. */
public final class AppLaunchHelper {
    public final Launcher launcher;

    public AppLaunchHelper(Launcher launcher) {
        this.launcher = launcher;
    }

    /** An intent that opens the app store's search for the query, in a task of its own. */
    public static Intent createIntent(Context context, String query) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode(query)))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public void launchFromView(ItemInfo item, Rect bounds, Bundle options) {
        Intent intent = item == null ? null : item.getIntent();
        if (intent == null) {
            return;
        }
        intent.setSourceBounds(bounds);
        try {
            if (item.user == null || Process.myUserHandle().equals(item.user)) {
                launcher.startActivity(intent, options);
            } else {
                LauncherAppsCompat.getInstance(launcher).startActivityForProfile(intent.getComponent(), item.user, bounds, options);
            }
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(launcher, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
