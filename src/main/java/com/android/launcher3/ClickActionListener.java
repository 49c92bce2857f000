/*
 * Routes a view click to one of seven actions picked by an integer type, with target and payload
 * holding the objects that action needs: opening an app's store page, dismissing a recents task,
 * selecting an entry from an action chooser, jumping to a settings screen, asking to uninstall a
 * package, showing an icon pack popup for a folder, or running a snackbar action. The casts in
 * each branch fix what target and payload must be for that type, and a mismatch throws
 * ClassCastException only when the click happens. Each click runs exactly one branch.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.android.launcher3.compat.LauncherAppsCompat;
import com.android.launcher3.widget.WidgetsBottomSheet;
import com.android.quickstep.TaskUtils;
import com.android.quickstep.views.TaskContainer;
import com.android.quickstep.views.TaskView;

import kotlin.jvm.internal.Intrinsics;
import projekt.launcher.R;
import projekt.launcher.activities.ActionChooserActivity;
import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.fragments.SearchFragment;
import projekt.launcher.views.AppInfoBottomSheet;
import projekt.launcher.views.EditBottomSheet;

/**
 * Click listener that runs one of several actions, chosen by its type.
 */
public final class ClickActionListener implements View.OnClickListener {

    /**
     * Values 0 to 5 pick their own branch; any other value falls to the snackbar branch, which
     * needs a Runnable target that may be null and a SnackbarHolder payload.
     */
    public final int type;
    public final Object target;
    public final Object payload;

    public ClickActionListener(Object target, int type, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(View v) {
        int type = this.type;
        Object payload = this.payload;
        Object target = this.target;
        switch (type) {
            case 0:
                // Open the app's store page
                ItemInfo _info = (ItemInfo) target;
                Launcher _starter = (Launcher) payload;
                Context _context = v.getContext();
                _context.getPackageManager();
                LauncherAppsCompat.getInstance(_context);
                String packageName = _info.getTargetComponent().getPackageName();

                // Sends a view intent for the store details URL with the package name appended, so
                // com.example.app gives a URL ending in id=com.example.app; FLAG_ACTIVITY_NEW_TASK
                // starts it in a new task.
                _starter.startActivitySafely(
                        v,
                        new Intent()
                                .setAction(Intent.ACTION_VIEW)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .setData(Uri.parse(
                                        "https://play.google.com/store/apps/details?id="
                                                + packageName)),
                        _info);
                WidgetsBottomSheet.closeOpenSheets(_starter);
                return;

            case 1:
                // Dismiss the task and log the event
                TaskView view = (TaskView) target;
                Context context = (Context) payload;
                // A view without a task has nothing to dismiss or log, so the click is ignored.
                if (view.task != null) {
                    // Marks the view as dismissing, passing an IndexedConsumer of type 2 bound to
                    // this view and the view's own handler.
                    view.setDismissing(true, new IndexedConsumer(2, view), view.getHandler());
                    // The logged position is the view's index among its siblings, so the parent
                    // must be a TaskContainer or the cast throws; the task key is turned into a
                    // component key for the event.
                    Launcher.getLauncher(context).getUserEventDispatcher().logEvent(
                        0, 0,
                        ((TaskContainer) view.getParent()).indexOfChild(view),
                        TaskUtils.getLaunchComponentKeyForTask(view.task.key)
                    );
                }
                return;

            case 2:
                ActionChooserActivity.ActionListAdapter action_adapter =
                        (ActionChooserActivity.ActionListAdapter) target;
                ActionChooserActivity.ActionListAdapter.ActionViewHolder action_viewHolder =
                        (ActionChooserActivity.ActionListAdapter.ActionViewHolder) payload;

                Intrinsics.checkNotNullParameter(action_adapter, "this$0");
                Intrinsics.checkNotNullParameter(action_viewHolder, "this$1");

                // The holder's current adapter position indexes values, so the key sent to
                // onSelect belongs to the clicked row; RecyclerView's NO_POSITION of -1 would
                // throw ArrayIndexOutOfBoundsException here.
                int action_index = action_viewHolder.getAdapterPosition();
                String action_key = action_adapter.values[action_index];
                Intrinsics.checkNotNullExpressionValue(action_key, "values[adapterPosition]");
                action_adapter.onSelect.invoke(action_key);
                return;

            case 3:
                SearchFragment.PreferenceAdapter adapter =
                        (SearchFragment.PreferenceAdapter) target;
                Integer id =
                        (Integer) payload;

                Fragment fragment = FragmentManager.findFragment(v);
                NavController navController = NavHostFragment.findNavController(fragment);
                // Pops back to the home destination, keeping it because inclusive is false, so the
                // chosen screen opens with home directly beneath it in the back stack.
                navController.popBackStack(R.id.homeFragment, false);
                navController.navigate(id, null);

                // Hide keyboard
                SettingsActivity settingsActivity =
                        (SettingsActivity) fragment.requireActivity();
                InputMethodManager inputMethodManager = (InputMethodManager)
                        settingsActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // hideSoftInputFromWindow needs a window token, so with nothing focused a new
                // unattached View is used instead, and its token is null.
                View currentFocusView = settingsActivity.getCurrentFocus();
                if (currentFocusView == null) {
                    currentFocusView = new View(settingsActivity);
                }
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(
                            currentFocusView.getWindowToken(), 0);
                }
                return;

            case 4:
                // Ask to uninstall the package
                AppInfoBottomSheet appInfoSheet = (AppInfoBottomSheet) target;
                String removedPackage =
                        (String) payload;

                Intrinsics.checkNotNullParameter(appInfoSheet, "this$0");
                // ACTION_DELETE with a package: URI asks the system to uninstall that package, for
                // example package:com.example.app; the sheet is dismissed right after the request
                // is sent.
                Intent intent = new Intent(Intent.ACTION_DELETE);
                intent.setData(Uri.parse("package:" + removedPackage));
                appInfoSheet.getContext().startActivity(intent);
                appInfoSheet.dismiss(true);
                return;

            case 5:
                EditBottomSheet editSheet = (EditBottomSheet) target;
                FolderInfo folderInfo =
                        (FolderInfo) payload;
                ImageView popupButton = (ImageView) v;

                Intrinsics.checkNotNullParameter(editSheet, "this$0");
                Intrinsics.checkNotNullParameter(folderInfo, "$folderInfo");

                // The popup is stored in popupMenu before it is checked; a null result shows the
                // icon_pack_missing toast instead of a popup.
                editSheet.popupMenu = editSheet.model
                        .createIconPackPopup(popupButton, folderInfo, "folder", false);
                ListPopupWindow listPopupWindow = editSheet.popupMenu;

                if (listPopupWindow != null) {
                    listPopupWindow.show();
                } else {
                    Toast.makeText(editSheet.getContext(),
                        editSheet.getContext().getString(R.string.icon_pack_missing), Toast.LENGTH_SHORT
                    ).show();
                }
                return;

            default:
                // A null action is skipped, and in either case the holder's action is cleared and
                // the holder dismissed.
                Runnable action = (Runnable) target;
                SnackbarHolder holder = (SnackbarHolder) payload;
                Intrinsics.checkNotNullParameter(holder, "$snackbar");
                if (action != null) {
                    action.run();
                }
                holder.action = null;
                holder.dismiss(true);
        }
    }
}
