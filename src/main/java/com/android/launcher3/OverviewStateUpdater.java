/*
 * Syncs system UI with the launcher's current state. updateBackButton hides the back button only
 * in states that ask for it while the window has focus, and no matching floating view is open. It
 * also mirrors that flag into the drag layer and its gesture exclusion rects. updateSystemUi shows
 * the shelf only when eligible, and turns off swipe-down launching in overview. StateChangeHandler
 * moves the state manager to a transition's target state and records that transition in its
 * animation config.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.android.launcher3.dragndrop.DragLayer;
import com.android.quickstep.OverviewInteractionState;
import com.android.quickstep.views.TaskContainer;

import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Manages updating the overview UI based on the current Launcher state.
 */
public final class OverviewStateUpdater {

  /** Updates the back button alpha and the drag layer for the current launcher state. */
  public static void updateBackButton(Launcher launcher) {
    // A null launcher yields false, so the button counts as visible.
    boolean backButtonHidden = launcher != null
        && launcher.stateManager.state.hidesBackButton
        && launcher.hasWindowFocus();

    // An open floating view matching this type mask keeps the button visible.
    if (backButtonHidden && BottomSheetUtils.getTopOpenView(launcher,
        927) != null) {
      backButtonHidden = false;
    }

    if (LauncherUtilsKt.isAtLeastApi28) {
      // The alpha is all or nothing: 0 when hidden and 1 otherwise.
      OverviewInteractionState.getInstance(launcher).setBackButtonAlpha(
          backButtonHidden ? 0 : 1, true);
    }

    if (launcher != null) {
      DragLayer dragLayer = launcher.dragLayer;
      if (dragLayer != null) {
        dragLayer.backButtonHidden = backButtonHidden;
        // Exclusion rects apply only while the button is hidden; an empty list clears them.
        List list = backButtonHidden ? DragLayer.rects : Collections.emptyList();
        // System gesture exclusion exists from API 29, so older devices keep only the drag layer
        // flag.
        if (Build.VERSION.SDK_INT >= 29) {
          ViewCompat.setSystemGestureExclusionRects(dragLayer, list);
        }
      }
    }
  }

  /** Updates the shelf and the overview panel for the current launcher state. */
  public static void updateSystemUi(Launcher launcher) {
    // The launcher must be non-null past this check, since its state manager is read directly.
    if (!LauncherUtilsKt.isAtLeastApi28) {
      return;
    }
    LauncherState state = launcher.stateManager.state;

    DeviceProfile deviceProfile = launcher.getDeviceProfile();
    // Without STATUS_BAR permission the shelf is left untouched.
    if (ContextCompat.checkSelfPermission(launcher, "android.permission.STATUS_BAR") == PackageManager.PERMISSION_GRANTED) {
      boolean hideShelf = state == LauncherState.OVERVIEW
          || state == LauncherState.NORMAL;
      boolean showShelf = hideShelf && launcher.isUserActive();
      // The shelf shows only in OVERVIEW or NORMAL, with an active user and no vertical bar
      // layout.
      showShelf = showShelf && !deviceProfile.isVerticalBarLayout();

      ShelfUtils.updateShelf(deviceProfile.shelfHeight, showShelf);
    }
    if (state == LauncherState.OVERVIEW) {
      TaskContainer taskContainer = (TaskContainer) launcher.getOverviewPanel();
      // Set on every overview update, so swipe-down never launches an app from here.
      taskContainer.swipeDownShouldLaunchApp = false;
    }
  }

  public static final class StateChangeHandler extends LauncherHandler<Launcher> {

    public StateChangeHandler(Launcher launcher) {
      super(launcher);
    }

    @Override
    public final boolean isAvailable() {
      // Transitions are handled only from the NORMAL state.
      return launcher.isInState(LauncherState.NORMAL);
    }

    @Override
    public final void onStart(StateTransitions.Transition listener) {
      StateManager stateManager = launcher.stateManager;
      // The running animation is cancelled first so it cannot finish over the new state.
      stateManager.cancelAnimation();
      stateManager.goToState(listener.targetState, new Animator[0]);
      StateManager.StateAnimationConfig animationConfig = stateManager.config;
      // Marks the config active and stores the transition after goToState, for code that reads the
      // config.
      animationConfig.active = true;
      animationConfig.transition = listener;
    }
  }
}
