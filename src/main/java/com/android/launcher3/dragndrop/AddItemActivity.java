package com.android.launcher3.dragndrop;

import android.view.View;

/**
 * The pin-item screen's drag pieces: an item dragged out of it onto the home screen. The screen
 * itself (an app asking to pin a shortcut or widget) is not part of this launcher.
 */
public final class AddItemActivity {
    private AddItemActivity() {
    }

    /** The shadow of the dragged item: the item's view as it looks. */
    public static class ItemDragShadowBuilder extends View.DragShadowBuilder {
        public ItemDragShadowBuilder(View view) {
            super(view);
        }
    }
}
