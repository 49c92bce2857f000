/*
 * Attached to a row's handle, it turns a finger press into an immediate drag of that row's holder
 * through ItemTouchHelper, so the row moves without a long press.
 */
package com.android.launcher3;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

// Touch on a list row's drag handle: a press starts dragging that row with the touch helper.
public final class HandleTouchListener implements View.OnTouchListener {
    public final ItemTouchHelper touchHelper;
    public final RecyclerView.ViewHolder holder;
    public final int kind;

    public HandleTouchListener(ItemTouchHelper touchHelper, RecyclerView.ViewHolder holder, int kind) {
        this.touchHelper = touchHelper;
        this.holder = holder;
        this.kind = kind;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchHelper.startDrag(holder);
        }
        // Returning false lets the handle view and the list keep receiving the touch, and
        // ItemTouchHelper follows the drag from there.
        return false;
    }
}
