package com.android.quickstep.views;

/** Stand-in for an action button of a recent-task card's menu; compile-only: this launcher is never the recents provider, so none is ever created. */
public final class TaskActionView {
    private TaskActionView() {
    }
}
