package com.android.launcher3;

/** Where a launcher event comes from. */
public final class EventOrigin {
    /** The kinds of the launcher's events; the launcher posts none yet. */
    public enum Kind {
    }
}
