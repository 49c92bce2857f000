/*
 * Blends a scale and a rectangle linearly between start and end values, writing them into the
 * inherited progress and currentRect each time interpolate is called.
 */
package com.android.launcher3;

import android.graphics.Rect;

public class ViewStateInterpolator extends AnimatedState
{	
	public final float startScale, endScale;
	public final Rect startRect, endRect;
	
	public ViewStateInterpolator(float startScale, float endScale, Rect startRect, Rect endRect)
	{
		this.startScale = startScale;
		this.endScale = endScale;
		this.startRect = startRect;
		this.endRect = endRect;
	}
	
	@Override
	public boolean isOverlay()
	{
		// True only for instances of an OverlayState subclass.
		return this instanceof OverlayState;
	}
	
	@Override
	public final void interpolate(float t)
	{
		// t 0 gives the start values and t 1 the end; a left edge going 0 to 100 at t 0.25 gives
		// 25, truncated by the int cast.
		float progress1 = 1 - t;
		progress = progress1 * startScale + t * endScale;
		currentRect.left = (int) (progress1 * startRect.left + t * endRect.left);
		currentRect.top = (int) (progress1 * startRect.top + t * endRect.top);
		currentRect.right = (int) (progress1 * startRect.right + t * endRect.right);
		currentRect.bottom = (int) (progress1 * startRect.bottom + t * endRect.bottom);
	}
}
