package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Shows the drawer while its progress animates and sets its visibility for where the progress ends. */
public final class AllAppsAnimationListener extends AnimatorListenerAdapter {
    private final AllAppsTransitionController controller;

    public AllAppsAnimationListener(AllAppsTransitionController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        controller.appsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        controller.updateVisibility();
    }
}
