package com.android.launcher3.popup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.android.launcher3.ActivityStarter;
import com.android.launcher3.AppInfoShortcut;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;

import java.util.ArrayList;
import java.util.List;

/** A row of an icon's long-press popup: its icon, its label and what a tap on it does for the item. */
public abstract class PopupShortcut {
    public final int iconResId;
    public final int labelResId;

    protected PopupShortcut(int iconResId, int labelResId) {
        this.iconResId = iconResId;
        this.labelResId = labelResId;
    }

    /** What a tap on the row does for the item, or null when the row does not apply to it. */
    public abstract View.OnClickListener getOnClickListener(ActivityStarter activityStarter, ItemInfo itemInfo);

    /** Shows the rows that apply to the icon's item (app info, edit) in a popup under the icon. */
    public static ListPopupWindow showFor(Launcher launcher, View icon) {
        ItemInfo item = (ItemInfo) icon.getTag();
        List<PopupShortcut> rows = new ArrayList<>();
        List<View.OnClickListener> actions = new ArrayList<>();
        for (PopupShortcut shortcut : new PopupShortcut[] {new AppInfoShortcut(), new EditShortcut()}) {
            View.OnClickListener action = shortcut.getOnClickListener(launcher, item);
            if (action != null) {
                rows.add(shortcut);
                actions.add(action);
            }
        }
        if (rows.isEmpty()) {
            return null;
        }
        ListPopupWindow popup = new ListPopupWindow(launcher);
        popup.setAnchorView(icon);
        popup.setModal(true);
        popup.setContentWidth(launcher.getResources().getDisplayMetrics().widthPixels / 2);
        popup.setAdapter(new ArrayAdapter<PopupShortcut>(launcher, android.R.layout.simple_list_item_1, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setText(getItem(position).labelResId);
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(getItem(position).iconResId, 0, 0, 0);
                row.setCompoundDrawablePadding(row.getPaddingStart());
                return row;
            }
        });
        popup.setOnItemClickListener((AdapterView<?> parent, View row, int position, long id) -> {
            popup.dismiss();
            actions.get(position).onClick(icon);
        });
        launcher.closePopup = popup::dismiss;
        popup.setOnDismissListener(() -> launcher.closePopup = null);
        popup.show();
        return popup;
    }
}
