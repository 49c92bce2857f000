package com.android.quickstep.views;

/** Stand-in for the recents panel's task scroller: this launcher is never the system's recents provider, so it never scrolls. */
public final class TaskScroller {
    /** Told the index of the task the scroller moved to. */
    public interface IndexCallback {
        void onIndexChanged(int index);
    }
}
