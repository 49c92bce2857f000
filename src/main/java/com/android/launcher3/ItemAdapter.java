package com.android.launcher3;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Creates stable items for a list.
 *
 * @param <IT> type of the item.
 * @param <VH> type of the view holder an item is bound to.
 */
public interface ItemAdapter<IT, VH extends RecyclerView.ViewHolder> {
    /**
     * Each call builds a new stable item wired to the given callbacks.
     */
    StableItem createStableItem(PositionLockCallback onPositionLockedRequestedCallback,
                                ThreeArgCallback onRetrieveIconCallback);
    StableItem toStableItem(ItemIdentity identity);
}
