package com.android.launcher3;

import android.graphics.Rect;

/** A search bar laid out in the app drawer: the drawer tells it of new apps, insets and resets. */
public interface SearchLayoutListener {
    /** The drawer's apps changed: a search under way is run again over the new list. */
    void cancelPendingSearch();

    /** Places the bar below the given window insets. */
    void updatePosition(Rect padding);

    /** Closes a search the bar shows and brings the bar back to its resting look. */
    void resetSearchView();

    /** Asks for the bar to be brought up to date on the next frame. */
    void scheduleUpdate();
}
