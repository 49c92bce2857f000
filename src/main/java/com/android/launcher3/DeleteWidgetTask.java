/*
 * Releases a widget's app widget id from its host on the AsyncTask background thread. The id is
 * read from the holder only when the task runs, so it is the holder's id at that moment that gets
 * deleted.
 */
package com.android.launcher3;

import android.os.AsyncTask;

import androidx.annotation.Nullable;

public final class DeleteWidgetTask extends AsyncTask<Void, Void, Void> {

    public final WidgetHost host;
    public final WidgetHolder holder;

    public DeleteWidgetTask(WidgetHost host, WidgetHolder holder) {
        this.host = host;
        this.holder = holder;
    }

    @Override
    @Nullable
    public final Void doInBackground(Void... voids) {
        final int widgetId = holder.appWidgetId;
        host.deleteAppWidgetId(widgetId);
        return null;
    }
}
