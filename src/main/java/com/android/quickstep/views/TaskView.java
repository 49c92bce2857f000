package com.android.quickstep.views;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;

import com.android.systemui.shared.recents.model.Task;

import java.util.function.Consumer;

/** A recent-task card of the system recents screen; compile-only: this launcher is never the recents provider, so none is ever created. */
public abstract class TaskView extends FrameLayout {
    /** The recent task the card shows, or null before one is bound. */
    public Task task;
    /** The card's running animation, or null. */
    public Animator currentAnimation;

    protected TaskView(Context context) {
        super(context);
    }

    /** Logs under the tag that the task's app could not be launched. */
    public void notifyTaskLaunchFailed(String tag) {
        Log.w(tag, "Failed to launch task");
    }

    /** Marks the card as being dismissed; the callback gets whether that worked, on the handler. */
    public abstract void setDismissing(boolean dismissing, Consumer<Boolean> callback, Handler handler);

    /** Starts the card's task; the callback gets whether it started, on the handler. */
    public abstract void launchTask(boolean animate, Consumer<Boolean> resultCallback, Handler handler);
}
