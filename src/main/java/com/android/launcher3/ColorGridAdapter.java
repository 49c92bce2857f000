/*
 * Drives a RecyclerView grid of color swatches with two levels. The top level shows `colors`, plus
 * an optional trailing custom-page item. The sub-palette level shows `subColors[selectedIndex]`
 * behind a back item at position 0. `inSubPalette` picks which level `getItemCount`,
 * `getItemViewType` and `onBindViewHolder` read. `selectedIndex` and `selectedSubIndex` record the
 * selection, with the sub index shifted by one for the back item. `setSelectedColor` turns a color
 * into these indices and rebinds the grid, `getSelectedColor` maps them back to a color, and
 * `updatePreview` pushes that color to the listener, the dialog and the ARGB custom page.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.color.view.ColorCircleView;
import com.afollestad.materialdialogs.color.view.PreviewFrameView;
import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout;

import projekt.launcher.R;

public final class ColorGridAdapter extends RecyclerView.Adapter {

    public final int backIconRes;
    public final ColorPickerDialog dialog;
    public final boolean hasActionButtons;
    /**
     * When true, `selectedIndex` must be a valid index into `subColors`, because the item count
     * and binding read `subColors[selectedIndex]`.
     */
    public boolean inSubPalette;
    public final int[] colors;
    public final int customIconRes;
    /**
     * Index into `colors`, or into `subColors` when a sub-palette color was found; -1 means
     * nothing is selected.
     */
    public int selectedIndex;
    /**
     * Adapter position inside the sub-palette, so it is the element index plus one; -1 means no
     * sub-palette selection.
     */
    public int selectedSubIndex;
    public final boolean showCustomPage;
    /**
     * May be null; `setSelectedColor` uses a palette's index here as `selectedIndex`, so palettes
     * line up with `colors` by index.
     */
    public final int[][] subColors;
    public final TwoArgFunction<ColorPickerDialog, Integer, VoidResult> selectionListener;


    public ColorGridAdapter(ColorPickerDialog colorPickerDialog, int[] colors, int[][] subColors, Integer selectedColor, boolean hasActionButtons, TwoArgFunction<? super ColorPickerDialog, ? super Integer, VoidResult> selectionListener, boolean showCustomPage) {
        this.dialog = colorPickerDialog;
        this.colors = colors;
        this.subColors = subColors;
        this.hasActionButtons = hasActionButtons;
        this.selectionListener = (TwoArgFunction<ColorPickerDialog, Integer, VoidResult>) selectionListener;
        this.showCustomPage = showCustomPage;
        int backIcon;
        int customIcon;

        // The icon variant depends on whether the theme's primary text color counts as light at
        // the 0.5 threshold; the same test is repeated below for the custom icon.
        boolean isLightColor = ContextColorUtils.isLightColor(ContextColorUtils.resolveColor(colorPickerDialog.windowContext, null, android.R.attr.textColorPrimary, null, 10), 0.5d);
        if (isLightColor) {
            backIcon = R.drawable.icon_back_black;
        } else {
            backIcon = R.drawable.icon_back_white;
        }
        this.backIconRes = backIcon;
        isLightColor = ContextColorUtils.isLightColor(ContextColorUtils.resolveColor(colorPickerDialog.windowContext, null, android.R.attr.textColorPrimary, null, 10), 0.5d);
        if (isLightColor) {
            customIcon = R.drawable.icon_custom_black;
        } else {
            customIcon = R.drawable.icon_custom_white;
        }
        this.customIconRes = customIcon;
        // Both indices start at -1, so with a null `selectedColor` the grid opens with no
        // checkmark.
        this.selectedIndex = -1;
        this.selectedSubIndex = -1;
        if (selectedColor != null) {
            setSelectedColor(selectedColor.intValue());
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int itemLayout;

        // View type 1 (back or custom item) gets the go-up layout; every swatch uses the plain
        // item layout.
        if (viewType == 1) {
            itemLayout = R.layout.md_color_grid_item_go_up;
        } else {
            itemLayout = R.layout.md_color_grid_item;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        Context context = this.dialog.getContext();
        Drawable itemSelector = ContextColorUtils.resolveDrawable(context, R.attr.md_item_selector);
        if (itemSelector instanceof RippleDrawable) {
            // A ripple color of 0 is taken as unset, so the selector keeps its own ripple color.
            int rippleColor = DialogColorUtils.resolveColor(this.dialog, R.attr.md_ripple_color, null, 5);
            if (rippleColor != 0) {
                ((RippleDrawable) itemSelector).setColor(ColorStateList.valueOf(rippleColor));
            }
        }
        view.setBackground(itemSelector);
        return new ColorViewHolder(view, this);
    }

    // View type 1 is the back item of a sub-palette or the custom page item.
    @Override
    public final int getItemViewType(int position) {
        if (this.inSubPalette && position == 0) {
            return 1;
        }
        if (this.showCustomPage && !this.inSubPalette && position == getItemCount() - 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public final int getItemCount() {
        // Example: 5 colors with `showCustomPage` gives 6 items; inside a 4-color sub-palette it
        // gives 5, the extra one being the back item.
        int size;
        if (this.inSubPalette) {
            int[][] subPalettes = this.subColors;
            size = subPalettes[this.selectedIndex].length + 1;
        } else {
            size = this.colors.length + (this.showCustomPage ? 1 : 0);
        }
        return size;
    }

    public final Integer getSelectedColor() {
        if (this.selectedIndex <= -1) {
            return null;
        }
        // With no sub selection, or no sub-palettes at all, the top-level color is returned;
        // otherwise 1 is subtracted to undo the back-item offset, e.g. `selectedIndex` 2 and
        // `selectedSubIndex` 3 give `subColors[2][2]`.
        if (this.selectedSubIndex <= -1 || this.subColors == null) {
            return Integer.valueOf(this.colors[this.selectedIndex]);
        }
        return Integer.valueOf(this.subColors[this.selectedIndex][this.selectedSubIndex - 1]);
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        boolean isDark;
        int intValue;
        int iconRes;
        ColorViewHolder viewHolder = (ColorViewHolder) holder;
        ImageView iconView = viewHolder.iconView;
        // Three cases: the back item at sub-palette position 0, the custom item at the last
        // top-level position, and color swatches; only swatches get a checkmark and a visibility
        // change.
        if (!this.inSubPalette || position != 0) {
            boolean isSelected = true;
            if (this.showCustomPage && !this.inSubPalette && position == getItemCount() - 1) {
                iconRes = this.customIconRes;
            } else {
                ColorCircleView colorCircle = viewHolder.colorCircle;

                if (this.inSubPalette) {
                    int[][] subPalettes = this.subColors;
                    // Position 0 of a sub-palette is the back item.
                    intValue = subPalettes[this.selectedIndex][position - 1];
                } else {
                    intValue = this.colors[position];
                }
                if (colorCircle != null) {
                    colorCircle.color = intValue;
                    colorCircle.fillPaint.setColor(intValue);
                    colorCircle.invalidate();
                }
                if (colorCircle != null) {
                    View view = viewHolder.itemView;
                    Context context = view.getContext();
                    colorCircle.strokePaint.setColor(ContextColorUtils.resolveColor(context, null, android.R.attr.textColorPrimary, null, 10));
                    colorCircle.invalidate();
                }
                isDark = false;
                if (intValue != 0) {
                    // Darkness is 1 minus the weighted luminance (0.299R + 0.587G + 0.114B) / 255;
                    // at 0.5 or more the white checkmark is used. Example: pure red gives 1 −
                    // 76.2/255 ≈ 0.70, so white. A color value of 0 always keeps the black
                    // checkmark.
                    if ((1 - ((((((double) Color.red(intValue)) * 0.299d) + (((double) Color.green(intValue)) * 0.587d)) + (((double) Color.blue(intValue)) * 0.114d)) / 255.0d) < 0.5d ? false : true)) {
                        isDark = true;
                    }
                }
                if (isDark) {
                    iconRes = R.drawable.icon_checkmark_white;
                } else {
                    iconRes = R.drawable.icon_checkmark_black;
                }
                iconView.setImageResource(iconRes);
                // Sub-palette positions are already offset by one, so they compare directly with
                // `selectedSubIndex`; at the top level the position equals the index into
                // `colors`.
                if ((this.inSubPalette ? position == this.selectedSubIndex : position == this.selectedIndex) == false) {
                    isSelected = false;
                }
                // 0 is `View.VISIBLE` and 8 is `View.GONE`, so only the selected swatch shows its
                // checkmark.
                iconView.setVisibility(isSelected ? 0 : 8);
                // Returning here keeps the shared icon assignment below limited to the back and
                // custom items.
                return;
            }
        } else {
            iconRes = this.backIconRes;
        }
        iconView.setImageResource(iconRes);
    }

    public final void updatePreview() {
        int color;
        Integer selectedColor = getSelectedColor();
        if (selectedColor != null) {
            color = selectedColor.intValue();
        } else {
            // With nothing selected, 0 is sent to the listener, the dialog and the sliders.
            color = 0;
        }
        boolean showsActionButtons = false;
        if (this.hasActionButtons) {
            DialogActionButtonLayout dialogActionButtonLayout = this.dialog.binding.actionButtons;
            if (dialogActionButtonLayout != null ? dialogActionButtonLayout.getVisibleButtons().length != 0 : false) {
                showsActionButtons = true;
            }
        }
        // The listener is told right away only when no action buttons are shown.
        if (!showsActionButtons) {
            TwoArgFunction<ColorPickerDialog, Integer, VoidResult> listener = this.selectionListener;
            if (listener != null) {
                Integer valueOf = Integer.valueOf(color);
                VoidResult result = listener.invoke(this.dialog, valueOf);
            }
        }
        // The dialog is updated on every call, whatever happens with the listener.
        ColorPickerHelper.updateDialogColor(this.dialog, color);
        View customPage = this.dialog.findViewById(R.id.colorArgbPage);
        // The ARGB page may not be in the dialog; then only the listener and dialog color are
        // updated.
        if (customPage != null) {
            ((PreviewFrameView) customPage.findViewById(R.id.preview_frame)).setColor(color);
            View alphaSeeker = customPage.findViewById(R.id.alpha_seeker);
            ((SeekBar) alphaSeeker).setProgress(Color.alpha(color));
            View redSeeker = customPage.findViewById(R.id.red_seeker);
            ((SeekBar) redSeeker).setProgress(Color.red(color));
            View greenSeeker = customPage.findViewById(R.id.green_seeker);
            ((SeekBar) greenSeeker).setProgress(Color.green(color));
            View blueSeeker = customPage.findViewById(R.id.blue_seeker);
            ((SeekBar) blueSeeker).setProgress(Color.blue(color));
        }
    }

    public final void setSelectedColor(int color) {
        // The top-level scan keeps the first match, so duplicate colors select their first
        // position; no match leaves -1.
        int findIndex = -1;
        for (int index = 0; index < this.colors.length; index++) {
            if (this.colors[index] == color) {
                findIndex = index;
                break;
            }
        }
        this.selectedIndex = findIndex;
        int[][] subPalettes = this.subColors;
        if (subPalettes != null) {
            int length = subPalettes.length;
            int paletteIndex = 0;
            while (paletteIndex < length) {
                int[] palette = subPalettes[paletteIndex];
                int subIndex = -1;
                for (int index = 0; index < palette.length; index++) {
                    if (palette[index] == color) {
                        subIndex = index;
                        break;
                    }
                }
                // Written for every palette scanned, so when no palette holds the color this ends
                // as -1 with `inSubPalette` false; with null `subColors` both keep their earlier
                // values.
                this.selectedSubIndex = subIndex;
                boolean found = true;
                if (subIndex == -1) {
                    found = false;
                }
                this.inSubPalette = found;
                if (found) {
                    // Shifted by one because position 0 of a sub-palette is the back item.
                    this.selectedSubIndex = subIndex + 1;
                    // A sub-palette match overrides the top-level index. Example: `subColors`
                    // `[[A1,A2],[B1,B2]]` and color B2 give `selectedIndex` 1 and
                    // `selectedSubIndex` 2.
                    this.selectedIndex = paletteIndex;
                    break;
                }
                paletteIndex++;
            }
        }
        // A full rebind is needed because switching levels changes the item count as well as the
        // checkmarks.
        notifyDataSetChanged();
    }

}
