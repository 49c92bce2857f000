package com.android.launcher3;

import java.util.List;

import projekt.launcher.providers.DrawerFolderInfo;

/**
 * add and insert take a DrawerFolderInfo, while get, indexOf and addAll use the element type IT.
 */
public interface FolderItemList<IT> {

    void add(DrawerFolderInfo drawerItem);

    void addAll(IT... items);

    void addListener(PreviewHolder listener);

    void clear();

    IT get(int index);

    int indexOf(IT value);

    void insert(int index, DrawerFolderInfo drawerItem);

    boolean isEmpty();

    void move(int fromIndex, int toIndex);

    void remove(int index);

    void removeAt(int index);

    int size();

    List<IT> toList();
}
