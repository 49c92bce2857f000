package com.android.launcher3.allapps;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AppInfo;
import com.android.launcher3.BubbleTextView;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;

import java.util.ArrayList;
import java.util.List;

import projekt.launcher.R;
import projekt.launcher.providers.DrawerFolderInfo;

/**
 * Shows the items of the drawer's tab (apps and drawer folders), or only the apps a search found,
 * one icon with its label each.
 */
public final class AllAppsAdapter extends RecyclerView.Adapter<AllAppsAdapter.ViewHolder> {
    private static final int TYPE_APP = 0;
    private static final int TYPE_FOLDER = 1;

    /** Every app of the drawer: the apps a search looks through. */
    public final ArrayList<AppInfo> apps = new ArrayList<>();
    /** What the list shows while no search is: the apps and folders of the selected tab. */
    private final ArrayList<ItemInfo> items = new ArrayList<>();
    /** The apps a search found; null while no search is shown. */
    private List<AppInfo> searchResults;
    /** Opens a drawer folder that was tapped; null in a folder's own grid. */
    public FolderOpener folderOpener;

    public void setApps(List<AppInfo> newApps) {
        setItems(newApps, new ArrayList<>(newApps));
    }

    /** Sets the apps searched and the items shown. */
    public void setItems(List<AppInfo> newApps, List<? extends ItemInfo> newItems) {
        apps.clear();
        apps.addAll(newApps);
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /** Shows only the given apps; null shows every app again. */
    public void setSearchResults(List<AppInfo> results) {
        searchResults = results;
        notifyDataSetChanged();
    }

    /** The item shown at the position. */
    public ItemInfo getItem(int position) {
        return shownItems().get(position);
    }

    private List<? extends ItemInfo> shownItems() {
        return searchResults != null ? searchResults : items;
    }

    @Override
    public int getItemViewType(int position) {
        return shownItems().get(position) instanceof DrawerFolderInfo ? TYPE_FOLDER : TYPE_APP;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BubbleTextView icon = new BubbleTextView(parent.getContext());
        icon.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (viewType == TYPE_FOLDER) {
            icon.setOnClickListener(v -> {
                if (folderOpener != null) {
                    folderOpener.openFolder((DrawerFolderInfo) v.getTag());
                }
            });
        }
        return new ViewHolder(icon);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BubbleTextView icon = (BubbleTextView) holder.itemView;
        DeviceProfile profile = Launcher.getLauncher(icon.getContext()).getDeviceProfile();
        ItemInfo item = shownItems().get(position);
        if (item instanceof DrawerFolderInfo) {
            // A folder shows its title under the folder icon; a tap opens it.
            icon.setTag(item);
            icon.setText(item.title);
            icon.setTextSize(TypedValue.COMPLEX_UNIT_PX, profile.iconTextSize);
            icon.setCompoundDrawablePadding(profile.iconDrawablePadding);
            icon.textScale = profile.iconTextSize;
            icon.setIconSize(profile.iconSize);
            icon.applyIcon(icon.getContext().getDrawable(R.drawable.drawer_folder_icon));
        } else {
            icon.applyFromApplicationInfo((AppInfo) item, profile);
        }
        // Size, colour, label and lines of the drawer's icons as its settings say.
        com.android.launcher3.IconStyler.updateIconLines(icon);
    }

    @Override
    public int getItemCount() {
        return shownItems().size();
    }

    /** The drawer side that opens a tapped folder. */
    public interface FolderOpener {
        void openFolder(DrawerFolderInfo folder);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(BubbleTextView itemView) {
            super(itemView);
        }
    }
}
