/*
 * Condition on a recents activity that is met only while that activity's window has input focus.
 */
package com.android.launcher3;

import com.android.quickstep.RecentsActivity;

public final class RecentsFocusCondition extends ActivityCondition<RecentsActivity> {

    public RecentsFocusCondition(RecentsActivity recentsActivity) {
        super(recentsActivity);
    }

    @Override
    public final boolean isMet() {
        return this.activity.hasWindowFocus();
    }
}
