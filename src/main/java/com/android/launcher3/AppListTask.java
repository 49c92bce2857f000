/*
 * Refreshes the widget model for a single package and user, then hands the resulting widget list
 * to a callback that is scheduled for binding.
 */
package com.android.launcher3;

import android.content.Context;

import java.util.ArrayList;

public final class AppListTask extends ModelUpdateTask {
    public final PackageUserKey host;

    public AppListTask(PackageUserKey packageUserKey) {
        this.host = packageUserKey;
    }

    @Override
    public final void execute(ContextComponent contextComponent, ItemStore itemStore, AllAppsList allAppsList) {
        // This must run before getWidgetsList, so that the posted list includes this refresh.
        itemStore.widgetsModel.update(contextComponent, this.host);
        Context context = app.context;
        ArrayList<WidgetsListEntry> list = itemStore.widgetsModel.getWidgetsList(context);
        scheduleCallbackTask(new BindWidgetsCallback(list));
    }
}
