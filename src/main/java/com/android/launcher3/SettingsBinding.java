package com.android.launcher3;

// Joins a settings text to the font controller that sets its typeface.
public final class SettingsBinding implements TypefaceCallback.Marker {
    public final FontController fontController;

    public SettingsBinding(FontController fontController) {
        this.fontController = fontController;
    }
}
