/*
 * Zero-argument function that, when invoked, resolves the colorBackgroundFloating theme attribute
 * against the stored dialog through CoroutineScopes.resolveThemeColor.
 */
package com.android.launcher3;

public final class ColorBackgroundLambda extends ArityLambda implements NoArgFunction {
    public final ColorPickerDialog dialog;

    public ColorBackgroundLambda(ColorPickerDialog dialog) {
        // Arity 0 matches invoke taking no arguments.
        super(0);

        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        return CoroutineScopes.resolveThemeColor(dialog, projekt.launcher.R.attr.colorBackgroundFloating, null, 5);
    }
}
