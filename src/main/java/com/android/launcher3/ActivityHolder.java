package com.android.launcher3;

/** Keeps the activity in front, for state handlers posted before it was ready. */
public final class ActivityHolder {
    /** An activity that state handlers may be applied to. */
    public interface ActivityRef {
    }

    private ActivityRef current;

    public ActivityRef getCurrent() {
        return current;
    }

    public void setCurrent(ActivityRef ref) {
        current = ref;
    }
}
