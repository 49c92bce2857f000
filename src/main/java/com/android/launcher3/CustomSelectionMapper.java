/*
 * A singleton one-argument function that maps a `CustomSelectionItem` to a copy with the same
 * index and the boolean argument set to true.
 */
package com.android.launcher3;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CustomSelectionMapper extends Lambda implements Function1 {

    public static final CustomSelectionMapper INSTANCE = new CustomSelectionMapper();

    public CustomSelectionMapper() {
        super(1);
    }

    @Override
    public final Object invoke(Object item) {
        // Any other input, null included, maps to null.
        SelectionItem selectionItem = null;
        if (item instanceof CustomSelectionItem) {
            selectionItem = ((CustomSelectionItem) item).copyWith(((CustomSelectionItem) item).index, true);
        }
        return selectionItem;
    }
}
