package com.android.launcher3;

import projekt.launcher.views.CustomScrimView;

/** Holds the scrim view whose blur backgrounds follow the wallpaper scroll. */
public final class ScrimViewHolder {
    public final CustomScrimView scrimView;

    public ScrimViewHolder(CustomScrimView scrimView) {
        this.scrimView = scrimView;
    }
}
