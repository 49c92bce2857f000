package com.android.launcher3;

import android.content.ComponentName;
import android.os.CountDownTimer;

/** Keeps an unlocked app open without a new prompt until it runs out; then it leaves PreferenceStore.timers. */
public final class LockTimer extends CountDownTimer {
    public final ComponentName component;

    public LockTimer(long millis, ComponentName component) {
        super(millis, millis);
        this.component = component;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        PreferenceStore.timers.remove(component.getPackageName(), this);
    }
}
