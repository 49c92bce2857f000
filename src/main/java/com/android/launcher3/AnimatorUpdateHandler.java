/*
 * Runs one of three frame actions, chosen by the integer type given at construction. Type 0
 * reapplies a drop target's color matrix to its icon and redraws it. Type 1 starts another
 * animation. Any other type copies the animator's value into a view's alpha.
 */
package com.android.launcher3;

import android.animation.ValueAnimator;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;

public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
  public final int type;
  public final Object target;

  @Override
  public final void onAnimationUpdate(ValueAnimator animator) {
    switch (type) {
      case 0:
        {
          ButtonDropTarget target = (ButtonDropTarget) this.target;
          target.icon.setColorFilter(new ColorMatrixColorFilter(target.colorMatrix));
          target.invalidate();
          break;
        }
      case 1:
        ((AnimationController) target).animation.start();
        break;
      default:
        ActionTarget target2 = (ActionTarget) this.target;
        target2.getClass();
        // The cast needs the animator to produce Float values, as ValueAnimator.ofFloat does.
        float floatValue2 = ((Float) animator.getAnimatedValue()).floatValue();
        target2.view.setAlpha(floatValue2);
        break;
    }
  }

  public AnimatorUpdateHandler(int i, Object obj) {
    this.type = i;
    this.target = obj;
  }
}
