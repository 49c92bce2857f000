/*
 * Runs one of several small deferred actions, chosen by an integer opcode fixed at construction,
 * against a target and an argument whose types depend on that opcode. run casts both objects to
 * the case's types and then acts: finishing a drop, loading a folder on an executor, reporting a
 * package change, starting split screen, signalling a service disconnect, forgetting a component,
 * showing an app chooser, indexing settings preferences, hiding workspace contents, performing the
 * double-tap action, or handling an app from its info sheet. Instances share no state; each holds
 * only its three final fields.
 */
package com.android.launcher3;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.graphics.PointF;
import android.util.Pair;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import com.android.quickstep.TaskSystemShortcut;
import com.android.quickstep.views.TaskView;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.activities.ActionChooserActivity;
import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.fragments.HomeFragment;
import projekt.launcher.fragments.advanced.DebuggingFragment;
import projekt.launcher.fragments.advanced.IntegrationsFragment;
import projekt.launcher.fragments.behaviour.AnimationsFragment;
import projekt.launcher.fragments.behaviour.GesturesFragment;
import projekt.launcher.fragments.layout.GridFragment;
import projekt.launcher.fragments.layout.InterfaceFragment;
import projekt.launcher.fragments.layout.WidgetFragment;
import projekt.launcher.fragments.layout.pages.DrawerFolderFragment;
import projekt.launcher.fragments.layout.pages.DrawerTabFragment;
import projekt.launcher.fragments.layout.pages.InterfaceDesktopFragment;
import projekt.launcher.fragments.layout.pages.InterfaceDockFragment;
import projekt.launcher.fragments.layout.pages.InterfaceDrawerFragment;
import projekt.launcher.fragments.layout.pages.InterfaceRecentsFragment;
import projekt.launcher.fragments.layout.widgets.Qsb;
import projekt.launcher.fragments.layout.widgets.Smartspace;
import projekt.launcher.fragments.theming.ColorFragment;
import projekt.launcher.fragments.theming.IconographyFragment;
import projekt.launcher.fragments.theming.TypographyFragment;
import projekt.launcher.views.AppInfoBottomSheet;

public final class TaskRunnable2 implements Runnable {
    /**
     * Chooses the branch in run; values with no case of their own, such as 0, 5 or 6, fall through
     * to the default info-sheet branch.
     */
    public final int opcode;
    /**
     * Receiver of the action; its runtime type must match what the opcode's case casts it to, or
     * run throws ClassCastException.
     */
    public final Object target;
    public final Object argument;
    /**
     * Locals copy the fields once; every case returns after its work, so no case falls into the
     * next.
     */
    @Override
    public final void run() {
        int opcode = this.opcode;
        Object argument = this.argument;
        Object target = this.target;

        switch (opcode) {
            case 1: {
                ButtonDropTarget buttonDropTarget = (ButtonDropTarget) target;
                DropTarget.DragObject dragObject = (DropTarget.DragObject) argument;
                int[] tempCoords = ButtonDropTarget.sTempCoords;
                // The drop is applied to the drag object before the bar is told the drag ended and
                // before the launcher returns to NORMAL.
                buttonDropTarget.completeDrop(dragObject);
                buttonDropTarget.mDropTargetBar.onDragEnd();
                buttonDropTarget.launcher.stateManager.goToState(LauncherState.NORMAL);
            }
            return;
            case 2: {
                DropHandler loader = (DropHandler) target;
                FolderInfo folderInfo = (FolderInfo) argument;
                // The listener is an inner instance bound to this loader, so its callbacks reach
                // the same DropHandler that scheduled the work.
                DropHandler.DropListener callback = loader.new DropListener();
                // The folder goes in as an immutable one-element list, and the work runs on the
                // loader's executor rather than on the thread calling run.
                loader.executor.execute(new CaseRunnable(loader, Collections.singletonList(folderInfo), callback, 0));
            }
            return;
            case 3: {
                Launcher launcher = (Launcher) target;
                // The item is reduced to its package name and user, so the model is told about the
                // whole package for that user, not only this item.
                PackageUserKey itemKey = PackageUserKey.fromItemInfo((ItemInfo) argument);
                LauncherModel dispatcher = LauncherAppState.getInstance(launcher).model;
                dispatcher.onPackageChanged(itemKey.packageName, itemKey.user);
            }
            return;
            case 4: {
                // Both objects go straight to the shortcut's static starter, which receives the
                // action view and the task view it acts on.
                TaskSystemShortcut.SplitScreen.startSplitScreen((com.android.quickstep.views.TaskActionView) target, (TaskView) argument);
            }
            return;
            case 7: {
                Pair pair = (ServiceBinder.CallbackPair) target;
                ServiceConnection connection = (ServiceConnection) argument;
                int type = ServiceBinder.CallbackPair.TYPE;
                // The disconnect reports the component held in the first half of the binding's key
                // pair, reached through the pair's first element.
                connection.onServiceDisconnected(((ServiceBinder.Binding) pair.first).key.first);
                return;
            }
            case 8: {
                ComponentTracker tracker = (ComponentTracker) target;
                ComponentName componentName = (ComponentName) argument;
                tracker.mComponents.remove(componentName);
                return;
            }
            case 9: {
                ActionChooserActivity activity = (ActionChooserActivity) target;
                List items = (List) argument;
                int n = ActionChooserActivity.defaultValue;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(items, "items");
                // A destroyed activity gets nothing: no dialog is built and the progress dialog is
                // left as it is.
                if (!activity.isDestroyed()) {
                    Dialog dialog = activity.progressDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The same adapter backs the dialog's list and is handed to
                    // DialogClickHandler2 together with the activity.
                    AppListAdapter adapter = new AppListAdapter(activity, items, null, false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    DialogClickHandler2 clickListener = new DialogClickHandler2(adapter, 0, activity);
                    builder.setAdapter(adapter, clickListener);
                    // With cancelable false, back presses and outside taps leave the dialog open.
                    builder.setCancelable(false);
                    builder.show();
                }
                return;
            }
            case 10: {
                SettingsActivity activity = (SettingsActivity) target;
                Fragment fragment = (Fragment) argument;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(fragment, "$fragment");
                // Maps every preference inside the fragment's categories to the fragment's destination id.
                if (fragment instanceof PreferenceFragmentCompat) {
                    PreferenceGroup screen = ((PreferenceFragmentCompat) fragment).getPreferenceScreen();
                    Intrinsics.checkNotNullExpressionValue(screen, "fragment.preferenceScreen");
                    // Only one level is scanned: preferences placed directly on the screen are
                    // skipped unless they are categories, and groups inside a category are indexed
                    // as themselves without visiting their children.
                    int preferenceCount = screen.getPreferenceCount();
                    for (int i = 0; i < preferenceCount; i++) {
                        Preference pref = screen.getPreference(i);
                        Intrinsics.checkNotNullExpressionValue(pref, "getPreference(index)");
                        if (pref instanceof PreferenceCategory) {
                            PreferenceGroup group = (PreferenceGroup) pref;
                            int childCount = group.getPreferenceCount();
                            for (int j = 0; j < childCount; j++) {
                                Preference preference = group.getPreference(j);
                                Intrinsics.checkNotNullExpressionValue(preference, "getPreference(index)");
                                LinkedHashMap<Preference, Integer> hashMap = SettingsActivity.preferenceIndices;
                                // The map is static and shared across calls, so the first fragment
                                // to index a preference keeps it; later calls change nothing for
                                // it, and a fragment whose preferences are all indexed never
                                // reaches the type checks below.
                                if (!hashMap.containsKey(preference)) {
                                    int n;
                                    // The first instanceof that matches picks the destination id;
                                    // for example, a ColorFragment maps each of its category
                                    // children to R.id.colorFragment.
                                    if (fragment instanceof DebuggingFragment) {
                                        n = R.id.debuggingFragment;
                                    } else if (fragment instanceof IntegrationsFragment) {
                                        n = R.id.integrationsFragment;
                                    } else if (fragment instanceof AnimationsFragment) {
                                        n = R.id.animationsFragment;
                                    } else if (fragment instanceof GesturesFragment) {
                                        n = R.id.gesturesFragment;
                                    } else if (fragment instanceof GridFragment) {
                                        n = R.id.gridFragment;
                                    } else if (fragment instanceof InterfaceFragment) {
                                        n = R.id.interfaceFragment;
                                    } else if (fragment instanceof WidgetFragment) {
                                        n = R.id.widgetFragment;
                                    } else if (fragment instanceof DrawerFolderFragment.ConfigFragment) {
                                        n = R.id.drawerFolderFragment;
                                    } else if (fragment instanceof DrawerTabFragment.PrefsFragment) {
                                        n = R.id.drawerTabFragment;
                                    } else if (fragment instanceof InterfaceDockFragment) {
                                        n = R.id.interfaceDockFragment;
                                    } else if (fragment instanceof InterfaceDrawerFragment) {
                                        n = R.id.interfaceDrawerFragment;
                                    } else if (fragment instanceof InterfaceRecentsFragment) {
                                        n = R.id.interfaceRecentsFragment;
                                    } else if (fragment instanceof TypographyFragment) {
                                        n = R.id.typographyFragment;
                                    } else if (fragment instanceof InterfaceDesktopFragment) {
                                        n = R.id.interfaceDesktopFragment;
                                    } else if (fragment instanceof ColorFragment) {
                                        n = R.id.colorFragment;
                                    } else if (fragment instanceof IconographyFragment) {
                                        n = R.id.iconographyFragment;
                                    } else if (fragment instanceof Qsb) {
                                        n = R.id.qsb;
                                    } else {
                                        // An unlisted fragment type throws only once it yields a
                                        // category child not yet indexed; a fragment with no
                                        // categories returns quietly, as does any fragment that is
                                        // not a PreferenceFragmentCompat.
                                        if (!(fragment instanceof Smartspace)) {
                                            throw new IllegalArgumentException("Unexpected fragment " + fragment);
                                        }
                                        n = R.id.smartspace;
                                    }
                                    hashMap.put(preference, n);
                                    // The Typography screen's home entry (HomeFragment.tabKeys) is the one
                                    // the licence locks: while it is locked, search leaves the whole
                                    // screen out.
                                    ContextComponent component = ContextComponent.getInstance();
                                    // A keyless typography preference is still indexed above but
                                    // never enters lockedSettings, which stores the same
                                    // destination id under the preference's key.
                                    if (n == R.id.typographyFragment && preference.getKey() != null && component != null
                                            && component.launcher instanceof ProjektLauncher
                                            && ((ProjektLauncher) component.launcher).lockedSettings.containsKey(HomeFragment.tabKeys[0])) {
                                        ((ProjektLauncher) component.launcher).lockedSettings.put(preference.getKey(), n);
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 11: {
                View contents = (View) target;
                Workspace workspace = (Workspace) argument;
                Intrinsics.checkNotNullExpressionValue(contents, "contents");
                // Hiding the view and clearing contentHidden happen together, so the flag turns
                // false in the same step that takes the contents out of view.
                contents.setVisibility(8);
                workspace.contentHidden = false;
            }
            return;
            case 12: {
                TwoFingerSwipeHandler gestureListener = (TwoFingerSwipeHandler) target;
                PointF pointF = (PointF) argument;
                // The launcher comes from the handler's context field, while the argument carries
                // only the touch position.
                Launcher launcher = gestureListener.context;
                Intrinsics.checkNotNullParameter(launcher, "context");
                Intrinsics.checkNotNullParameter(pointF, "touchPoint");
                HashSet hashSet = App.connectListeners;
                // Both settings fall back to the empty string when unset, and are passed with the
                // touch point and two false flags to performAction.
                String action = App.ServiceLocatorKt.getDefaultPrefs().getString("pref_double_tap_action", "");
                Intrinsics.checkNotNull(action);
                String packageName = App.ServiceLocatorKt.getDefaultPrefs().getString("pref_double_tap_package", "");
                Intrinsics.checkNotNull(packageName);
                GestureActionLauncher.INSTANCE.performAction(launcher, action, packageName, false, pointF, false);
            }
            return;
            default: {
                // Reached by every opcode without its own case, so a runnable built with 5, say,
                // must carry an AppInfoBottomSheet target and an ItemInfo argument.
                AppInfoBottomSheet appInfoBottomSheet = (AppInfoBottomSheet) target;
                ItemInfo itemInfo = (ItemInfo) argument;
                Intrinsics.checkNotNullParameter(appInfoBottomSheet, "this$0");
                Intrinsics.checkNotNullParameter(itemInfo, "$itemInfo");
                AppActionHandler actionHandler = new AppActionHandler(appInfoBottomSheet.getContext());
                // The item is handled before the sheet is dismissed, with both extra handler
                // arguments left null.
                actionHandler.handle(itemInfo, null, null);
                appInfoBottomSheet.dismiss(true);
            }
        }
    }

    /**
     * Note the parameter order: target first, opcode in the middle, argument last; for example new
     * TaskRunnable2(view, 11, workspace) hides that view and clears the workspace's contentHidden
     * flag when run.
     */
    public TaskRunnable2(Object object, int n, Object object2) {
        this.opcode = n;
        this.target = object;
        this.argument = object2;
    }
}
