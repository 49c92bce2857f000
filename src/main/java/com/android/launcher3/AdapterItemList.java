/*
 * Wraps a list it is given and, after each change, sends the matching RecyclerView notification to
 * every adapter added through addListener. The list is stored, not copied, so edits made straight
 * to it reach no adapter. Reads go straight to the list; toList hands out a copy.
 */
package com.android.launcher3;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import projekt.launcher.providers.DrawerFolderInfo;

/** Editable list of any item type that tells its attached adapters about every change; base of SelectionList. */
public class AdapterItemList<IT> implements FolderItemList<IT> {
    private final List<IT> items;
    private final List<RecyclerView.Adapter<?>> listeners = new ArrayList<>();

    public AdapterItemList(List<IT> items) {
        this.items = items;
    }

    /** FolderItemList types the added element as DrawerFolderInfo; it is stored as the list's item type. */
    @Override
    @SuppressWarnings("unchecked")
    public void add(DrawerFolderInfo drawerItem) {
        // The cast to IT is erased, so any DrawerFolderInfo is stored; a type mismatch shows up
        // only later, where an element is read as IT.
        items.add((IT) drawerItem);
        for (RecyclerView.Adapter<?> a : listeners) a.notifyItemInserted(items.size() - 1);
    }

    @Override
    @SafeVarargs
    public final void addAll(IT... newItems) {
        // start is read before adding, so with 3 items and 2 new ones adapters hear of an
        // insertion starting at 3 with count 2.
        int start = items.size();
        Collections.addAll(items, newItems);
        for (RecyclerView.Adapter<?> a : listeners) a.notifyItemRangeInserted(start, newItems.length);
    }

    @Override
    public void addListener(RecyclerView.Adapter<?> listener) {
        listeners.add(listener);
    }

    @Override
    public void clear() {
        // count must be read before clear, since afterwards size is 0 and adapters would hear of
        // no removal.
        int count = items.size();
        items.clear();
        for (RecyclerView.Adapter<?> a : listeners) a.notifyItemRangeRemoved(0, count);
    }

    @Override
    public IT get(int index) {
        return items.get(index);
    }

    @Override
    public int indexOf(IT value) {
        return items.indexOf(value);
    }

    /** Like add, the element comes typed as DrawerFolderInfo and is stored as the list's item type. */
    @Override
    @SuppressWarnings("unchecked")
    public void insert(int index, DrawerFolderInfo drawerItem) {
        items.add(index, (IT) drawerItem);
        for (RecyclerView.Adapter<?> a : listeners) a.notifyItemInserted(index);
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public void move(int fromIndex, int toIndex) {
        // remove runs first, so toIndex counts in the shortened list: moving 0 to 2 in [a,b,c]
        // gives [b,c], then [b,c,a].
        items.add(toIndex, items.remove(fromIndex));
        for (RecyclerView.Adapter<?> a : listeners) a.notifyItemMoved(fromIndex, toIndex);
    }

    @Override
    public void notifyItemChanged(int index) {
        for (RecyclerView.Adapter<?> a : listeners) a.notifyItemChanged(index);
    }

    @Override
    public void remove(IT item) {
        int index = items.indexOf(item);
        // An item not in the list is ignored, and only its first occurrence is removed.
        if (index >= 0) removeAt(index);
    }

    @Override
    public void removeAt(int index) {
        items.remove(index);
        for (RecyclerView.Adapter<?> a : listeners) a.notifyItemRemoved(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public List<IT> toList() {
        return new ArrayList<>(items);
    }
}
