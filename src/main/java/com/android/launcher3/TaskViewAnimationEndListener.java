/*
 * Clears a TaskView's current-animation field once the animation it listens to ends.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.android.quickstep.views.TaskView;

public final class TaskViewAnimationEndListener extends AnimatorListenerAdapter {

    public final TaskView taskView;

    public TaskViewAnimationEndListener(TaskView taskView) {
        this.taskView = taskView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator also reports end after a cancel, so the field is cleared on both normal finish
        // and cancellation.
        taskView.currentAnimation = null;
    }
}
