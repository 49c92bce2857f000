/*
 * Vertical touch controller that moves the launcher between the NORMAL and ALL_APPS states.
 * canInterceptTouch records each down event and decides whether to take over the gesture, weighing
 * open views, the current state, list scrolling and the swipe preferences. getTouchMode then
 * reuses the recorded down event. initCurrentAnimation builds the state animation and returns
 * progress per pixel, and getTargetState picks the state a drag ends in.
 */
package com.android.launcher3;

import android.text.TextUtils;
import android.view.MotionEvent;

import java.util.HashSet;

import projekt.launcher.App;

public final class SwipeDownGestureHandler extends StateTouchController {
   /**
    * Down event saved by canInterceptTouch; getTouchMode passes it on and sees null if no down
    * event has been recorded yet.
    */
   public MotionEvent lastEvent;

   public SwipeDownGestureHandler(Launcher launcher) {
      super(launcher, GestureAxes.VERTICAL);
   }

   @Override
   public final int getTouchMode() {
      Launcher launcher = this.launcher;
      // 2 when the tap tracker claims the gesture for the saved down event, otherwise 1.
      return launcher.tapTracker.interceptsGesture(launcher.gestureFlag, this.lastEvent) ? 2 : 1;
   }

   @Override
   public final boolean canInterceptTouch(MotionEvent event) {
      // Action 0 is MotionEvent.ACTION_DOWN, so only the start of a gesture is recorded.
      if (event.getAction() == 0) {
         this.lastEvent = event;
      }

      // An animation that is already running keeps the gesture in this controller.
      if (this.currentAnimation != null) {
         return true;
      }

      Launcher launcher = this.launcher;
      // Any open view on top takes precedence over the swipe.
      if (BottomSheetUtils.getTopOpenView(launcher) != null) {
         return false;
      }

      if (!launcher.isInState(LauncherState.NORMAL) && !launcher.isInState(LauncherState.ALL_APPS)) {
         return false;
      }

      LauncherState pulledDown = LauncherState.ALL_APPS;
      // In ALL_APPS, a list that can still scroll up keeps the swipe for scrolling rather than for
      // closing the drawer.
      if (launcher.isInState(pulledDown) && launcher.allAppsController.appsView.getActiveRecyclerView().canScrollVertically(-1)) {
         return false;
      }

      // Touches the tap tracker claims at this stage are left to it.
      if (launcher.tapTracker.interceptsTouch(event)) {
         return false;
      }

      if (launcher.isInState(LauncherState.MODAL)) {
         return false;
      }

      HashSet listeners = App.connectListeners;
      LauncherPrefs prefsManager = App.ServiceLocatorKt.getPrefsManager();
      // The empty default makes an unset two-finger action behave like all_apps in the test below.
      String twoFingerAction = prefsManager.prefs.getString("pref_two_finger_swipe_down_action", "");
      kotlin.jvm.internal.Intrinsics.checkNotNull(twoFingerAction);
      // Example: with the swipe-up action set to all_apps and the two-finger action set to
      // something else, a two-pointer event fails this test while a one-pointer event passes it.
      boolean opensAllApps = prefsManager.getSwipeUpAction().equals("all_apps")
            && (event.getPointerCount() != 2 || twoFingerAction.equals("all_apps") || TextUtils.isEmpty(twoFingerAction));

      // In ALL_APPS every event that reaches this point is intercepted; in NORMAL the preference
      // test or the tap tracker must accept it.
      return launcher.isInState(pulledDown) || opensAllApps
            || launcher.tapTracker.interceptsGesture(launcher.gestureFlag, event);
   }

   @Override
   public final float initCurrentAnimation(int flags) {
      float shiftRange = this.getShiftRange();
      Launcher launcher = this.launcher;
      // The duration argument is twice the shift range; for example, a range of 1000 gives 2000.
      this.currentAnimation = launcher.stateManager.createAnimation(this.toState, (long)(2.0F * shiftRange), flags);
      float fromProgress = this.fromState.getVerticalProgress(launcher) * shiftRange;
      // Returns progress per pixel of drag; for example, from progress 1 to progress 0 over a
      // range of 1000 gives 1 / (0 - 1000) = -0.001, and equal progress values give an infinite
      // result.
      return 1.0F / (this.toState.getVerticalProgress(launcher) * shiftRange - fromProgress);
   }

   @Override
   public final LauncherState getTargetState(LauncherState fromState, boolean isDragTowardPositive) {
      LauncherState targetState = fromState;
      if (fromState == LauncherState.NORMAL) {
         targetState = fromState;
         if (isDragTowardPositive) {
            targetState = LauncherState.ALL_APPS;
         }
      }

      if (fromState == LauncherState.ALL_APPS) {
         targetState = fromState;
         if (!isDragTowardPositive) {
            targetState = LauncherState.NORMAL;
         }
      }

      return targetState;
   }
}
