package com.android.launcher3;

import com.google.android.material.datepicker.MV8mKOgvyBuH$MV8mKOgvyBuH;

import java.util.LinkedHashSet;

public abstract class SelectionFragment<S> extends androidx.fragment.app.MzUan0JWT78KJ2HgO9cpEaE {
    /**
     * A LinkedHashSet keeps registration order and drops duplicate listeners.
     */
    public final LinkedHashSet<SelectionListener<S>> listeners = new LinkedHashSet<>();

    /**
     * Returns false if this listener is already registered.
     */
    public boolean addOnSelectionChangedListener(MV8mKOgvyBuH$MV8mKOgvyBuH mp) {
        return listeners.add(mp);
    }
}
