package com.android.launcher3;

// Told by SecondaryClickDetector when a stylus presses its secondary button; true if it handled it.
public interface ClickListener extends SecondaryClickDetector.Callback {
    boolean onSecondaryClick();
}
