package com.android.launcher3;

/** How far the dock's search bar travels up to the place of the drawer's search bar as the drawer opens. */
public final class QsbTranslation {
    /** The distance in pixels; 0 when the dock stands at the side and the bars do not meet. */
    public float translation;

    public void setTranslation(float translation) {
        this.translation = translation;
    }
}
