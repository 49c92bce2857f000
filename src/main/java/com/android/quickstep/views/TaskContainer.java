package com.android.quickstep.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.android.launcher3.AnimatorEndDispatcher;
import com.android.launcher3.Launcher;
import com.android.systemui.shared.recents.model.RecentsTaskData;

/** The recents panel that holds the task cards; compile-only: this launcher is never the system's recents provider, so none is ever created. */
public abstract class TaskContainer extends FrameLayout {
    /** The panel's states. */
    public enum State { NORMAL }

    public static final State DEFAULT_STATE = State.NORMAL;
    /** Whether a swipe down on a task opens it. */
    public boolean swipeDownShouldLaunchApp = true;

    /** The dispatcher of the running clear-all animation. */
    public AnimatorEndDispatcher animatorEndDispatcher;
    /** The end listener still waiting for the running animation, or null. */
    public Object pendingEnd;
    /** The launcher the panel is shown in. */
    public Launcher activity;
    /** Runs quick scrub through the tasks. */
    public com.android.quickstep.QuickScrubController quickScrubController;

    protected TaskContainer(Context context) {
        super(context);
    }

    /** The panel's shared helpers; none are needed here. */
    public static final class Holder {
    }

    public static final Holder holder = new Holder();

    /** Redraws the panel for one frame of its animation. */
    public void onAnimationTick() {
        invalidate();
    }

    /** One task card in the panel. */
    public static final class Task {
        public TaskView view;
    }

    /** Fills outRect with the size of a task card: the profile's available area. */
    public void updateBounds(com.android.launcher3.DeviceProfile dp, android.graphics.Rect outRect) {
        outRect.set(0, 0, dp.availableWidth, dp.availableHeight);
    }

    public abstract int getTaskChildCount();

    public abstract int getTaskCount();

    public abstract Task getTaskAt(int index);

    public abstract void dismissTask(TaskView view, int duration, AnimatorEndDispatcher.EndEvent endEvent, boolean animate);

    public abstract void resetState();

    /** Shows the loaded data of a task card. */
    public abstract void onTaskDataLoaded(RecentsTaskData data);

    /** Told whether a task card's content has finished loading. */
    public abstract void onLoadFinished(boolean loaded);

    /** Adds a fade-out of one task card to the set. */
    public static void animateChild(View child, AnimatorSet set, long duration) {
        set.play(ObjectAnimator.ofFloat(child, View.ALPHA, 0f).setDuration(duration));
    }

    /** Starts the dispatcher's set and tells its listeners when it has ended. */
    public static void runAnimation(AnimatorEndDispatcher dispatcher) {
        dispatcher.animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dispatcher.notifyEnd(0, true);
            }
        });
        dispatcher.animatorSet.start();
    }
}
