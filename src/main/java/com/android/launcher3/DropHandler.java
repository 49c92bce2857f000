package com.android.launcher3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs the work of drops on the home screen on one background thread. While an undo is still
 * possible, work is held in pendingRunnables instead.
 */
public final class DropHandler {
    private static final Executor WORKER = Executors.newSingleThreadExecutor();

    public final Context context;
    public final Executor executor = WORKER;
    public boolean preparingToUndo;
    public final ArrayList<Runnable> pendingRunnables = new ArrayList<>();
    public final ItemStore itemStore = new ItemStore();
    public final ModelCallbacks model = new ModelCallbacks(this);
    public final LoadState loadState = new LoadState();

    public DropHandler(Context context) {
        this.context = context;
    }

    /** Runs the work of a drop on the worker, or holds it while the undo window is open. */
    public void execute(Runnable work) {
        if (preparingToUndo) {
            pendingRunnables.add(work);
        } else {
            executor.execute(work);
        }
    }

    /** Told once per item a drop removed; the model reloads so the launcher shows the store as it now is. */
    public final class DropListener {
        public final DropHandler outer = DropHandler.this;
        /** The index whose reload this listener leaves out; -1 for none. */
        public int skipIndex = -1;

        public void onDrop() {
            // a reload while an undo window is open would bring back the item it holds; the window's end reloads
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!preparingToUndo) {
                    LauncherAppState.getInstance(context).model.forceReload(-1);
                }
            });
        }
    }

    /** How far a load has come: reloads at indices below minIndex are skipped. */
    public static final class LoadState {
        public int minIndex;
    }
}
