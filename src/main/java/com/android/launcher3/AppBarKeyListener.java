/*
 * Key listener that hands every key event, together with the view and app bar stored at
 * construction, to the static method AppBarLayout.BaseBehavior.zMTNiLpFVxDO. It then returns
 * false, so the event is never reported as consumed and keeps propagating to other handlers.
 */
package com.android.launcher3;

import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarKeyListener implements View.OnKeyListener {
   public final AppBarLayout.BaseBehavior behavior;
   public final View $view;
   public final AppBarLayout appBarLayout;

   public AppBarKeyListener(AppBarLayout.BaseBehavior behavior, View view, AppBarLayout appBarLayout) {
      this.behavior = behavior;
      this.$view = view;
      this.appBarLayout = appBarLayout;
   }

   @Override
   public final boolean onKey(View view, int keyCode, KeyEvent event) {
      AppBarLayout.BaseBehavior.zMTNiLpFVxDO(event, this.$view, this.appBarLayout);
      return false;
   }
}
