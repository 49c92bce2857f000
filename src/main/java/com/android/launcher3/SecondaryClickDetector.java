/*
 * Detects stylus secondary-button presses on a view and turns them into onSecondaryClick calls.
 * secondaryPressed carries state across events. A down event records whether the button is held
 * and, if so, fires the click and returns its result. A move inside the view plus touch slop fires
 * the click when the button is newly pressed and clears the flag when it is released. Up or cancel
 * clears the flag. Every other case returns false.
 */
package com.android.launcher3;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class SecondaryClickDetector {
    public final Callback callback;
    public final float touchSlop;
    public final View view;
    public boolean secondaryPressed;

    public SecondaryClickDetector(ClickListener clickListener, View view) {
        this.callback = clickListener;
        this.view = view;
        if (view != null) {
            // With a view, the slop is scaled for its display. Without one, the unscaled default
            // is used.
            this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        } else {
            this.touchSlop = ViewConfiguration.getTouchSlop();
        }
    }

    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // A stylus touching with its secondary button held
        boolean secondaryButton = true;
        // Only pointer 0 is checked. Tool type 2 is TOOL_TYPE_STYLUS and bit 2 is
        // BUTTON_SECONDARY.
        if (motionEvent.getToolType(0) != 2 || (motionEvent.getButtonState() & 2) != 2) {
            secondaryButton = false;
        }
        int action = motionEvent.getAction();
        Callback callback = this.callback;
        View view = this.view;
        // Actions 0, 1, 2 and 3 are down, up, move and cancel. Any other value falls through and
        // returns false.
        switch (action) {
            case 0:
                this.secondaryPressed = secondaryButton;
                if (secondaryButton) {
                    return ((ClickListener) callback).onSecondaryClick();
                }
                break;
            case 1:
            case 3:
                if (this.secondaryPressed) {
                    this.secondaryPressed = false;
                    callback.getClass();
                    break;
                }
                break;
            case 2:
                // Outside the view bounds plus slop, a move changes no state. So pressing the
                // button there fires nothing until the pointer comes back within range.
                if (LauncherUtilsKt.isPointWithinView(view, motionEvent.getX(), motionEvent.getY(), this.touchSlop)) {
                    if (!this.secondaryPressed && secondaryButton) {
                        this.secondaryPressed = true;
                        return ((ClickListener) callback).onSecondaryClick();
                    }
                    if (this.secondaryPressed && !secondaryButton) {
                        this.secondaryPressed = false;
                        callback.getClass();
                        break;
                    }
                }
                break;
        }
        return false;
    }

    public interface Callback {
    }
}
