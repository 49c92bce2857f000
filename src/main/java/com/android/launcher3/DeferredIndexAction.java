/*
 * A callback that, when called, asks the owner's indexer to reindex the stored request at the slot
 * after the stored index, then returns null.
 */
package com.android.launcher3;

public final class DeferredIndexAction implements Callbacks.ResultCallback {

    public final int index;

    public final PurchaseRequest item;

    public final RecentsService owner;

    @Override
    public final Object call() {
        // The stored index is shifted by one before use, so an action built with index 3 reindexes
        // at 4.
        owner.indexer.reindex(item, index + 1);

        return null;
    }

    public DeferredIndexAction(RecentsService owner, PurchaseRequest request, int index) {
        this.owner = owner;

        item = request;
        this.index = index;
    }
}
