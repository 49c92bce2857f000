/*
 * List source whose filter depends on the stored type. Type 0 builds a TypeZeroListFilter over the
 * items, and every other type builds a DefaultListFilter.
 */
package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;

public final class ItemTypedListFactory extends TypedListSource {
    public final int type;

    public ItemTypedListFactory(int i, ArrayList arrayList) {
        super(1, arrayList);
        this.type = i;
    }

    @Override
    public final ListFilter createFilter() {
        int i = type;
        Object obj = items;
        switch (i) {
            case 0:
                return new TypeZeroListFilter((List) obj);
            default:
                return new DefaultListFilter((List) obj);
        }
    }
}
