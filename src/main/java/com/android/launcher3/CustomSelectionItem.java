package com.android.launcher3;

// A row of a multi-select list that the user added: its place in the list and whether it is selected.
public final class CustomSelectionItem extends SelectionItem {
    public final int index;
    public final boolean selected;

    public CustomSelectionItem(int index, boolean selected) {
        this.index = index;
        this.selected = selected;
    }

    public CustomSelectionItem copyWith(int index, boolean selected) {
        return new CustomSelectionItem(index, selected);
    }
}
