/*
 * Fixed-size, read-only view over the first length slots of a backing Object array, starting at
 * offset 0; the shared EMPTY instance has length 0.
 */
package com.android.launcher3;

public final class ImmutableObjectArray extends ImmutableIndexedCollection {
    public static final ImmutableObjectArray EMPTY = new ImmutableObjectArray(0, new Object[0]);
    public final transient Object[] elements;
    public final transient int length;

    public ImmutableObjectArray(int length, Object[] elements) {
        this.elements = elements;
        this.length = length;
    }

    @Override
    public final int copyTo(Object[] target) {
        // Copies only the first length slots, so target must hold at least that many.
        System.arraycopy(this.elements, 0, target, 0, this.length);
        return this.length;
    }

    @Override
    public final int elementCount() {
        return this.length;
    }

    @Override
    public final Object get(int index) {
        ThemeUtils.checkIndex(index, this.length);
        Object obj = this.elements[index];
        // Throws NullPointerException for a null slot, so get never returns null.
        obj.getClass();
        return obj;
    }

    @Override
    public final int getOffset() {
        return 0;
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }
}
