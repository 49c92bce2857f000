package com.android.launcher3;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.database.SQLException;
import android.graphics.PointF;
import android.util.Pair;

import androidx.biometric.BiometricPrompt;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;

import com.android.quickstep.TaskSystemShortcut;
import com.android.quickstep.views.TaskView;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.activities.ActionChooserActivity;
import projekt.launcher.activities.SettingsActivity;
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

/**
 * Runs one of several small tasks picked by opcode, casting target and argument to the types that
 * case expects. A mismatched pair throws ClassCastException when run, and any opcode outside 0 to
 * 12 runs the default branch.
 */
public final class TaskRunnable2 implements Runnable {
    public final int opcode;
    public final Object target;
    public final Object argument;
    @Override
    public final void run() {
        int opcode = this.opcode;
        Object argument = this.argument;
        Object target = this.target;

        switch (opcode) {
            case 0: {
                androidx.biometric.MV8mKOgvyBuH host = (androidx.biometric.MV8mKOgvyBuH) target;
                BiometricPrompt.LrWWYcw7WoHJEGrHX0zV3i7H result = (BiometricPrompt.LrWWYcw7WoHJEGrHX0zV3i7H) argument;
                androidx.biometric.MtiuDfo6Pztayrs8Cx model = host.JdeMippRHXwc0qie4F9PFz5T3z1;
                // Creates the holder on first use so the result always has somewhere to go.
                if (model.RMrdetowljRvhTk == null) {
                    model.RMrdetowljRvhTk = new androidx.biometric.dm6qwT9iKV251u();
                }
                androidx.biometric.dm6qwT9iKV251u resultHolder = model.RMrdetowljRvhTk;
                resultHolder.HST5E3IJSo4LUTMir(result);
            }
            return;
            case 1: {
                ButtonDropTarget buttonDropTarget = (ButtonDropTarget) target;
                DropTarget.DragObject dragObject = (DropTarget.DragObject) argument;
                int[] tempCoords = ButtonDropTarget.sTempCoords;
                // The drop is completed before the drag ends and the launcher returns to the
                // normal state.
                buttonDropTarget.completeDrop(dragObject);
                buttonDropTarget.mDropTargetBar.onDragEnd();
                buttonDropTarget.mLauncher.mStateManager.goToState(LauncherState.NORMAL);
            }
            return;
            case 2: {
                FolderInfoLoader loader = (FolderInfoLoader) target;
                FolderInfo folderInfo = (FolderInfo) argument;
                FolderInfoLoader.LoadCallback callback = loader.new LoadCallback();
                // The folder load runs on the loader's executor, not on the calling thread, and
                // reports back through the new callback.
                loader.mExecutor.execute(new IndexedRunnable(loader, folderInfo, callback, 3));
            }
            return;
            case 3: {
                Launcher launcher = (Launcher) target;
                ItemKey itemKey = ItemKey.fromItemInfo((ItemInfo) argument);
                TaskDispatcher dispatcher = launcher.mTaskDispatcher;
                dispatcher.dispatch(new ItemKeyTask(itemKey));
            }
            return;
            case 4: {
                TaskSystemShortcut.SplitScreen.startSplitScreen((com.android.quickstep.views.TaskActionView) target, (TaskView) argument);
            }
            return;
            case 5: {
                Runnable command = (Runnable) target;
                TaskFuture.Callback callbackHolder = (TaskFuture.Callback) argument;
                try {
                    // If the command throws, the future receives the exception instead of a
                    // result.
                    command.run();
                    TaskFuture future = ((TaskFuture.CallbackWrapper) callbackHolder).outer;
                    // Throws NullPointerException if no future is attached, which the catch below
                    // turns into an exception on the callback.
                    future.getClass();
                    Object nullValue = BaseFuture.NULL_VALUE;
                    // Only a future with no value yet is completed, so a result or cancellation
                    // set earlier is kept.
                    if (BaseFuture.ATOMIC.compareAndSetValue(future, null, nullValue)) {
                        BaseFuture.complete(future);
                    }
                } catch (Exception e) {
                    ((TaskFuture.CallbackWrapper) callbackHolder).setException(e);
                }
            }
            return;
            case 6: {
                flush: {
                    ReportFlusher flusher = (ReportFlusher) target;
                    CountDownLatch countDownLatch = (CountDownLatch) argument;
                    flusher.getClass();
                    try {
                        EventTransport<ReportPayload> transport = flusher.transport;
                        SendPriority priority = SendPriority.HIGHEST;
                        // Only DefaultTransport exposes the context needed to request a
                        // highest-priority upload, so any other transport throws.
                        if (transport instanceof DefaultTransport) {
                            EventContext eventContext = ((DefaultTransport) transport).context.withPriority(priority);
                            DeliveryRuntime runtime = DeliveryRuntime.getInstance();
                            runtime.uploader.logAndUpdateState(eventContext, 1);
                            // Leaves the block and skips the throw once the upload has been
                            // requested.
                            break flush;
                        }
                        throw new IllegalArgumentException("Expected instance of TransportImpl.");
                    } catch (SQLException e) {
                        // empty catch block
                    }
                }
                // Reached after a requested upload or a swallowed SQLException, so a waiting
                // thread is released in both cases.
                countDownLatch.countDown();
            }
            return;
            case 7: {
                Pair pair = (ServiceBinder.CallbackPair) target;
                ServiceConnection connection = (ServiceConnection) argument;
                int type = ServiceBinder.CallbackPair.TYPE;
                // The listener is told about the disconnect using the first element of the
                // binding's key.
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
                int n = ActionChooserActivity.REQUEST_CODE;
                NullChecks.checkParameterNotNull(activity, "this$0");
                NullChecks.checkValueNotNull(items, "items");
                // A destroyed activity cannot show a dialog, so the list is dropped.
                if (!activity.isDestroyed()) {
                    Dialog dialog = activity.dialog;
                    if (dialog != null) {
                        // Any earlier dialog is dismissed first, so only one list is on screen.
                        dialog.dismiss();
                    }
                    ActionListAdapter adapter = new ActionListAdapter(activity, items, null, false);
                    ActionDialogBuilder builder = new ActionDialogBuilder(activity);
                    DialogItemClickListener clickListener = new DialogItemClickListener(adapter, 0, activity);
                    builder.setAdapter(adapter, clickListener);
                    // The dialog can't be dismissed with back or an outside tap, so the user has
                    // to pick an item.
                    builder.params.cancelable = false;
                    builder.show();
                }
                return;
            }
            case 10: {
                SettingsActivity activity = (SettingsActivity) target;
                androidx.fragment.app.MzUan0JWT78KJ2HgO9cpEaE fragment = (androidx.fragment.app.MzUan0JWT78KJ2HgO9cpEaE) argument;
                Class<?>[] fragmentClasses = SettingsActivity.FRAGMENT_CLASSES;
                NullChecks.checkParameterNotNull(activity, "this$0");
                NullChecks.checkParameterNotNull(fragment, "$fragment");
                // Maps every preference inside the fragment's categories to the fragment's destination id.
                if (fragment instanceof androidx.preference.OvgF2Z5rcgUS) {
                    // Only preferences directly inside top-level categories are mapped. Other
                    // top-level preferences and deeper nesting are skipped.
                    PreferenceGroup screen = ((androidx.preference.OvgF2Z5rcgUS) fragment).e1n4kuW1JDiran.pHCSGQt5WVjRW;
                    NullChecks.checkValueNotNull(screen, "fragment.preferenceScreen");
                    int preferenceCount = screen.getPreferenceCount();
                    for (int i = 0; i < preferenceCount; i++) {
                        Preference pref = screen.getPreference(i);
                        NullChecks.checkValueNotNull(pref, "getPreference(index)");
                        if (pref instanceof PreferenceCategory) {
                            PreferenceGroup group = (PreferenceGroup) pref;
                            int childCount = group.getPreferenceCount();
                            for (int j = 0; j < childCount; j++) {
                                Preference preference = group.getPreference(j);
                                NullChecks.checkValueNotNull(preference, "getPreference(index)");
                                LinkedHashMap<Preference, Integer> hashMap = SettingsActivity.PREFERENCE_DESTINATIONS;
                                // The first fragment to register a preference keeps it, and later
                                // visits never overwrite the destination.
                                if (!hashMap.containsKey(preference)) {
                                    int n;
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
                                    } else if (fragment instanceof DrawerFolderFragment.Page) {
                                        n = R.id.drawerFolderFragment;
                                    } else if (fragment instanceof DrawerTabFragment.Page) {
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
                                        // A fragment type not listed here throws, but only when it
                                        // brings a preference not already in the map.
                                        if (!(fragment instanceof Smartspace)) {
                                            throw new IllegalArgumentException("Unexpected fragment " + fragment);
                                        }
                                        n = R.id.smartspace;
                                    }
                                    hashMap.put(preference, n);
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 11: {
                ContentsView contents = (ContentsView) target;
                Workspace workspace = (Workspace) argument;
                NullChecks.checkValueNotNull(contents, "contents");
                // 8 is View.GONE, so the contents take no layout space while hidden.
                contents.setVisibility(8);
                workspace.mContentsShowing = false;
            }
            return;
            case 12: {
                WorkspaceGestureHandler.GestureListener gestureListener = (WorkspaceGestureHandler.GestureListener) target;
                PointF pointF = (PointF) argument;
                Launcher launcher = gestureListener.outer.launcher;
                NullChecks.checkParameterNotNull(launcher, "context");
                NullChecks.checkParameterNotNull(pointF, "touchPoint");
                HashSet hashSet = App.connectListeners;
                // An empty string is read when either preference has never been set.
                String action = App.ServiceLocatorKt.getDefaultPrefs().getString("pref_double_tap_action", "");
                NullChecks.checkNotNull(action);
                String packageName = App.ServiceLocatorKt.getDefaultPrefs().getString("pref_double_tap_package", "");
                NullChecks.checkNotNull(packageName);
                GestureActions.performAction(launcher, action, packageName, false, pointF, false, 40);
            }
            return;
            default: {
                AppInfoBottomSheet appInfoBottomSheet = (AppInfoBottomSheet) target;
                ItemInfo itemInfo = (ItemInfo) argument;
                int n = AppInfoBottomSheet.ANIMATION_DURATION;
                NullChecks.checkParameterNotNull(appInfoBottomSheet, "this$0");
                NullChecks.checkParameterNotNull(itemInfo, "$itemInfo");
                AppActionHandler actionHandler = new AppActionHandler(appInfoBottomSheet.getContext());
                actionHandler.handle(itemInfo, null, null);
                // The sheet is closed after the action has been handed off.
                appInfoBottomSheet.close(true);
            }
        }
    }

    /**
     * The constructor takes target first and opcode second, unlike the field order.
     */
    public TaskRunnable2(Object object, int n, Object object2) {
        this.opcode = n;
        this.target = object;
        this.argument = object2;
    }
}
