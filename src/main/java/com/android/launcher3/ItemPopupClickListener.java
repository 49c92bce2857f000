/*
 * Handles a choice in the icon options popup for one launcher item. The popup is closed first.
 * Entry 0 queues a task through the menu host that restores the default icon, and any other entry
 * opens ChooseIconActivity for the chosen icon pack. The item itself reaches that activity through
 * a static weak reference. The package, label, pack and shortcut flag travel as intent extras.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

import com.android.launcher3.compat.LauncherAppsCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import projekt.launcher.activities.ChooseIconActivity;

public final class ItemPopupClickListener implements AdapterView.OnItemClickListener {

    public final IconCache adapterHost;
    public final ListPopupWindow popupWindow;
    public final IconMenuHost dialogHelper;
    public final ItemInfo itemInfo;
    public final boolean isShortcut;
    public final String packageName;
    public final Pair iconPackPair;

    public ItemPopupClickListener(IconCache icon, ListPopupWindow customIcon, IconMenuHost host, ItemInfo itemInfo, boolean isShortcut, String packageName, Pair pair2) {
        this.adapterHost = icon;
        this.popupWindow = customIcon;
        this.dialogHelper = host;
        this.itemInfo = itemInfo;
        this.isShortcut = isShortcut;
        this.packageName = packageName;
        this.iconPackPair = pair2;
    }

    @Override
    public final void onItemClick(AdapterView parent, View itemView, int position, long id) {
        adapterHost.getClass();

        // Dismissing before branching closes the popup on every click, whichever action follows.
        popupWindow.dismiss();

        ItemInfo itemInfo = this.itemInfo;
        boolean isShortcut = this.isShortcut;

        if (position == 0) {
            IconMenuHost menuHost = this.dialogHelper;
            menuHost.execute(new DefaultIconTask(adapterHost, menuHost, itemInfo, isShortcut));
        } else {
            WeakReference<ItemInfo> infoRef;
            infoRef = ChooseIconActivity.itemInfoRef;
            // The static field holds the item only weakly, so it does not keep the item alive on
            // its own.
            ChooseIconActivity.itemInfoRef = new WeakReference<>(itemInfo);

            Context context = adapterHost.context;
            Intent intent = new Intent(context, ChooseIconActivity.class);

            intent.putExtra("app_package", packageName);
            intent.putExtra("app_label", itemInfo.title);
            // The pack list in the pair's first element is indexed by popup position, so entry n
            // opens pack n. Index 0 is never read here because entry 0 is the default-icon action.
            intent.putExtra("icon_pack_package", (String) ((List) iconPackPair.first).get(position));
            intent.putExtra("app_is_shortcut", isShortcut);
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets the activity start from a
            // context that is not an activity.
            intent.setFlags(268435456);

            // Entry 1 also passes the package name of every launchable activity for the current
            // user. A package with several activities appears once per activity.
            if (position == 1) {
                List defaultAppInfo = new ArrayList();
                List activityList = LauncherAppsCompat
                        .getInstance(context)
                        .getActivityList(null, android.os.Process.myUserHandle());

                for (LauncherActivityInfo info : (List<LauncherActivityInfo>) activityList) {
                    defaultAppInfo.add(info.getComponentName().getPackageName());
                }

                intent.putExtra("default_apps_infos", (ArrayList<String>) defaultAppInfo);
            }

            context.startActivity(intent);
        }
    }
}
