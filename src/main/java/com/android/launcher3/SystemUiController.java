package com.android.launcher3;

import android.view.View;
import android.view.Window;

/**
 * Sets the system bars' icon colours from the states its users ask for: the launcher (which 0)
 * and the open drawer (which 1); the highest which that asks for something wins, light icons when
 * none does.
 */
public final class SystemUiController {
    public static final int FLAG_LIGHT_NAV = 1, FLAG_DARK_NAV = 2, FLAG_LIGHT_STATUS = 4, FLAG_DARK_STATUS = 8;
    private final Window window;
    private final int[] states = new int[5];

    public SystemUiController(Window window) {
        this.window = window;
    }

    /** Records what the user which asks for (the FLAG_ bits; 0 asks nothing) and applies the result. */
    public void updateUiState(int which, int flags) {
        if (states[which] == flags) {
            return;
        }
        states[which] = flags;
        int combined = 0;
        for (int state : states) {
            if (state != 0) {
                combined = state;
            }
        }
        View decor = window.getDecorView();
        int vis = decor.getSystemUiVisibility();
        if (combined == 0) {
            // Nobody asks: light icons over the wallpaper.
            combined = FLAG_DARK_STATUS | FLAG_DARK_NAV;
        }
        vis = (combined & FLAG_LIGHT_STATUS) != 0 ? vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : (combined & FLAG_DARK_STATUS) != 0 ? vis & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : vis;
        vis = (combined & FLAG_LIGHT_NAV) != 0 ? vis | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                : (combined & FLAG_DARK_NAV) != 0 ? vis & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : vis;
        decor.setSystemUiVisibility(vis);
    }

    /** What the user which asks for now. */
    public int getUiState(int which) {
        return states[which];
    }
}
