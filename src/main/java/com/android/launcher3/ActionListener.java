package com.android.launcher3;

import android.content.Context;

/** Callbacks that act for the whole app process. */
public final class ActionListener {

    private ActionListener() {
    }

    /** Creates the state object one process keeps for the given application context. */
    public interface Callback {
        Object createState(Context context);
    }
}
