/*
 * A window of size elements that starts at offset inside a parent list. get and subList check
 * indices against this view's own size, then add offset before asking the parent. Start and end
 * indices are the parent's start plus offset, and plus size for the end. With offset 2 and size 3,
 * get(1) reads parent.get(3).
 */
package com.android.launcher3;

import javax.annotation.CheckForNull;

public final class SubListView extends ReadOnlyList {
    public final transient int offset;
    public final transient int size;
    public final ReadOnlyList parent;

    public SubListView(ReadOnlyList parent, int offset, int length) {
        this.parent = parent;
        this.offset = offset;
        this.size = length;
    }

    @Override
    public final int getEndIndex() {
        return this.parent.getStartIndex() + this.offset + this.size;
    }

    @Override
    public final Object get(int index) {
        ThemeUtils.checkElementIndex(index, this.size);
        return this.parent.get(index + this.offset);
    }

    @Override
    public final int getStartIndex() {
        return this.parent.getStartIndex() + this.offset;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final ReadOnlyList subList(int fromIndex, int toIndex) {
        ThemeUtils.checkPositionIndexes(fromIndex, toIndex, this.size);
        // Returns a sublist of the parent directly rather than a view of this view, so views are
        // never nested.
        return this.parent.subList(fromIndex + this.offset, toIndex + this.offset);
    }

    @Override
    @CheckForNull
    public final Object[] internalArray() {
        // Returns the parent's array, which is not limited to this view's range.
        return this.parent.internalArray();
    }
}
