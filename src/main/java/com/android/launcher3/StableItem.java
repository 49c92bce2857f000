package com.android.launcher3;

import android.view.HapticFeedbackConstants;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// One kind of row of a list set up through a StableIdRegistry: the class name of the items it shows, which is also its id,
// how its view holder is made and bound, and what a click on it does.
public class StableItem<IT> {
    public final StableIdRegistry registry;
    public final String id;
    /** Makes the row's view holder from its inflated view. */
    public Function1 viewHolderCreator;
    /** Binds an item into its row: (holder, position, item). */
    public ThreeArgCallback binder;
    /** Told first of a click on a row, in order. */
    public final List<ItemDecorator> clickListeners = new ArrayList<>();
    /** What a click on a row does with (position, item); nothing until onClick sets it. */
    public Function2 clickAction = ItemClickHandler.INSTANCE;

    public StableItem(StableIdRegistry registry, String itemClassName) {
        this.registry = registry;
        this.id = itemClassName;
    }

    public final StableItem<IT> onBind(Function1 viewHolderCreator, ThreeArgCallback binder) {
        this.viewHolderCreator = viewHolderCreator;
        this.binder = binder;
        return this;
    }

    public final StableItem<IT> onClick(Function2 clickAction) {
        this.clickAction = clickAction;
        return this;
    }

    /** Gives the feedback of a click on a row: the row's haptic tap. */
    public static class ItemDecorator {
        public void onRowClicked(View row, int position) {
            row.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
    }
}
