package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import java.util.Collections;

/** Drop target that removes the dropped item from the home screen. */
public final class DeleteDropTarget extends ButtonDropTarget {
    /** The mode in which a drop deletes the item (not uninstalling the app). */
    public static final int MODE_DELETE = 0;

    public DeleteDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** How long the undo snackbar shows before the removal is made for good. */
    private static final long UNDO_TIMEOUT = 4000;

    /**
     * Removes the dropped item from the launcher database and the items in memory, off the main
     * thread, once the undo window the drop opens is over; Undo in its snackbar keeps the item.
     */
    @Override
    public void completeDrop(DropTarget.DragObject d) {
        DropHandler dropHandler = launcher.dropHandler;
        // a second Remove ends the first one's window, and the work it held runs, before its own opens
        SnackbarHolder shown = launcher.dragLayer.findViewById(projekt.launcher.R.id.snackbar);
        if (shown != null) {
            shown.dismiss(false);
        }
        dropHandler.preparingToUndo = true;
        dropHandler.execute(new DeferredAction(dropHandler, 1, Collections.singletonList(d.dragInfo)));
        if (d.dragInfo instanceof WidgetHolder) {
            DeleteWidgetTask deleteWidget = new DeleteWidgetTask(launcher.appWidgetHost, (WidgetHolder) d.dragInfo);
            dropHandler.execute(deleteWidget::doInBackground);
        }
        SnackbarHolder snackbar = (SnackbarHolder) LayoutInflater.from(getContext())
                .inflate(projekt.launcher.R.layout.snackbar, launcher.dragLayer, false);
        snackbar.action = new LauncherActionRunnable(5, this);
        snackbar.findViewById(projekt.launcher.R.id.action).setOnClickListener(
                new ClickActionListener(new IndexedActionRunnable(-1, 1, this), -1, snackbar));
        launcher.dragLayer.addView(snackbar);
        launcher.dragLayer.postDelayed(new LauncherActionRunnable(1, snackbar), UNDO_TIMEOUT);
    }
}
