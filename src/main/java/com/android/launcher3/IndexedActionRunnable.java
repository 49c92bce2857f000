/*
 * Runs one deferred action that needs an integer index, chosen by the kind code captured at
 * construction. The run method reads kind, owner and index, then switches on kind. It casts the
 * owner to the type that branch expects and passes it the index. Kinds 0 to 3 each have their own
 * branch, and every other value is treated as an index-change callback. The casts are unchecked,
 * so a kind paired with the wrong owner type throws ClassCastException when it runs.
 */
package com.android.launcher3;

import com.android.quickstep.QuickScrubController;

public final class IndexedActionRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final int index;

    /**
     * The index comes first here but is the last field, so callers must keep this parameter order.
     */
    public IndexedActionRunnable(final int index, final int kind, final Object owner) {
        this.kind = kind;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        final int index = this.index;
        final Object owner = this.owner;
        // Each kind selects one deferred action that takes the captured index.
        switch (kind) {
            // Any kind other than 0 to 3, negative values included, lands here and expects the
            // owner to be a TaskScroller.IndexCallback.
            default: {
                ((com.android.quickstep.views.TaskScroller.IndexCallback) owner).onIndexChanged(index);
                return;
            }
            case 3: {
                QuickScrubController.snapToTask((QuickScrubController)owner, index);
                return;
            }
            case 2: {
                final DropHandler.DropListener dropListener = (DropHandler.DropListener)owner;
                final DropHandler outer = dropListener.outer;
                // A reload is asked for only when the index is at or above the load state's
                // minimum and is not the listener's skip index; for example, with minIndex 2 and
                // skipIndex 5, index 1 and index 5 do nothing and index 3 reloads.
                if (outer.loadState.minIndex <= index && index != dropListener.skipIndex) {
                    final ModelCallbacks.Listener listener = outer.model.getListener();
                    // With no listener registered the event is dropped silently.
                    if (listener != null) {
                        listener.onReload();
                    }
                }
                return;
            }
            case 1: {
                final ButtonDropTarget deleteDropTarget = (DeleteDropTarget)owner;
                final int deleteMode = DeleteDropTarget.MODE_DELETE;
                final DropHandler dropHandler = deleteDropTarget.launcher.dropHandler;
                // The undo flag is cleared and the pending runnables are thrown away without
                // running, before the model is force-reloaded for this index.
                dropHandler.preparingToUndo = false;
                dropHandler.pendingRunnables.clear();
                dropHandler.model.forceReload(index);
                return;
            }
            case 0: {
                ((androidx.core.content.res.ResourcesCompat.FontCallback) owner).onFontRetrievalFailed(index);
                return;
            }
        }
    }
}
