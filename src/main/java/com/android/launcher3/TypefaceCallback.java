/*
 * Reacts to typeface callbacks by marking the settings binding's font controller as not applied
 * whenever the controller claims the typeface, unless cancelled.
 */
package com.android.launcher3;

import android.graphics.Typeface;

public final class TypefaceCallback extends LauncherInterface {

    public final Marker holder;
    /**
     * No code here sets this. While it is true, both callbacks do nothing.
     */
    public boolean cancelled;
    public final Typeface typeface;

    public TypefaceCallback(SettingsBinding binding, Typeface fallbackTypeface) {
        typeface = fallbackTypeface;
        holder = binding;
    }

    @Override
    public void setMode(int mode) {
        if (!cancelled) {
            // holder must be a SettingsBinding, or this cast throws ClassCastException.
            FontController fontController = ((SettingsBinding) holder).fontController;
            // Checks the typeface given at construction, while applyTypeface checks the typeface
            // passed in. The mode value is ignored.
            if (fontController.shouldHandle(typeface)) {
                fontController.setApplied(false);
            }
        }
    }

    @Override
    public void applyTypeface(Typeface typeface, boolean z) {
        if (!cancelled) {
            FontController fontController = ((SettingsBinding) holder).fontController;
            if (fontController.shouldHandle(typeface)) {
                fontController.setApplied(false);
            }
        }
    }

    public interface Marker {}
}
