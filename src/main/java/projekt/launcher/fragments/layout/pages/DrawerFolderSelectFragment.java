/*
 * Turns the user's picks in the shared app chooser into a result for the caller and preselects
 * apps from the navigation arguments. getAllowedComponents reads the preselected component names
 * from FolderSelectArgs. onAppsLoaded receives the final choice, gathers each app's component name
 * into a bundle under selected_items, sends it through the async receiver and then leaves the
 * screen.
 */
package projekt.launcher.fragments.layout.pages;

import android.content.ComponentName;
import android.content.pm.LauncherActivityInfo;

import com.android.launcher3.BaseAppChooserFragment;
import androidx.core.os.BundleKt;
import com.android.launcher3.FolderSelectArgs;
import kotlin.collections.CollectionsKt;
import kotlin.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A fragment allowing the user to select
 * multiple apps from the list of all apps
 * <p>
 * The selected component names are sent back as a result
 */
public final class DrawerFolderSelectFragment extends BaseAppChooserFragment {

    @Override
    public final void onAppsLoaded(ArrayList apps) {
        final ArrayList<ComponentName> selectedItems = new ArrayList<>(apps.size());
        for (final LauncherActivityInfo app : (ArrayList<LauncherActivityInfo>) apps) {
            selectedItems.add(app.getComponentName());
        }
        final var result = BundleKt.bundleOf(
                new Pair<>("selected_items", selectedItems)
        );
        getAsync().sendResult(result);
        requireActivity().onBackPressed();
    }

    @Override
    public final List<ComponentName> getAllowedComponents() {
        final var args = FolderSelectArgs.fromBundle(requireArguments());
        final var selectedItems = args.getSelectedItems();
        // The array is copied so the returned list is not backed by the argument array; an empty
        // array yields an empty list.
        return CollectionsKt.listOf(Arrays.copyOf(selectedItems, selectedItems.length));
    }
}
