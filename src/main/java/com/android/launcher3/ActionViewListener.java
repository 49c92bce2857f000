package com.android.launcher3;

/**
 * Listener for expand and collapse of an action view; marked deprecated.
 */
@Deprecated
public interface ActionViewListener {
    /**
     * Called when the action view is expanded
     */
    void onActionViewExpanded();

    /**
     * Called when the action view is collapsed
     */
    void onActionViewCollapsed();
}
