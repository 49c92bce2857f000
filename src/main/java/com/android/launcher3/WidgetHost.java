package com.android.launcher3;

import android.appwidget.AppWidgetHost;
import android.content.Context;

/** The launcher's app-widget host: gives out the ids of the widgets on the desktop and makes their views. */
public final class WidgetHost extends AppWidgetHost {
    public WidgetHost(Context context) {
        super(context, Launcher.APPWIDGET_HOST_ID);
    }

    /** Widgets are shown in ItemViews, whose clicks the launcher's interaction handler sees. */
    @Override
    protected android.appwidget.AppWidgetHostView onCreateView(Context context, int appWidgetId,
            android.appwidget.AppWidgetProviderInfo appWidget) {
        return new ItemView(context);
    }
}
