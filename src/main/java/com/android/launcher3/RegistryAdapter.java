package com.android.launcher3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import projekt.launcher.R;

/**
 * The adapter of a list set up by ContextColorUtils.setup: one row per item of the registry's data
 * source, made, bound and clicked as the row kind registered for the item's class says. The data
 * source tells it of every change, so a toggled row is bound again.
 */
public final class RegistryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final StableIdRegistry registry;

    public RegistryAdapter(StableIdRegistry registry) {
        this.registry = registry;
        registry.listener.addListener(this);
    }

    /** The stable id of the row kind registered for the item's class or one of its superclasses. */
    @Override
    public int getItemViewType(int position) {
        for (Class<?> c = registry.listener.get(position).getClass(); c != null; c = c.getSuperclass()) {
            Integer id = registry.idMaps.ids.get(c.getName());
            if (id != null) {
                return id;
            }
        }
        throw new IllegalStateException("No row kind is set up for " + registry.listener.get(position).getClass().getName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StableItem<?> kind = registry.idMaps.items.get(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(registry.idMaps.positions.get(viewType), parent, false);
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) kind.viewHolderCreator.invoke(view);
        view.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                for (StableItem.ItemDecorator listener : kind.clickListeners) {
                    listener.onRowClicked(v, position);
                }
                kind.clickAction.invoke(position, registry.listener.get(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The binder reads the data source (e.g. its selection) from the row's tag.
        holder.itemView.setTag(R.id.rec_view_item_selectable_data_source, registry.listener);
        registry.idMaps.items.get(getItemViewType(position)).binder.invoke(holder, position, registry.listener.get(position));
    }

    @Override
    public int getItemCount() {
        return registry.listener == null ? 0 : registry.listener.size();
    }
}
