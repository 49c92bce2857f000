/*
 * Touch listener that forwards touches landing outside a dialog's content area to the dialog as
 * outside touches, so the dialog's own outside-touch handling can react to them. The content
 * bounds are offset by the frame position captured at construction.
 */
package com.android.launcher3;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchDismisser implements View.OnTouchListener {
    public final Dialog dialog;
    public final int left;
    public final int top;
    public final int touchSlop;

    public OutsideTouchDismisser(Dialog dialog, Rect contentFrame) {
        this.dialog = dialog;
        left = contentFrame.left;
        top = contentFrame.top;
        // Window touch slop, used to place pre-P synthetic events beyond the window edge.
        touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Check if touch is outside content frame
        View contentView = v.findViewById(android.R.id.content);
        // Example: content at (0,0) sized 200x300 with frame left 40 and top 100 gives bounds
        // (40,100)-(240,400).
        RectF bounds = new RectF(
                contentView.getLeft() + left,
                contentView.getTop() + top,
                contentView.getLeft() + left + contentView.getWidth(),
                contentView.getTop() + top + contentView.getHeight()
        );

        // Touches inside the content return false so normal dispatch handles them.
        if (bounds.contains(event.getX(), event.getY())) {
            return false;
        }

        // Create a copy of the touch event
        MotionEvent outsideEvent = MotionEvent.obtain(event);

        // Report a released touch as an outside touch
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // On P and later only ACTION_UP is rewritten; other actions reach the dialog
            // unchanged.
            outsideEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }

        // Adjust event for older SDKs
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Before P the copy becomes an ACTION_DOWN at (-slop-1, -slop-1), e.g. (-17,-17) for
            // slop 16, which lies past the window edge by more than the slop so Dialog treats it
            // as outside.
            outsideEvent.setAction(MotionEvent.ACTION_DOWN);
            outsideEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
        }

        // Handle click/touch events
        v.performClick();
        // The result is whatever Dialog.onTouchEvent returns for the rewritten copy.
        return dialog.onTouchEvent(outsideEvent);
    }
}
