/*
 * Base fragment that keeps selection-change listeners in insertion order. Adding a listener that
 * is already registered returns false.
 */
package com.android.launcher3;

import com.google.android.material.datepicker.OnSelectionChangedListener;

import java.util.LinkedHashSet;

public abstract class SelectionFragment<S> extends androidx.fragment.app.Fragment {
    public final LinkedHashSet<OnSelectionChangedListener<S>> listeners = new LinkedHashSet<>();

    public boolean addOnSelectionChangedListener(OnSelectionChangedListener<S> mp) {
        return listeners.add(mp);
    }
}
