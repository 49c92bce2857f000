package com.android.launcher3;

// A list row seen by its click handlers: gives the item bound to the row.
public interface ItemHolder {
    Object getItem();
}
