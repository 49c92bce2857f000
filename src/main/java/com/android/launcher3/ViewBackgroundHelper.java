/*
 * Keeps one view's background tint in step with its background drawable. Two tints are stored: one
 * derived from the background resource (internalBackgroundTint) and one set by callers
 * (backgroundTintInfo). Every setter ends in applySupportBackgroundTint, which picks a single tint
 * and applies it to the current background. loadFromAttributes reads the initial resource,
 * elevation and tint mode from XML. After that the setters may be called in any order, because
 * each one reapplies the tint.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import java.util.WeakHashMap;

public final class ViewBackgroundHelper {
    /**
     * -1 means no background resource is known, and clearBackgroundTint resets the field to it.
     */
    public int backgroundResId = -1;
    public TintInfo backgroundTintInfo;
    public final DrawableManager drawableManager;
    public TintInfo internalBackgroundTint;
    public final View view;
    /**
     * Scratch object that applySupportBackgroundTint reuses so it does not allocate on every call.
     */
    public TintInfo tmpInfo;

    public ViewBackgroundHelper(View view) {
        this.view = view;
        this.drawableManager = DrawableManager.get();
    }

    /**
     * Records the resource and asks the drawable manager for a tint list tied to it. When there is
     * no manager or no list, the internal tint is dropped.
     */
    public final void setBackgroundResource(int i) {
        this.backgroundResId = i;
        DrawableManager drawableManager = this.drawableManager;
        ColorStateList tintList;
        if (drawableManager != null) {
            Context context = this.view.getContext();
            synchronized (drawableManager) {
                tintList = drawableManager.tintHelper.getTintList(i, context);
            }
        } else {
            tintList = null;
        }
        setInternalBackgroundTint(tintList);
        // setInternalBackgroundTint has already applied the tint, so this call reapplies it with
        // the same state.
        applySupportBackgroundTint();
    }

    /**
     * Does nothing without a background. The view's own tint list or mode is checked first: always
     * on API 21, above 21 only while an internal tint exists, and never below 21. After that comes
     * the caller-set tint, then the internal resource tint. So once a caller tint exists, the
     * resource tint is never applied.
     */
    public final void applySupportBackgroundTint() {
        View view = this.view;
        Drawable background = view.getBackground();
        if (background != null) {
            int i = Build.VERSION.SDK_INT;
            // The view's own background tint is tried first; only if it has none do the helper's tints apply
            if (i > 21 ? this.internalBackgroundTint != null : i == 21) {
                if (this.tmpInfo == null) {
                    this.tmpInfo = new TintInfo();
                }
                TintInfo tintInfo = this.tmpInfo;
                // Cleared on each call so values from an earlier call cannot leak into this one.
                tintInfo.tintList = null;
                tintInfo.hasTintList = false;
                tintInfo.tintMode = null;
                tintInfo.hasTintMode = false;
                WeakHashMap<View, ViewPropertyAnimatorCompat> animatorMap = ViewCompat.viewPropertyAnimatorMap;
                ColorStateList backgroundTintList = ViewCompat.TintImpl.getBackgroundTintList(view);
                if (backgroundTintList != null) {
                    tintInfo.hasTintList = true;
                    tintInfo.tintList = backgroundTintList;
                }
                PorterDuff.Mode backgroundTintMode = ViewCompat.TintImpl.getBackgroundTintMode(view);
                if (backgroundTintMode != null) {
                    tintInfo.hasTintMode = true;
                    tintInfo.tintMode = backgroundTintMode;
                }
                if (tintInfo.hasTintList || tintInfo.hasTintMode) {
                    DrawableManager.applyTint(background, tintInfo, view.getDrawableState());
                    return;
                }
            }
            TintInfo tintInfo2 = this.backgroundTintInfo;
            if (tintInfo2 != null) {
                DrawableManager.applyTint(background, tintInfo2, view.getDrawableState());
                return;
            }
            TintInfo tintInfo3 = this.internalBackgroundTint;
            if (tintInfo3 != null) {
                DrawableManager.applyTint(background, tintInfo3, view.getDrawableState());
            }
        }
    }

    /**
     * Reports only the caller-set list and returns null if none was set; the internal resource
     * tint is never reported here.
     */
    public final ColorStateList getSupportBackgroundTintList() {
        TintInfo tintInfo = this.backgroundTintInfo;
        if (tintInfo != null) {
            return tintInfo.tintList;
        }
        return null;
    }

    public final PorterDuff.Mode getSupportBackgroundTintMode() {
        TintInfo tintInfo = this.backgroundTintInfo;
        if (tintInfo != null) {
            return tintInfo.tintMode;
        }
        return null;
    }

    /**
     * Reads styleable index 0 as the background resource, 1 as the elevation and 2 as the tint
     * mode, using the given default style attribute. The raw attribute data is also saved on the
     * view.
     */
    public final void loadFromAttributes(AttributeSet attributeSet, int i) {
        ColorStateList tintList;
        View view = this.view;
        Context context = view.getContext();
        int[] iArr = ItemUnwrapper.styleableAttrs;
        TypedArrayWrapper typedArrayWrapper = TypedArrayWrapper.obtain(context, attributeSet, iArr, i);
        View view2 = this.view;
        ViewCompat.saveAttributeDataForStyleable(view2, view2.getContext(), iArr, attributeSet, typedArrayWrapper.typedArray, i);
        try {
            if (typedArrayWrapper.hasValue(0)) {
                this.backgroundResId = typedArrayWrapper.getResourceId(0, -1);
                DrawableManager drawableManager = this.drawableManager;
                Context context2 = view.getContext();
                int i2 = this.backgroundResId;
                synchronized (drawableManager) {
                    tintList = drawableManager.tintHelper.getTintList(i2, context2);
                }
                // A null list leaves any earlier internal tint in place, whereas
                // setBackgroundResource would clear it.
                if (tintList != null) {
                    setInternalBackgroundTint(tintList);
                }
            }
            if (typedArrayWrapper.hasValue(1)) {
                ViewCompat.setElevation(view, typedArrayWrapper.getDimension(1));
            }
            if (typedArrayWrapper.hasValue(2)) {
                // An unset integer reads as -1 and is passed to parseTintMode together with a null
                // default.
                PorterDuff.Mode parseTintMode = TintModeUtils.parseTintMode(typedArrayWrapper.getInt(2, -1), null);
                int i3 = Build.VERSION.SDK_INT;
                ViewCompat.TintImpl.setBackgroundTintMode(view, parseTintMode);
                // On API 21 the background has to be set again for the tint to take effect
                if (i3 == 21) {
                    Drawable background = view.getBackground();
                    boolean hasTint = ViewCompat.TintImpl.getBackgroundTintList(view) != null
                            || ViewCompat.TintImpl.getBackgroundTintMode(view) != null;
                    if (background != null && hasTint) {
                        if (background.isStateful()) {
                            background.setState(view.getDrawableState());
                        }
                        ViewCompat.BackgroundImpl.setBackground(view, background);
                    }
                }
            }
        } finally {
            // Recycled in finally, so the typed array is released even if reading an attribute
            // throws.
            typedArrayWrapper.recycle();
        }
    }

    /**
     * A non-null list reuses the existing TintInfo and marks its list as present. A null list
     * discards the internal tint entirely, leaving only the caller tint for later applies.
     */
    public final void setInternalBackgroundTint(ColorStateList colorStateList) {
        if (colorStateList != null) {
            if (this.internalBackgroundTint == null) {
                this.internalBackgroundTint = new TintInfo();
            }
            TintInfo tintInfo = this.internalBackgroundTint;
            tintInfo.tintList = colorStateList;
            tintInfo.hasTintList = true;
        } else {
            this.internalBackgroundTint = null;
        }
        applySupportBackgroundTint();
    }

    /**
     * Creates backgroundTintInfo on first use. Nothing here sets it back to null, even when given
     * a null mode, so it keeps precedence over the internal tint from then on.
     */
    public final void setSupportBackgroundTintMode(PorterDuff.Mode mode) {
        if (this.backgroundTintInfo == null) {
            this.backgroundTintInfo = new TintInfo();
        }
        TintInfo tintInfo = this.backgroundTintInfo;
        tintInfo.tintMode = mode;
        tintInfo.hasTintMode = true;
        applySupportBackgroundTint();
    }

    /**
     * Forgets the resource and drops the internal tint, but any caller-set tint survives.
     */
    public final void clearBackgroundTint() {
        this.backgroundResId = -1;
        setInternalBackgroundTint(null);
        applySupportBackgroundTint();
    }

    /**
     * Even a null list marks hasTintList true and keeps backgroundTintInfo present.
     */
    public final void setSupportBackgroundTintList(ColorStateList colorStateList) {
        if (this.backgroundTintInfo == null) {
            this.backgroundTintInfo = new TintInfo();
        }
        TintInfo tintInfo = this.backgroundTintInfo;
        tintInfo.tintList = colorStateList;
        tintInfo.hasTintList = true;
        applySupportBackgroundTint();
    }
}
