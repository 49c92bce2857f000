package com.android.launcher3;

import android.appwidget.AppWidgetHostView;
import android.content.Context;

/** The view of a widget on the home screen; its clicks go through the launcher's interaction handler. */
public class ItemView extends AppWidgetHostView {
    public ItemView(Context context) {
        super(context);
    }
}
