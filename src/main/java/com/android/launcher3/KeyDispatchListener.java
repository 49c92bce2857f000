package com.android.launcher3;

import android.view.KeyEvent;

/** Sees a key event before the view that holds it hands the event to its children. */
public interface KeyDispatchListener {
    void preDispatchKeyEvent(KeyEvent event);
}
