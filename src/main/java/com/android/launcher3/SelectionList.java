/*
 * Keeps a set of selected positions alongside an adapter list and shifts those positions whenever
 * items are moved, removed or inserted. isSupportedType adds an index and removeFromSelection
 * drops one. Both notify that the item changed and report whether the set actually changed, and
 * isSupportedFlag toggles between them. getItems maps the selected indices back to list items in
 * set order.
 */
package com.android.launcher3;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function0;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import projekt.launcher.providers.DrawerFolderInfo;

public final class SelectionList<IT> extends AdapterItemList<IT> implements ItemFilter<IT> {
    /**
     * Integer indices into the list, kept in insertion order; that order decides the order of the
     * items getItems returns.
     */
    public final LinkedHashSet selectedIndices = new LinkedHashSet();

    @Override
    public final boolean isSupportedType(final int index) {
        // Out-of-range indices, including negative ones, are refused without touching the set or
        // notifying.
        if (!(index >= 0 && index < size())) {
            return false;
        }
        Function0 selectAction = new Function0() {
            @Override
            public final Object invoke() {
                Set set = SelectionList.this.selectedIndices;
                int i = index;
                set.add(i);
                SelectionList.this.notifyItemChanged(i);
                return Unit.INSTANCE;
            }
        };
        Set set = selectedIndices;
        int size = set.size();
        selectAction.invoke();
        // True only if the index was new; selecting an index that is already selected still
        // notifies but returns false.
        return set.size() != size;
    }

    public final boolean removeFromSelection(final int index) {
        if (!(index >= 0 && index < size())) {
            return false;
        }
        Function0 deselectAction = new Function0() {
            @Override
            public final Object invoke() {
                Set set = SelectionList.this.selectedIndices;
                int i = index;
                set.remove(i);
                SelectionList.this.notifyItemChanged(i);
                return Unit.INSTANCE;
            }
        };
        Set set = selectedIndices;
        int size = set.size();
        deselectAction.invoke();
        // True only if the index was selected. Deselecting 3 from {1, 3} leaves {1} and returns
        // true; deselecting it from {1} returns false.
        return set.size() != size;
    }

    public SelectionList(ArrayList arrayList) {
        super(arrayList);
    }

    @Override
    public final boolean isEnabledFlag(int index) {
        return this.selectedIndices.contains(index);
    }

    @Override
    public final void move(int i, int i2) {
        // Only a selected source carries its selection: the source index is deselected and the
        // destination selected before the parent reorders the items.
        if (isEnabledFlag(i)) {
            removeFromSelection(i);
            isSupportedType(i2);
        }
        super.move(i, i2);
    }

    @Override
    public final void removeAt(int index) {
        // The removed index must leave the selection first; otherwise it would stay selected, and
        // the index above it, shifted down by one, would merge into it.
        removeFromSelection(index);
        ArrayList shifted = new ArrayList();
        for (Object next : this.selectedIndices) {
            int i = ((Number) next).intValue();
            // Example: selection {1, 4} with removeAt(2) becomes {1, 3}; index 1 lies below the
            // removed position and keeps its value.
            shifted.add(i > index ? i - 1 : i);
        }
        // Rebuilding the set keeps the surviving selections in their original order.
        this.selectedIndices.clear();
        this.selectedIndices.addAll(shifted);
        super.removeAt(index);
    }

    @Override
    public final ArrayList getItems() {
        Iterable iterable = this.selectedIndices;
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Number index : (Iterable<Number>) iterable) {
            arrayList.add(get(index.intValue()));
        }
        return arrayList;
    }

    @Override
    public final boolean isSupportedFlag(int index) {
        return isEnabledFlag(index) ? removeFromSelection(index) : isSupportedType(index);
    }

    /**
     * Shifts selected indices at or after {@code index} up by one; those that fall outside the
     * list are dropped.
     */
    @Override
    public final void insert(int index, DrawerFolderInfo element) {
        LinkedHashSet linkedHashSet = this.selectedIndices;
        ArrayList arrayList = new ArrayList();
        for (Object next : linkedHashSet) {
            if (((Number) next).intValue() >= index) {
                arrayList.add(next);
            }
        }
        // The affected indices are sorted ascending, so they are re-added in position order after
        // every selection below index.
        Iterable iterable = CollectionsKt.sortedWith(arrayList, ComparisonsKt.naturalOrder());
        for (Object next2 : iterable) {
            linkedHashSet.remove(Integer.valueOf(((Number) next2).intValue()));
        }
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Object next : iterable) {
            arrayList2.add(Integer.valueOf(((Number) next).intValue() + 1));
        }
        // Example: with six items and selection {0, 2, 5}, insert(2, x) takes out 2 and 5 and
        // shifts them to 3 and 6. Both are kept because 6 is not above size() 6, giving {0, 3, 6}.
        ArrayList arrayList3 = new ArrayList();
        for (Object next3 : arrayList2) {
            // size() here is taken before the element is added, so a shifted index equal to it is
            // still valid once the element is inserted.
            if (((Number) next3).intValue() <= size()) {
                arrayList3.add(next3);
            }
        }
        Iterator it2 = arrayList3.iterator();
        while (it2.hasNext()) {
            linkedHashSet.add(Integer.valueOf(((Number) it2.next()).intValue()));
        }
        super.insert(index, element);
    }
}
