/*
 * Sets up one row type on a StableIdRegistry for a checkable app list. The shared SelectionList
 * becomes the registry's listener, and a StableItem for LauncherActivityInfo data gets a binder, a
 * click decorator and a click handler before it is registered under the checkable_app_item layout.
 */
package com.android.launcher3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import android.content.pm.LauncherActivityInfo;

import projekt.launcher.R;

public final class AppItemSetupLambda extends Lambda implements Function1 {
    public final SelectionList<Object> dataSource;

    public AppItemSetupLambda(SelectionList<Object> dataSource) {
        super(1);
        this.dataSource = dataSource;
    }

    @Override
    public final Object invoke(Object value) {
        StableIdRegistry $this$setup = (StableIdRegistry) value;
        Intrinsics.checkNotNullParameter($this$setup, "$this$setup");
        SelectionList<Object> source = dataSource;
        Intrinsics.checkParameterIsNotNull(source, "dataSource");
        $this$setup.listener = source;
        // The row type is identified by the fully qualified class name of LauncherActivityInfo.
        String name = LauncherActivityInfo.class.getName();
        StableItem $this$addItem = new StableItem<>($this$setup, name);
        $this$addItem.onBind(ViewWrapperMapper.INSTANCE, AppInfoBinder.INSTANCE);
        ItemClickHandler clickHandler = ItemClickHandler.INSTANCE;
        ItemUnwrapper.unwrap($this$addItem).clickListeners.add(new StableItem.ItemDecorator());
        // The click handler wraps the same SelectionList that was set as the registry's listener
        // above.
        $this$addItem.onClick(new ItemFilterWrapper(source));
        Unit unit = Unit.INSTANCE;
        $this$setup.addItem(R.layout.checkable_app_item, $this$addItem);
        return Unit.INSTANCE;
    }
}
