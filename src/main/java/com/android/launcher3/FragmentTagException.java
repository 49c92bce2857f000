/*
 * Strict-mode violation for a fragment added through a <fragment> tag; its message names the
 * fragment and the target container.
 */
package com.android.launcher3;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.strictmode.Violation;
import android.view.ViewGroup;

public final class FragmentTagException extends Violation {
    public FragmentTagException(Fragment fragment, ViewGroup container) {
        // StringBuilder.append prints each object via String.valueOf, so a null prints as "null".
        super(fragment, new StringBuilder()
                .append("Attempting to use <fragment> tag to add fragment ")
                .append(fragment)
                .append(" to container ")
                .append(container)
                .toString());
    }
}
