package com.android.launcher3;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import projekt.launcher.providers.DrawerFolderInfo;

/**
 * add and insert take a DrawerFolderInfo, while get, indexOf, remove and addAll use the element
 * type IT. Every change is passed on to the adapters added with addListener.
 */
public interface FolderItemList<IT> {

    void add(DrawerFolderInfo drawerItem);

    void addAll(IT... items);

    void addListener(RecyclerView.Adapter<?> listener);

    void clear();

    IT get(int index);

    int indexOf(IT value);

    void insert(int index, DrawerFolderInfo drawerItem);

    boolean isEmpty();

    void move(int fromIndex, int toIndex);

    /** Rebinds the row at index, e.g. to bring back a row that was swiped but not removed. */
    void notifyItemChanged(int index);

    void remove(IT item);

    void removeAt(int index);

    int size();

    List<IT> toList();
}
