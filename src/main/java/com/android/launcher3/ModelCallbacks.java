package com.android.launcher3;

// The drop handler's side of the model: reloads the launcher's model and holds the listener told of reloads.
public final class ModelCallbacks {
    private final DropHandler dropHandler;
    public Listener listener;

    public ModelCallbacks(DropHandler dropHandler) {
        this.dropHandler = dropHandler;
    }

    public Listener getListener() {
        return listener;
    }

    /** Rebinds the model; index is the page bound first, -1 for none. */
    public void forceReload(int index) {
        LauncherAppState.getInstance(dropHandler.context).model.forceReload(index);
    }

    /** Told when a drop makes the model reload. */
    public interface Listener {
        void onReload();
    }
}
