package com.android.launcher3;

import android.view.ViewGroup;

public final class FragmentTagException extends FragmentException {
    /**
     * The message names both the fragment and the container through their string forms.
     */
    public FragmentTagException(androidx.fragment.app.MzUan0JWT78KJ2HgO9cpEaE fragment, ViewGroup container) {
        super(fragment, new StringBuilder()
                .append("Attempting to use <fragment> tag to add fragment ")
                .append(fragment)
                .append(" to container ")
                .append(container)
                .toString());
    }
}
