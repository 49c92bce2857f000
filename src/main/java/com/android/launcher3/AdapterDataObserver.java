/*
 * Callbacks that report changes to a range of item positions: updates with a payload, insertions,
 * removals and single-item moves.
 */
package com.android.launcher3;

public interface AdapterDataObserver {
    void notifyItemRangeChanged(int position, int count, Object payload);

    void notifyItemRangeInserted(int position, int count);

    void notifyItemRangeRemoved(int position, int count);

    void notifyItemMoved(int fromPosition, int toPosition);
}
