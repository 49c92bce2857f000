// Stand-in for androidx.viewbinding.ViewBindings (androidx viewbinding is not served here).
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/** Lookup helper used by hand-written view bindings. */
public final class ViewBindings {
    private ViewBindings() {
    }

    /** Finds a view with the id below one of the root's children; the root itself is not matched. */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        int childCount = rootViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            T view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
