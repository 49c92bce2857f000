/*
 * An ItemTouchHelper callback for the drawer tab list that handles swipes, drags and the drawing
 * behind a swiped row. Swiping either removes a tab or rebinds its row, depending on the filter.
 * While a row is swiped, onChildDraw paints a tint and a delete icon on the uncovered side, and
 * gives one haptic tick each time the swipe passes half the row's width. Dragging swaps two
 * entries, rewrites their position fields and commits the whole list as JSON after every step.
 * lastSwipeX and swipeOffset are shared between onChildDraw and onSwiped. currentView and
 * backgroundDrawable carry a row's original background from selection back to idle.
 */
package com.android.launcher3;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.providers.DrawerFolderInfo;

/**
 * Swipe and drag handling for the drawer tab list; the new order is stored in the "drawer_tabs" preference.
 */
public final class DrawerTabsTouchCallback extends ItemTouchHelper.SimpleCallback {
    public final Context context;
    public final FolderItemList<DrawerFolderInfo> tabs;
    public final Function1<DrawerFolderInfo, Boolean> removeFilter;
    public final Drawable deleteIcon;
    public final ColorDrawable backgroundTint;

    /**
     * This is the row being dragged or swiped, set in onSelectedChanged. Its original background
     * is kept in backgroundDrawable and put back when the action returns to idle.
     */
    public View currentView;
    public Drawable backgroundDrawable;

    public final LazyValue offsetState;

    /**
     * A latch so that haptic feedback fires once per crossing of the half-width mark. It is
     * cleared on the tick and set again once the swipe falls back under half.
     */
    public boolean canVibrate;

    /**
     * These hold the latest leftward and rightward dX, with -1 meaning unset. Both are reset to -1
     * on a finished swipe or when the row is at rest. The icon is drawn only while the two differ.
     */
    public float lastSwipeX = -1f;
    public float swipeOffset = -1f;

    public DrawerTabsTouchCallback(Context context, FolderItemList<DrawerFolderInfo> dataSource, Function1<DrawerFolderInfo, Boolean> removeFilter) {
        // Rows are dragged up and down by their handle and swiped away to either side.
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");

        this.context = context;
        this.tabs = dataSource;
        // The filter's result decides whether a swiped tab is removed at once or put back.
        this.removeFilter = removeFilter;

        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.ic_delete_backup);
        Intrinsics.checkNotNull(drawable);
        deleteIcon = drawable;
        backgroundTint = new ColorDrawable(ContextCompat.getColor(context, R.color.uninstall_target_hover_tint));

        canVibrate = true;

        // The icon's distance from the swiped edge, 16 dp, is computed on first use, then reused.
        offsetState = new LazyValue<>(() -> LauncherUtilsKt.dipToPxSystem(16f));
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // The adapter position indexes straight into the tab list, so the list and the adapter
        // must stay in the same order.
        int position = viewHolder.getAdapterPosition();
        DrawerFolderInfo data = this.tabs.get(position);

        // The filter says whether to remove the tab now; otherwise the row is bound again so it
        // slides back, and the filter may remove it later (e.g. after a confirmation).
        if (this.removeFilter.invoke(data)) {
            this.tabs.removeAt(position);
        } else {
            this.tabs.notifyItemChanged(position);
        }

        // Resetting both values after the swipe keeps the next row's drawing from reusing this
        // swipe's offsets.
        lastSwipeX = -1f;
        swipeOffset = -1f;
    }

    @Override
    public final void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        Intrinsics.checkNotNullParameter(c, "c");
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");

        // A position of -1 (RecyclerView.NO_POSITION) means the holder is no longer bound, for
        // example after its removal, so nothing is drawn for it.
        if (viewHolder.getAdapterPosition() == -1) return;

        View itemView = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "viewHolder.itemView");

        ColorDrawable tint = backgroundTint;
        Drawable deleteIcon = this.deleteIcon;
        LazyValue offsetState = this.offsetState;

        if (dX > 0) {
            swipeOffset = dX;

            // The icon is centred vertically in the row. For a 56 px row and a 24 px icon the
            // margin is 16, so the icon spans top+16 to top+40.
            int iconMarginVertical = (itemView.getHeight() - deleteIcon.getIntrinsicHeight()) / 2;
            int iconTop = itemView.getTop() + iconMarginVertical;
            int iconBottom = iconTop + deleteIcon.getIntrinsicHeight();
            // On a rightward swipe the icon sits a fixed offset in from the row's left edge. The
            // tint grows from the left edge to left+dX, so it covers exactly the uncovered area.
            int iconLeft = itemView.getLeft() + (int) ((Number) offsetState.getValue()).floatValue();
            int iconRight = iconLeft + deleteIcon.getIntrinsicWidth();

            deleteIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom);
            tint.setBounds(
                    itemView.getLeft(),
                    itemView.getTop(),
                    itemView.getLeft() + (int) dX,
                    itemView.getBottom()
            );
        } else if (dX < 0) {
            lastSwipeX = dX;

            int iconMarginVertical = (itemView.getHeight() - deleteIcon.getIntrinsicHeight()) / 2;
            int iconTop = itemView.getTop() + iconMarginVertical;
            int iconBottom = iconTop + deleteIcon.getIntrinsicHeight();
            // This mirrors the rightward case: the icon is inset from the right edge, and since dX
            // is negative, right+dX marks where the tint starts.
            int iconRight = itemView.getRight() - (int) ((Number) offsetState.getValue()).floatValue();
            int iconLeft = iconRight - deleteIcon.getIntrinsicWidth();

            deleteIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom);
            tint.setBounds(
                    itemView.getRight() + (int) dX,
                    itemView.getTop(),

                    itemView.getRight(),
                    itemView.getBottom()
            );
        } else {
            // With no horizontal offset the tint bounds collapse to empty, so drawing it paints
            // nothing. The reset values make the icon check below skip the icon.
            lastSwipeX = -1f;
            swipeOffset = -1f;
            tint.setBounds(0, 0, 0, 0);
        }
        // The threshold is a fraction of the row width. On a 1000 px row, dX of -600 gives 0.6,
        // which fires the feedback once, and dropping back to -400 re-arms it.
        if (Math.abs(dX / itemView.getMeasuredWidth()) > 0.5f) {
            if (canVibrate) {
                canVibrate = false;
                recyclerView.performHapticFeedback(1, 2);
            }
        } else {
            canVibrate = true;
        }
        tint.draw(c);

        // The icon is skipped when both values are -1, which is the at-rest case.
        if (!(lastSwipeX == swipeOffset)) deleteIcon.draw(c);

        // The superclass draws the translated row after the tint and icon, so the row appears on
        // top of them.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");

        int targetPos = target.getAdapterPosition();
        int fromPos = viewHolder.getAdapterPosition();
        FolderItemList<DrawerFolderInfo> tabs = this.tabs;

        // After the move, both touched entries get their position field set to their current
        // index, so the JSON stored below records the new order.
        tabs.move(targetPos, fromPos);
        tabs.get(fromPos).position = fromPos;
        tabs.get(targetPos).position = targetPos;

        // The full list is serialized on every move step and written with commit, which writes
        // synchronously.
        List tmpTabs = tabs.toList();
        String json = LauncherUtilsKt.createListenerFreeGson().toJson(tmpTabs);
        LauncherPrefs launcherPrefs = App.ServiceLocatorKt.getPrefsManager();
        launcherPrefs.getClass();
        Intrinsics.checkNotNullParameter(json, "value");

        SharedPreferences.Editor editor = launcherPrefs.prefs.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");

        editor.putString("drawer_tabs", json);

        editor.commit();

        // Returning true tells ItemTouchHelper the move took place, so the drag carries on from
        // the new position.
        return true;
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        // A long press never starts a drag here.
        return false;
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Action states 2 and 1 are ItemTouchHelper's drag and swipe states, and 0 is idle. While
        // a row is active it gets a solid background, and its original one is saved for the
        // restore below.
        if ((actionState == 2 || actionState == 1) && viewHolder != null) {
            currentView = viewHolder.itemView;
            Intrinsics.checkNotNull(currentView);
            backgroundDrawable = currentView.getBackground();

            Intrinsics.checkNotNull(currentView);
            currentView.setBackground(new ColorDrawable(ContextCompat.getColor(context, R.color.settings_window_color)));
        } else if (actionState == 0 && currentView != null) {
            currentView.setBackground(backgroundDrawable);
            currentView = null;
            backgroundDrawable = null;
        }
    }
}
