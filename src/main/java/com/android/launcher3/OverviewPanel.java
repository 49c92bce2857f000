package com.android.launcher3;

import android.view.View;

/**
 * The overview's panel over the desktop. This launcher keeps no recents, so its content is the
 * desktop's page indicator, which rises with the dock as the drawer opens.
 */
public final class OverviewPanel {
    private final View contentView;

    public OverviewPanel(View contentView) {
        this.contentView = contentView;
    }

    public View getContentView() {
        return contentView;
    }
}
