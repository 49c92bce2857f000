/*
 * Presents an immutable map's entries as a set. Its size is the count given at construction, and
 * iteration and array copying both go through its list view. Membership is decided by looking the
 * entry's key up in the backing map rather than by scanning the element array.
 */
package com.android.launcher3;

import java.util.Iterator;
import java.util.Map;

import javax.annotation.CheckForNull;

public final class ImmutableMapEntrySet extends ImmutableSet {
    public final transient int count;
    public final transient Object[] elements;
    public final transient ImmutableMap map;

    public ImmutableMapEntrySet(ImmutableMap immutableMap, Object[] objArr, int i) {
        this.map = immutableMap;
        this.elements = objArr;
        this.count = i;
    }

    @Override
    public final int copyIntoArray(Object[] objArr) {
        return asList().copyIntoArray(objArr);
    }

    @Override
    public final boolean contains(@CheckForNull Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // An entry with a null value is never contained, and a matching key with an unequal
            // value is rejected; for example (k, 2) is not contained when the map holds k mapped
            // to 1.
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Iterator iterator() {
        return asList().listIterator(0);
    }

    @Override
    public final int size() {
        return this.count;
    }
}
