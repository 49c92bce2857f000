package projekt.launcher.activities;

import android.widget.Filter;

/**
 * Search filter that yields empty results and publishes nothing.
 */
public final class IconSearchFilter extends Filter {

    public IconSearchFilter() {

    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        // Always empty: no values and a count of zero, whatever the constraint.
        return new FilterResults();
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {

    }
}
