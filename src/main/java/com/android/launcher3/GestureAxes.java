package com.android.launcher3;

/** The axis along which a StateTouchController follows the finger; the launcher's state drags run vertically. */
public enum GestureAxes {
    VERTICAL
}
