package com.android.launcher3;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import projekt.launcher.providers.DrawerFolderInfo;

/** Editable list of drawer tabs or folders that tells its attached adapters about every change. */
public final class MutableFolderItemList implements FolderItemList<DrawerFolderInfo> {
    private final List<DrawerFolderInfo> items;
    private final List<RecyclerView.Adapter<?>> listeners = new ArrayList<>();

    public MutableFolderItemList(List<DrawerFolderInfo> items) {
        this.items = items;
    }

    @Override
    public void add(DrawerFolderInfo drawerItem) {
        items.add(drawerItem);
        for (RecyclerView.Adapter<?> a : listeners) a.notifyItemInserted(items.size() - 1);
    }

    @Override
    public void addAll(DrawerFolderInfo... newItems) {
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
        int count = items.size();
        items.clear();
        for (RecyclerView.Adapter<?> a : listeners) a.notifyItemRangeRemoved(0, count);
    }

    @Override
    public DrawerFolderInfo get(int index) {
        return items.get(index);
    }

    @Override
    public int indexOf(DrawerFolderInfo value) {
        return items.indexOf(value);
    }

    @Override
    public void insert(int index, DrawerFolderInfo drawerItem) {
        items.add(index, drawerItem);
        for (RecyclerView.Adapter<?> a : listeners) a.notifyItemInserted(index);
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public void move(int fromIndex, int toIndex) {
        items.add(toIndex, items.remove(fromIndex));
        for (RecyclerView.Adapter<?> a : listeners) a.notifyItemMoved(fromIndex, toIndex);
    }

    @Override
    public void notifyItemChanged(int index) {
        for (RecyclerView.Adapter<?> a : listeners) a.notifyItemChanged(index);
    }

    @Override
    public void remove(DrawerFolderInfo item) {
        int index = items.indexOf(item);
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
    public List<DrawerFolderInfo> toList() {
        return new ArrayList<>(items);
    }
}
