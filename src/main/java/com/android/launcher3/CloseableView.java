package com.android.launcher3;

/** A floating view (popup, sheet, folder) that can be closed from a posted action. */
public interface CloseableView {
    /** Closes the view, animated or at once. */
    void close(boolean animate);
}
