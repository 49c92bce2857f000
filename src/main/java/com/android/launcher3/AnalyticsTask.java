/*
 * A task that holds a kind, an owner and a target; run switches on the kind and makes one call on
 * a MeasurementService, and dispose acts only for kind 1. Kinds 0 to 2 take the service from an
 * AnalyticsOwner. Every other kind, including the 3 set by the OwnerHolder constructor, reaches
 * the service through the holder's owner and reports an activity start. The target's runtime type
 * must match the kind, or the casts in run fail.
 */
package com.android.launcher3;

import android.app.Activity;

public final class AnalyticsTask extends AnalyticsTaskBase {

    /**
     * Chooses the branch in run and dispose, and so decides how owner and target are cast.
     */
    public final int kind;
    public final Object owner;
    public final Object target;

    @Override
    public final void dispose() {
        // Only kind 1 does anything here: its BundleReceiver target gets null, so the receiver is
        // still called when the task is dropped without running.
        switch (this.kind) {
            case 0:
            case 2:
            default:
                return;
            case 1:
                ((BundleReceiver) this.target).send(null);
                return;
        }
    }

    public AnalyticsTask(OwnerHolder holder, Activity activity) {
        super(holder.owner, true);
        // Kind 3 reaches the default branch of run, which expects owner to be an OwnerHolder and
        // target an Activity.
        this.kind = 3;
        this.owner = holder;
        this.target = activity;
    }

    public AnalyticsTask(AnalyticsOwner analyticsOwner, Object target, int kind) {
        super(analyticsOwner, true);
        this.kind = kind;
        this.owner = analyticsOwner;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                MeasurementService analytics = ((AnalyticsOwner) this.owner).service;
                // Checks that the owner's service is set before it is used; each branch repeats
                // this check.
                AnalyticsUtil.checkNotNull(analytics);
                analytics.beginAdUnitExposure((String) this.target, timestamp);
                return;
            }
            case 1: {
                MeasurementService analytics = ((AnalyticsOwner) this.owner).service;
                AnalyticsUtil.checkNotNull(analytics);
                analytics.generateEventId((BundleReceiver) this.target);
                return;
            }
            case 2: {
                MeasurementService analytics = ((AnalyticsOwner) this.owner).service;
                AnalyticsUtil.checkNotNull(analytics);
                analytics.registerOnMeasurementEventListener((MeasurementListener) this.target);
                return;
            }
            default: {
                OwnerHolder activityCreateEvent = (OwnerHolder) this.owner;
                MeasurementService firebase = activityCreateEvent.owner.service;
                AnalyticsUtil.checkNotNull(firebase);
                // The activity is wrapped in an ObjectWrapper and passed on together with the
                // timestamp.
                Activity activity = (Activity) this.target;
                firebase.onActivityStarted(new ObjectWrapper<>(activity), timestamp);
                return;
            }
        }
    }
}
