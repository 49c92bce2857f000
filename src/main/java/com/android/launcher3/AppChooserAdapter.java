package com.android.launcher3;

import android.content.pm.LauncherActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import projekt.launcher.R;

/** App chooser list: one checkable_app_item row per app of a SelectionList; a click on a row toggles its selection. */
public final class AppChooserAdapter extends RecyclerView.Adapter<BaseAppChooserFragment.AppViewHolder> {
    private final SelectionList<Object> items;

    public AppChooserAdapter(SelectionList<Object> items) {
        this.items = items;
        // The list tells this adapter about every change, so a toggled row is bound again.
        items.addListener(this);
    }

    @Override
    public BaseAppChooserFragment.AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.checkable_app_item, parent, false);
        BaseAppChooserFragment.AppViewHolder holder = new BaseAppChooserFragment.AppViewHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                items.isSupportedFlag(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseAppChooserFragment.AppViewHolder holder, int position) {
        LauncherActivityInfo info = (LauncherActivityInfo) items.get(position);
        holder.labelView.setText(info.getLabel());
        // Density 0 requests the icon at the default density.
        holder.iconView.setImageDrawable(info.getIcon(0));
        holder.checkBox.setChecked(items.isEnabledFlag(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
