/*
 * Supplies the app-info popup shortcut with its icon and label, and decides for each item whether
 * the shortcut gets a click listener.
 */
package com.android.launcher3;

import android.view.View;

import com.android.launcher3.popup.PopupShortcut;

import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.R;

public final class AppInfoShortcut extends PopupShortcut {
    public AppInfoShortcut() {
        super(R.drawable.ic_info_no_shadow, R.string.app_info);
    }

    @Override
    public final View.OnClickListener getOnClickListener(ActivityStarter activityStarter, ItemInfo itemInfo) {
        // The starter is cast to Launcher, so any other ActivityStarter throws ClassCastException
        // before the null checks run.
        Launcher launcher = (Launcher) activityStarter;
        Intrinsics.checkNotNullParameter(launcher, "launcher");
        Intrinsics.checkNotNullParameter(itemInfo, "itemInfo");
        // Non-app items get null, as do items with no target component below; only the rest get a
        // BottomSheetClickListener.
        if (itemInfo instanceof NonAppItemInfo) {
            return null;
        }
        if (itemInfo.getTargetComponent() != null) {
            return new BottomSheetClickListener(launcher, itemInfo, 1);
        }
        return null;
    }
}
