/*
 * End icon that clears text in a text field and shows only while the field holds focus and text.
 * Attaching the edit text sets the initial visibility. Later changes in focus, text or suffix go
 * through animateEndIcon, which runs either the fade-and-scale-in set or the fade-out animator
 * that initAnimators builds. So initAnimators must run before any animation is requested.
 */
package com.android.launcher3;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.EditText;

import projekt.launcher.R;

public final class ClearTextEndIconDelegate extends EndIconDelegate {

    /**
     * The same delegate instance serves as the icon's click target; the numeric argument is passed
     * through unchanged.
     */
    public final IndexedClickListener clickListener = new IndexedClickListener(2, this);
    public final ClearTextFocusListener focusListener = new ClearTextFocusListener(this);
    /**
     * Built in initAnimators and null until then; animateEndIcon dereferences both animators
     * without a check.
     */
    public AnimatorSet inAnimator;
    public ValueAnimator fadeOutAnimator;
    public final int shortDuration;
    public final int longDuration;
    public final TimeInterpolator linearInterpolator;
    public final TimeInterpolator emphasizedInterpolator;
    public EditText editText;

    @Override
    public final View.OnClickListener getOnIconClickListener() {
        return this.clickListener;
    }

    @Override
    public final View.OnFocusChangeListener getOnEditTextFocusChangeListener() {
        return this.focusListener;
    }

    @Override
    public final int getIconDrawableRes() {
        return R.drawable.mtrl_ic_cancel;
    }

    @Override
    public final int getIconContentDescription() {
        return R.string.clear_text_end_icon_content_description;
    }

    @Override
    public final void onEditTextAttached(EditText editText) {
        // Kept so that isEditTextActive and postEditTextUpdate can read and post to it later.
        this.editText = editText;
        boolean active = this.isEditTextActive();
        // Sets visibility directly with no animation, so a field attached while unfocused or empty
        // starts with the icon hidden.
        textInputLayout.endLayout.setEndIconVisible(active);
    }

    @Override
    public final View.OnFocusChangeListener getOnFocusChangeListener() {
        return this.focusListener;
    }

    @Override
    public final void initAnimators() {
        // Scale runs from 0.8 to 1.0 over the long duration while alpha runs from 0 to 1 over the
        // short one, and both start together in one set.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.8F, 1.0F);
        valueAnimator.setInterpolator(this.emphasizedInterpolator);
        valueAnimator.setDuration(this.longDuration);
        ScaleUpdateListener scaleListener = new ScaleUpdateListener(2, this);
        valueAnimator.addUpdateListener(scaleListener);
        ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(0.0F, 1.0F);
        valueAnimator2.setInterpolator(this.linearInterpolator);
        valueAnimator2.setDuration(this.shortDuration);
        AlphaUpdateListener animatorUpdateListener2 = new AlphaUpdateListener(1, this);
        valueAnimator2.addUpdateListener(animatorUpdateListener2);
        this.inAnimator = new AnimatorSet();
        this.inAnimator.playTogether(valueAnimator, valueAnimator2);
        this.inAnimator.addListener(new IconShowListener(this));
        // The fade-out reverses alpha only, from 1 to 0, with no matching scale change.
        valueAnimator2 = ValueAnimator.ofFloat(1.0F, 0.0F);
        valueAnimator2.setInterpolator(this.linearInterpolator);
        valueAnimator2.setDuration(this.shortDuration);
        animatorUpdateListener2 = new AlphaUpdateListener(1, this);
        valueAnimator2.addUpdateListener(animatorUpdateListener2);
        this.fadeOutAnimator = valueAnimator2;
        valueAnimator2 = this.fadeOutAnimator;
        valueAnimator2.addListener(new IconHideListener(this));
    }

    @Override
    public final void onSuffixVisibilityChanged(boolean visible) {
        // When suffix text exists, the icon follows the suffix's visibility instead of the field
        // state.
        if (endLayout.suffixText != null) {
            this.animateEndIcon(visible);
        }

    }

    @Override
    public final void onEndIconRefresh() {
        // With no suffix text, the icon follows isEditTextActive instead.
        if (endLayout.suffixText == null) {
            this.animateEndIcon(this.isEditTextActive());
        }

    }

    @Override
    public final void postEditTextUpdate() {
        if (this.editText != null) {
            // Posting defers the work until after the view's pending UI work; before an edit text
            // is attached this does nothing.
            IndexedRunnable runnable = new IndexedRunnable(10, this);
            this.editText.post(runnable);
        }
    }

    public final boolean isEditTextActive() {
        EditText current = this.editText;
        // Needs an attached field, focus on either the field or the icon, and at least one
        // character. For example, a focused but empty field gives false and the icon hides.
        return current != null && (current.hasFocus() || endIconView.hasFocus()) && this.editText.getText().length() > 0;
    }

    public final void animateEndIcon(boolean isVisible) {
        // Jump straight to the end state when the icon already has the requested visibility.
        boolean skipAnimation = endLayout.isEndIconVisible() == isVisible;
        // A request to show while the in-set is already running is ignored, so repeated calls do
        // not restart it. For example, when the icon is already visible, the set starts and then
        // ends at once, landing on scale 1 and alpha 1.
        if (isVisible && !this.inAnimator.isRunning()) {
            this.fadeOutAnimator.cancel();
            this.inAnimator.start();
            if (skipAnimation) {
                this.inAnimator.end();
            }
        } else if (!isVisible) {
            // Hide requests always restart the fade-out, cancelling any show in progress first.
            this.inAnimator.cancel();
            this.fadeOutAnimator.start();
            if (skipAnimation) {
                this.fadeOutAnimator.end();
            }
        }

    }

    public ClearTextEndIconDelegate(com.google.android.material.textfield.g9qDM7gVZBt64SIbmS1jd3TdFeN5i textInputLayout) {
        super(textInputLayout);
        // Durations and interpolators come from the theme, with 100, 150 and the two interpolators
        // passed as fallbacks.
        this.shortDuration = MotionUtils.resolveThemeDuration(textInputLayout.getContext(), R.attr.motionDurationShort3, 100);
        this.longDuration = MotionUtils.resolveThemeDuration(textInputLayout.getContext(), R.attr.motionDurationShort3, 150);
        this.linearInterpolator = MotionUtils.resolveThemeInterpolator(textInputLayout.getContext(), R.attr.motionEasingLinearInterpolator, MaterialInterpolators.linearInterpolator);
        this.emphasizedInterpolator = MotionUtils.resolveThemeInterpolator(textInputLayout.getContext(), R.attr.motionEasingEmphasizedInterpolator, MaterialInterpolators.overshootInterpolator);
    }
}
