package com.android.launcher3.allapps;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AppInfo;
import com.android.launcher3.BubbleTextView;
import com.android.launcher3.Launcher;

import java.util.ArrayList;
import java.util.List;

/** Shows the drawer's apps, or only those a search found, one icon with its label each. */
public final class AllAppsAdapter extends RecyclerView.Adapter<AllAppsAdapter.ViewHolder> {
    /** Every app of the drawer. */
    public final ArrayList<AppInfo> apps = new ArrayList<>();
    /** The apps a search found; null while no search is shown. */
    private List<AppInfo> searchResults;

    public void setApps(List<AppInfo> newApps) {
        apps.clear();
        apps.addAll(newApps);
        notifyDataSetChanged();
    }

    /** Shows only the given apps; null shows every app again. */
    public void setSearchResults(List<AppInfo> results) {
        searchResults = results;
        notifyDataSetChanged();
    }

    private List<AppInfo> shownApps() {
        return searchResults != null ? searchResults : apps;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BubbleTextView icon = new BubbleTextView(parent.getContext());
        icon.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(icon);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BubbleTextView icon = (BubbleTextView) holder.itemView;
        icon.applyFromApplicationInfo(shownApps().get(position),
                Launcher.getLauncher(icon.getContext()).getDeviceProfile());
    }

    @Override
    public int getItemCount() {
        return shownApps().size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(BubbleTextView itemView) {
            super(itemView);
        }
    }
}
