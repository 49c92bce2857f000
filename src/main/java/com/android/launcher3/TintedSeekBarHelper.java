/*
 * Adds tick-mark support for a SeekBar to RatingDrawableHelper. loadFromAttributes reads the
 * thumb, the tick drawable, the tick tint list and the tint mode from the seekBarStyle attributes.
 * applyTickTint puts whichever tint was given onto a mutated tick drawable, and drawTickMarks
 * paints one tick per step across the track. The tick drawable and the two has-flags are state
 * shared by these methods. drawTickMarks draws nothing until a tick drawable has been set.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import projekt.launcher.R;

public final class TintedSeekBarHelper extends RatingDrawableHelper {

    /**
     * Owning view; its drawable state, padding, size and max drive both tinting and tick
     * placement.
     */
    public final SeekBar seekBar;
    public Drawable tickMark;
    public ColorStateList tickTintList = null;
    public PorterDuff.Mode tickTintMode = null;
    /**
     * These flags are set only in loadFromAttributes when the attribute is present; while both are
     * false, applyTickTint leaves the drawable untouched.
     */
    public boolean hasTickTintMode = false;
    public boolean hasTickTintList = false;

    public TintedSeekBarHelper(SeekBar seekBar) {
        super(seekBar);
        this.seekBar = seekBar;
    }

    public final void applyTickTint() {
        Drawable drawable = this.tickMark;
        if (drawable != null && (this.hasTickTintList || this.hasTickTintMode)) {
            // Mutating before tinting keeps the tint off other drawables that share its constant
            // state; the returned drawable replaces tickMark, and the later steps tint that copy.
            Drawable mutate = JNOwuODYnEeZu5qDizy53tdm9M3r.pHCSGQt5WVjRW(drawable.mutate());
            this.tickMark = mutate;
            if (this.hasTickTintList) {
                JNOwuODYnEeZu5qDizy53tdm9M3r.LrWWYcw7WoHJEGrHX0zV3i7H.xfvAiCzbBMl7q2j8j0yIEAfHv0U(
                        mutate, this.tickTintList);
            }
            if (this.hasTickTintMode) {
                JNOwuODYnEeZu5qDizy53tdm9M3r
                        .LrWWYcw7WoHJEGrHX0zV3i7H
                        .xU4NcgvaFE(this.tickMark, this.tickTintMode);
            }
            // A stateful tick gets the seekbar's current drawable state so it matches the bar
            // right after tinting.
            if (this.tickMark.isStateful()) {
                this.tickMark.setState(this.seekBar.getDrawableState());
            }
        }
    }

    @Override
    public final void loadFromAttributes(AttributeSet attributeSet, int i) {
        // The style argument passed in is ignored; both the parent call and the attribute lookup
        // use R.attr.seekBarStyle.
        super.loadFromAttributes(attributeSet, R.attr.seekBarStyle);
        SeekBar seekBar = this.seekBar;
        Context context = seekBar.getContext();
        int[] iArr = ItemUnwrapper.AYKi7UAIo2MJm1l;
        Vh5dkRfCnDde1 obtainStyledAttributes =
                Vh5dkRfCnDde1.aOM8RLhBu2vzj(
                        context, attributeSet, iArr, R.attr.seekBarStyle);
        ytcHuaKr3ZBe9cIBBbcfKeEX.YkYGqGXNOCV(
                seekBar,
                seekBar.getContext(),
                iArr,
                attributeSet,
                obtainStyledAttributes.gsf6VeKx2S8So,
                R.attr.seekBarStyle);
        Drawable thumb = obtainStyledAttributes.EJgpRJzQVJ6wnCsjWQuQHp(0);
        if (thumb != null) {
            seekBar.setThumb(thumb);
        }
        Drawable newTickMark = obtainStyledAttributes.RMrdetowljRvhTk(1);
        // Clearing the old tick's callback stops it from invalidating the seekbar after it is
        // replaced.
        Drawable drawable = this.tickMark;
        if (drawable != null) {
            drawable.setCallback(null);
        }
        this.tickMark = newTickMark;
        if (newTickMark != null) {
            newTickMark.setCallback(seekBar);
            JNOwuODYnEeZu5qDizy53tdm9M3r.HST5E3IJSo4LUTMir(
                    newTickMark,
                    ytcHuaKr3ZBe9cIBBbcfKeEX.eUnGy5VIPGIyR.dFLTl06Itf9k(
                            seekBar));
            if (newTickMark.isStateful()) {
                newTickMark.setState(seekBar.getDrawableState());
            }
            applyTickTint();
        }
        seekBar.invalidate();
        // Index 3 holds the tint mode, read with -1 as default and converted with the current
        // tickTintMode as fallback; index 2 holds the tint list.
        if (obtainStyledAttributes.xLJTRvsWJXjo(3)) {
            this.tickTintMode =
                    mzLQMNUGpVZNCQnF7.dFLTl06Itf9k(
                            obtainStyledAttributes.xfvAiCzbBMl7q2j8j0yIEAfHv0U(3, -1),
                            this.tickTintMode);
            this.hasTickTintMode = true;
        }
        if (obtainStyledAttributes.xLJTRvsWJXjo(2)) {
            this.tickTintList = obtainStyledAttributes.gsf6VeKx2S8So(2);
            this.hasTickTintList = true;
        }
        obtainStyledAttributes.Oq3CDKoK03uvxELmJdgOT0KnwRKb();
        // Tint is applied again here because the first call ran before the tint attributes were
        // read, so it still saw the old flags and values.
        applyTickTint();
    }

    public final void drawTickMarks(Canvas canvas) {
        SeekBar seekBar;
        if (this.tickMark != null) {
            seekBar = this.seekBar;
            int max = seekBar.getMax();
            // A max of 0 or 1 draws no ticks.
            if (max > 1) {
                int intrinsicWidth = this.tickMark.getIntrinsicWidth();
                int intrinsicHeight = this.tickMark.getIntrinsicHeight();
                // Half the intrinsic size centres the tick on the origin, so a 24x24 tick gets
                // bounds (-12,-12,12,12). A negative intrinsic size falls back to bounds
                // (-1,-1,1,1).
                int i = intrinsicWidth >= 0 ? intrinsicWidth / 2 : 1;
                int i2 = intrinsicHeight >= 0 ? intrinsicHeight / 2 : 1;
                this.tickMark.setBounds(-i, -i2, i, i2);
                // Step is track width over max. For example, a width of 300 with 25 padding on
                // each side and max 5 gives 50 px, and the loop draws 6 ticks at 0, 50, …, 250
                // from the left padding.
                float width =
                        (float) (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight())
                                / max;
                int save = canvas.save();
                canvas.translate(seekBar.getPaddingLeft(), seekBar.getHeight() / 2);
                for (int i3 = 0; i3 <= max; i3++) {
                    this.tickMark.draw(canvas);
                    canvas.translate(width, 0.0f);
                }
                // Restoring to the saved count undoes every translation, so later drawing on this
                // canvas is unaffected.
                canvas.restoreToCount(save);
            }
        }
    }
}
