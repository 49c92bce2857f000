package com.android.launcher3;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class EmptyRunnable implements Runnable {
    @Override
    public final void run() {
        // Only reads a static field of the receiver; the value is not used.
        int value = AlarmManagerSchedulerBroadcastReceiver.staticValue;
    }
}
