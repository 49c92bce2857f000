/*
 * Opens the app picker for a drawer tab: compute reads the tab from the row's ItemHolder, gathers
 * the component of each shortcut in it, and records the tab's index on the fragment. It then
 * navigates to the tab-select destination with those components as the selected_items argument.
 */
package projekt.launcher.fragments.layout.pages;

import android.content.ComponentName;
import android.os.Bundle;

import com.android.launcher3.ItemHolder;
import kotlin.jvm.internal.Lambda;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.TwoArgFunction;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.HashMap;

import projekt.launcher.R;
import projekt.launcher.providers.DrawerFolderInfo;

public final class SelectTabAppsClickHandler extends Lambda implements TwoArgFunction {
    public final DrawerTabFragment fragment;

    public SelectTabAppsClickHandler(DrawerTabFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public Object compute(Object receiver, Object positionValue) {
        final ItemHolder holder = (ItemHolder) receiver;

        final DrawerFolderInfo folder = (DrawerFolderInfo) holder.getItem();

        DrawerTabFragment outer = fragment;
        // Components of the apps currently in this tab
        ArrayList<ComponentName> selectedApps = new ArrayList<>();
        for (ShortcutInfo info : folder.contents) {
            ComponentName targetComponent = info.getTargetComponent();
            // Shortcuts without a target component are skipped, so the array can be shorter than
            // folder.contents, or empty.
            if (targetComponent == null) {
                continue;
            }
            selectedApps.add(targetComponent);
        }
        // indexOf compares with equals and gives -1 when the folder is not in the tab list.
        outer.selectedIndex = outer.getTabs().indexOf(folder);

        final ComponentName[] arr = new ComponentName[selectedApps.size()];
        selectedApps.toArray(arr);
        HashMap hashMap = new HashMap();
        hashMap.put("selected_items", arr);

        NavController navController = NavHostFragment.findNavController(outer);
        Bundle arguments = new Bundle();
        // The map was filled just above, so the key is present and the array is copied into the
        // Bundle as a Parcelable array. An empty array is still passed.
        if (hashMap.containsKey("selected_items")) {
            ComponentName[] cnames = (ComponentName[]) hashMap.get("selected_items");
            arguments.putParcelableArray("selected_items", cnames);
        }
        navController.navigate(R.id.action_drawerTabFragment_to_drawerTabSelectFragment, arguments);

        return Unit.INSTANCE;
    }
}
