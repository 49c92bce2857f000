/*
 * Lists icon packs from the icon cache as RecyclerView rows between fixed entries: back, system
 * default, the packs, a divider and a "get more" row. reload builds the item list, getItemViewType
 * picks a layout per position, and onBindViewHolder marks the row matching the icon pack stored in
 * the prefs manager. Clicks either refresh the workspace through the listener or store a new pack
 * and rebind all rows.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;

public final class IconPackAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final PackageManager packageManager;
    public final IconPackListener listener;
    /**
     * Icon cache whose getIconPacks pair supplies, in its first element, the pack package names
     * listed.
     */
    public final IconCache settings;
    /**
     * Row model: nulls for back and system default, then pack names, then nulls for divider and
     * market; with packs a and b it is [null, null, a, b, null, null], divider at 4, market at 5.
     */
    public final ArrayList items = new ArrayList<String>();

    /**
     * Row holder for every view type; it reads its position at click time, since rows can move
     * after binding.
     */
    public final class IconPackViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView appIcon;
        public final TextView titleView;
        public final ImageView selectedIndicator;
        /** The adapter this row belongs to; the market row's delayed task starts its activity from the adapter's context. */
        public final IconPackAdapter adapter = IconPackAdapter.this;

        @Override
        public final void onClick(View view) {
            final int position = getAdapterPosition();
            // Back row; the listener field typed IconPackListener is cast back to the
            // DelegatingCallback the constructor received.
            if (position == 0)
                ((DelegatingCallback) listener).refreshWorkspace();
            else if (position == items.size() - 1) {
                // "Get more icon packs" view
                new Handler().postDelayed(new TaskRunnable(17, this), 200L);
                ((DelegatingCallback) listener).refreshWorkspace();
            } else if (position != items.size() - 2) {
                // Not the divider
                String iconPack = (String) items.get(position);
                // Position 1, system default, holds null, so choosing it stores an empty pack
                // name, which binding treats as the default being selected.
                if (iconPack == null) iconPack = "";
                // Only a real change is saved; notifyDataSetChanged then rebinds every row so old
                // and new selection markers both update.
                if (!iconPack.equals(App.ServiceLocatorKt.getPrefsManager().getIconPack())) {
                    App.ServiceLocatorKt.getPrefsManager().setIconPack(iconPack);
                    notifyDataSetChanged();
                }
            }
        }

        public IconPackViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            appIcon = view.findViewById(R.id.app_icon);
            titleView = view.findViewById(R.id.app_title);
            selectedIndicator = view.findViewById(R.id.selected_indicator);
        }
    }

    /**
     * reload(true) fills the items without notifying, as the adapter is not yet attached to any
     * view.
     */
    public IconPackAdapter(ProjektLauncher launcher, DelegatingCallback listener) {
        context = launcher;
        packageManager = launcher.getPackageManager();
        this.listener = listener;
        settings = ContextComponent.getInstance().getIconCache();
        reload(true);
    }

    /**
     * Packs go in first, then add(0, null) and add(1, null) prepend back and system default, and
     * two appends add divider and market, so the list always has at least four rows.
     */
    public final void reload(boolean initial) {
        Pair iconPacks = settings.getIconPacks();
        items.clear();
        items.addAll((Collection) iconPacks.first);
        items.add(0, null); // Back
        items.add(1, null); // System default
        items.add(null); // Divider
        items.add(null); // Get more icon packs

        if (!initial) notifyDataSetChanged();
    }

    @Override
    public final int getItemViewType(int position) {
        // With no packs, size 4, positions 0 to 3 map to types 2, 0, 1, 0; the market row is type
        // 0 like a pack row.
        if (position == 0 && items.get(position) == null)
            // Back
            return 2;
        if (position != items.size() - 2 || items.get(position) != null)
            // Regular item (pack or system default icon)
            return 0;
        // Divider
        return 1;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final int layoutId;
        // Only the divider has its own layout; all other rows share the item layout and are told
        // apart during binding.
        if (viewType == 1)
            // Divider
            layoutId = R.layout.market_divider;
        else
            // Regular items
            layoutId = R.layout.icon_pack_item;
        final View view = LayoutInflater.from(context).inflate(layoutId, null);
        return new IconPackViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final IconPackViewHolder h = (IconPackViewHolder) holder;

        // Don't bind the divider
        if (getItemViewType(position) == 1) return;

        final String iconPack = (String) items.get(position);
        final HashSet connectListeners = App.connectListeners;
        final String currentPack = App.ServiceLocatorKt.getPrefsManager().getIconPack();

        if (iconPack != null) {
            // We have a non-null string value, it's a icon pack
            try {
                boolean isSelected = iconPack.equals(currentPack);
                Drawable iconPackIcon = packageManager.getApplicationIcon(iconPack);
                ApplicationInfo appInfo = packageManager.getApplicationInfo(iconPack, 0);
                h.appIcon.setImageDrawable(iconPackIcon);
                h.titleView.setText(packageManager.getApplicationLabel(appInfo));
                h.titleView.setSelected(isSelected);
                h.selectedIndicator.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
                return;
            } catch (PackageManager.NameNotFoundException e) {
                // A pack the package manager cannot resolve returns without setting the row's
                // views.
                return;
            }
        }

        // Icon pack is null, it could be "go back", "use system default" or "get more icon packs"
        switch (position) {
            case 0:
                h.appIcon.setImageResource(R.drawable.ic_back);
                h.titleView.setVisibility(View.INVISIBLE);
                h.selectedIndicator.setVisibility(View.INVISIBLE);
                break;
            // Selected when the stored pack is null or empty; the icon comes from the system UI
            // package, or a bundled drawable if that package is missing.
            case 1:
                // Use system default
                final boolean isSelected = TextUtils.isEmpty(currentPack);
                try {
                    final Drawable def = packageManager.getApplicationIcon("com.android.systemui");
                    h.appIcon.setImageDrawable(def);
                } catch (PackageManager.NameNotFoundException e) {
                    final Drawable def = context.getDrawable(R.drawable.ic_framework);
                    h.appIcon.setImageDrawable(def);
                }
                h.titleView.setText(R.string.icon_pack_default);
                h.titleView.setSelected(isSelected);
                h.selectedIndicator.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
                break;
            case 2:
                break;
            default:
                // Position has a null value in the list, this is the "Get more icon packs" item
                if (position == items.size() - 1) {
                    // Only the last position gets the market icon and label, and never a selected
                    // marker.
                    h.appIcon.setImageResource(R.drawable.ic_market);
                    h.titleView.setText(R.string.market);
                    h.titleView.setSelected(false);
                    h.selectedIndicator.setVisibility(View.INVISIBLE);
                }
        }
    }

    public interface IconPackListener {}
}
