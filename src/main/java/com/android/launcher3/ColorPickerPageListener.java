/*
 * Kotlin one-argument function that reacts to a color picker dialog's page position. It first
 * updates the dialog button: the button is enabled only when ContextColorUtils returns a selected
 * preset for the stored enabled flag. The rest runs only if the dialog contains the ARGB page. At
 * position 0 it calls gsf6VeKx2S8So on the preset grid and hides the soft keyboard using the hex
 * field's window token. At any other position it calls the view pager's setPage with two false
 * flags.
 */
package com.android.launcher3;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.afollestad.materialdialogs.internal.list.DialogRecyclerView;

public final class ColorPickerPageListener extends Lambda implements Function1 {
    public final ColorPickerDialog dialog;
    public final boolean enabled;

    public ColorPickerPageListener(ColorPickerDialog dialog, boolean enabled) {
        super(1);
        this.dialog = dialog;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object o) {
        // The argument must be a Number; anything else throws ClassCastException before the dialog
        // is touched.
        int pos = ((Number) o).intValue();
        boolean enabled = this.enabled;
        ColorPickerDialog dialog = this.dialog;
        DialogButtonUtils.setButtonEnabled(dialog, ContextColorUtils.getSelectedPreset(dialog, enabled) != null);
        View page = dialog.findViewById(projekt.launcher.R.id.colorArgbPage);
        if (page != null) {
            View hexValueView = (EditText) page.findViewById(projekt.launcher.R.id.hexValueView);
            if (pos == 0) {
                ((DialogRecyclerView) ThemeUtils.getContentView(dialog)
                        .findViewById(projekt.launcher.R.id.colorPresetGrid)).gsf6VeKx2S8So();
                Object systemService = dialog.getContext().getSystemService("input_method");
                // If the service is not an InputMethodManager, the keyboard is simply left as it
                // is.
                InputMethodManager imm = (InputMethodManager) (systemService instanceof InputMethodManager ? systemService : null);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(hexValueView.getWindowToken(), 0);
                }
            } else {
                dialog.viewPager.setPage(false, false);
            }
        }
        return Unit.INSTANCE;
    }
}
