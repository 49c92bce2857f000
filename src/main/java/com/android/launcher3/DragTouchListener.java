/*
 * Starts dragging a list row as soon as its handle is pressed: on touch-down the row's view holder
 * goes to the adapter's startDrag, and the touch is never consumed.
 */
package com.android.launcher3;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import projekt.launcher.fragments.layout.OverviewCustomizationFragment;

/** Touch on a row's drag handle: a press starts dragging that row. */
public final class DragTouchListener implements View.OnTouchListener {
    public final OverviewCustomizationFragment.ItemAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final int kind;

    public DragTouchListener(OverviewCustomizationFragment.ItemAdapter adapter, RecyclerView.ViewHolder holder, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only the down action starts a drag; the moves and the lift that follow pass through
        // untouched, so one press starts at most one drag.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            adapter.startDrag(holder);
        }
        return false;
    }
}
