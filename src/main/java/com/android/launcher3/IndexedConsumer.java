/*
 * Routes one Consumer to one of two callbacks, chosen by kind. Kinds 0 and 1 treat the container
 * as a TaskContainer and pass the value on as loaded RecentsTaskData. Every other kind treats the
 * container as a TaskView and the value as a Boolean launch result.
 */
package com.android.launcher3;

import android.view.ViewGroup;

import com.android.quickstep.views.TaskContainer;
import com.android.quickstep.views.TaskView;
import com.android.systemui.shared.recents.model.RecentsTaskData;

import java.util.function.Consumer;

public final class IndexedConsumer implements Consumer {

    public final int kind;

    public final ViewGroup container;

    public IndexedConsumer(int kind, ViewGroup container) {
        this.kind = kind;
        this.container = container;
    }

    @Override
    public final void accept(Object value) {
        int kind = this.kind;
        ViewGroup container = this.container;
        switch (kind) {
            case 0:
            case 1:
                ((TaskContainer) container).onTaskDataLoaded((RecentsTaskData) value);
                return;
            default:
                TaskView view = (TaskView) container;
                Boolean success = (Boolean) value;
                // Only a false result triggers the failure notice; the value is unboxed here, so
                // it must not be null.
                if (!success) {
                    view.notifyTaskLaunchFailed("TaskView");
                }
                return;
        }
    }

    @Override
    public final Consumer andThen(Consumer consumer) {
        // Every branch uses the interface default, so composition behaves the same for all kinds.
        switch (this.kind) {
            case 0:
                return Consumer.super.andThen(consumer);
            case 1:
                return Consumer.super.andThen(consumer);
            default:
                return Consumer.super.andThen(consumer);
        }
    }
}
