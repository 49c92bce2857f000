/*
 * A rating bar whose drawables come from a helper that reads the view's attributes; when that
 * helper holds a bitmap, measuring widens the bar to one bitmap width per star.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

import projekt.launcher.R;

public final class BitmapRatingBar extends RatingBar {
    public final RatingDrawableHelper drawableHelper;

    public BitmapRatingBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.ratingBarStyle);
        ViewUtils.init(getContext(), this);
        this.drawableHelper = new RatingDrawableHelper(this);
        this.drawableHelper.loadAttributes(attributeSet, R.attr.ratingBarStyle);
    }

    @Override
    public final synchronized void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        Bitmap bitmap = this.drawableHelper.bitmap;
        if (bitmap != null) {
            // Height stays as the superclass measured it; e.g. a 24px bitmap and 5 stars ask for
            // 120px, which an at-most spec of 100 clamps to 100.
            setMeasuredDimension(View.resolveSizeAndState(bitmap.getWidth() * getNumStars(), i, 0), getMeasuredHeight());
        }
    }
}
