package com.android.launcher3;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.Toast;

import com.android.launcher3.compat.LauncherAppsCompat;
import com.android.launcher3.dragndrop.DragLayer;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.applock.LockPromptActivity;

/**
 * The home screen: shows the apps that the app filter lets through on the desktop pages, and opens
 * them.
 */
public class Launcher extends Activity implements ActivityHolder.ActivityRef, ActivityStarter {
    public LauncherRootView rootView;
    public DragLayer dragLayer;
    public Workspace workspace;
    public Hotseat hotseat;
    private DeviceProfile deviceProfile;
    private boolean started;
    /** Logs the user's actions and keeps the launched apps for the drawer's predictions row. */
    private final UserEventDispatcher userEventDispatcher = new com.google.android.apps.nexuslauncher.CustomAppPredictor();
    public final StateManager stateManager = new StateManager(this);
    /** Moves the drawer, its scrim and the dock between the home screen and the drawer. */
    public AllAppsTransitionController allAppsController;
    /** The launcher's request on its screen orientation, e.g. held while an item is dragged. */
    public final TransitionState transitionState = new TransitionState(this);
    /** The launcher's events and the listeners told of them. */
    public final LauncherEventBus eventBus = new LauncherEventBus();
    /** Draws the previews of the items being placed. */
    public final PreviewController previewController = new PreviewController();
    /** The overview's panel; its content rises with the dock. */
    public OverviewPanel overviewPanel;
    private SystemUiController systemUiController;
    private final List<DeviceProfile.DeviceProfileChangeListener> deviceProfileChangeListeners = new ArrayList<>();
    /** Runs the background work of drops on the home screen. */
    public final DropHandler dropHandler = new DropHandler(this);
    /** Tells which touches the home screen's gestures leave to the dock and the system bars. */
    public final GestureRegions tapTracker = new GestureRegions(this);
    /** The regions whose touches the two-finger gestures leave alone. */
    public int gestureFlag = GestureRegions.DOCK;
    /** Wallpaper offsets (0 to 1) that the launcher background image is drawn at; centred. */
    public float bgOffsetX = 0.5f;
    public float bgOffsetY = 0.5f;
    /** Moves icons between the cells of the desktop and the dock. */
    public final DragController dragController = new DragController(this);
    /** The last touch-down point on the drag layer (position), where drags and the options popup start. */
    public final DropTarget.DragObject dragInfo = new DropTarget.DragObject();
    /** Closes the popup open over the launcher (an icon's or the options menu); null when none is open. */
    public Runnable closePopup;
    /** The id of the launcher's app-widget host. */
    public static final int APPWIDGET_HOST_ID = 1024;
    /** Request code of the system's ask to let the launcher bind a widget. */
    private static final int REQUEST_BIND_APPWIDGET = 11;
    /** Makes the views of the widgets on the desktop and gives out their ids. */
    public WidgetHost appWidgetHost;
    /** The widget waiting for the bind permission: its id and provider. */
    private android.appwidget.AppWidgetProviderInfo pendingWidget;

    /** The launcher that a view or context belongs to. */
    public static Launcher getLauncher(Context context) {
        while (!(context instanceof Launcher) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // A context of another activity (a shortcut's ActionHandlerActivity) runs on the running launcher.
        return context instanceof Launcher ? (Launcher) context : ContextComponent.getInstance(context).launcher;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContextComponent component = ContextComponent.getInstance(this);
        component.launcher = this;
        component.activityHolder.setCurrent(this);
        deviceProfile = component.launcherAppState.updateDeviceProfile(this);
        appWidgetHost = new WidgetHost(this);
        appWidgetHost.setInteractionHandler(new projekt.launcher.LauncherInteractionHandler(this));
        setContentView(R.layout.launcher);
        rootView = findViewById(R.id.launcher);
        dragLayer = findViewById(R.id.drag_layer);
        workspace = findViewById(R.id.workspace);
        workspace.pendingItemHandler = this;
        hotseat = findViewById(R.id.hotseat);
        workspace.pageIndicator = findViewById(R.id.page_indicator);
        ((projekt.launcher.views.HotseatPagedView) findViewById(R.id.hotseat_pages)).pageIndicator =
                findViewById(R.id.dot_page_indicator);
        dragLayer.touchControllers.add(new SwipeDownGestureHandler(this));
        dragLayer.touchControllers.add(new TwoFingerSwipeHandler(this, false));
        setupAllAppsTransition();
        workspace.setOnTouchListener(new WorkspaceTouchListener(this, workspace));
        setupStateListeners();
    }

    /** The launcher's own flags (launcher.apps_view_shown, pref_persistent_flags), apart from the settings. */
    public android.content.SharedPreferences prefs;

    /**
     * Keeps the back button's alpha in step with the states, and until the drawer was once reached,
     * listens for it to record launcher.apps_view_shown.
     */
    private void setupStateListeners() {
        prefs = getSharedPreferences("projekt.launcher.device.prefs", 0);
        stateManager.stateListeners.add(new BackButtonAlphaController(this));
        if (!prefs.getBoolean("launcher.apps_view_shown", false)) {
            stateManager.listeners.add(new AppsViewShownListener(this));
        }
    }

    /** The launcher whose desktop an attached -1 screen client moves; made fresh each time the client attaches. */
    public final class WorkspaceState {
        public Launcher getLauncher() {
            return Launcher.this;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
        appWidgetHost.startListening();
        // the grid and the search bars chosen in settings apply each time the launcher comes back
        deviceProfile = ContextComponent.getInstance(this).launcherAppState.updateDeviceProfile(this);
        for (DeviceProfile.DeviceProfileChangeListener listener : deviceProfileChangeListeners) {
            listener.onDeviceProfileChanged(deviceProfile);
        }
        hotseat.setGridSize(deviceProfile.inv.numHotseatIcons, 1);
        findViewById(R.id.search_container_hotseat).setVisibility(App.ServiceLocatorKt.getDefaultPrefs()
                .getBoolean("pref_show_dock_search_bar", false) ? View.VISIBLE : View.GONE);
        findViewById(R.id.search_container_workspace).setVisibility(App.ServiceLocatorKt.getDefaultPrefs()
                .getBoolean("pref_show_workspace_search_bar", true) ? View.VISIBLE : View.GONE);
        bindApps();
    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;
        appWidgetHost.stopListening();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean handled = StateHandler.handleStateIntent(this, intent, isStarted(), false);
        // Home pressed while the home screen is in front: the action chosen for the home button runs.
        if (!handled && isStarted() && Intent.ACTION_MAIN.equals(intent.getAction()) && isInState(LauncherState.NORMAL)) {
            runButtonAction("pref_home_down_action", "pref_home_down_package");
        }
    }

    /** Runs the gesture action chosen in settings under the key, with the app or shortcut under packageKey. */
    private void runButtonAction(String actionKey, String packageKey) {
        android.content.SharedPreferences settings = App.ServiceLocatorKt.getDefaultPrefs();
        GestureActionLauncher.launchAction(this, settings.getString(actionKey, ""), settings.getString(packageKey, ""),
                false, null, false, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ContextComponent component = ContextComponent.getInstance();
        if (component.launcher == this) {
            component.launcher = null;
            component.activityHolder.setCurrent(null);
        }
    }

    /**
     * Creates the drawer's transition controller on the drawer, its scrim and the dock; it follows
     * the state manager, ahead of the drawer view, which has the last word on its own visibility.
     */
    private void setupAllAppsTransition() {
        overviewPanel = new OverviewPanel(findViewById(R.id.page_indicator));
        dragLayer.hotseatHolder = new com.android.launcher3.dragndrop.HotseatHolder(findViewById(R.id.search_container_hotseat));
        allAppsController = new AllAppsTransitionController(this);
        allAppsController.appsView = findViewById(R.id.apps_view);
        allAppsController.scrimView = findViewById(R.id.scrim_view);
        allAppsController.hotseat = hotseat;
        stateManager.stateListeners.add(0, allAppsController);
        stateManager.showCase(false);
    }

    /** The recents panel of the overview; this launcher keeps none, so null. */
    public android.view.View getOverviewPanel() {
        return null;
    }

    /** Whether the user is using the launcher now: it is started. */
    public boolean isUserActive() {
        return isStarted();
    }

    /** Sets the system bars' icon colours for the launcher and its drawer. */
    public SystemUiController getSystemUiController() {
        if (systemUiController == null) {
            systemUiController = new SystemUiController(getWindow());
        }
        return systemUiController;
    }

    /** Tells the listener of each new device profile. */
    public void addOnDeviceProfileChangeListener(DeviceProfile.DeviceProfileChangeListener listener) {
        deviceProfileChangeListeners.add(listener);
    }

    /**
     * Back leaves the drawer (or another state) for the desktop; on the desktop it runs the action chosen for
     * the back button. The home screen itself never closes.
     */
    @Override
    public void onBackPressed() {
        // the topmost open popup or sheet closes first
        Runnable popup = closePopup;
        closePopup = null;
        if (popup != null) {
            popup.run();
            return;
        }
        for (int i = dragLayer.getChildCount() - 1; i >= 0; i--) {
            View child = dragLayer.getChildAt(i);
            if (child instanceof com.android.launcher3.widget.WidgetsBottomSheet) {
                ((com.android.launcher3.widget.WidgetsBottomSheet) child).dismiss(true);
                return;
            } else if (child instanceof com.android.launcher3.widget.WidgetsFullSheet) {
                ((com.android.launcher3.widget.WidgetsFullSheet) child).close();
                return;
            }
        }
        if (!isInState(LauncherState.NORMAL)) {
            stateManager.goToState(LauncherState.NORMAL);
        } else {
            runButtonAction("pref_back_down_action", "pref_back_down_package");
        }
    }

    /** Turns drawing of the launcher's root view on or off, e.g. around a capture into a bitmap. */
    public void setDrawingEnabled(boolean enabled) {
        rootView.setWillNotDraw(!enabled);
    }

    /** Lists the launcher activities, this launcher's own left out, that the app filter lets through. */
    public void bindApps() {
        AppFilter filter = createAppFilter();
        IconProvider iconProvider = createIconProvider();
        int dpi = getResources().getDisplayMetrics().densityDpi;
        List<AppInfo> apps = new ArrayList<>();
        for (Object o : LauncherUtilsKt.getLauncherActivitiesExcludingSelf(this)) {
            LauncherActivityInfo info = (LauncherActivityInfo) o;
            if (filter.shouldShowApp(info.getComponentName())) {
                AppInfo app = new AppInfo(info, iconProvider.getIcon(info, dpi, false));
                // A name the user gave the app in its edit sheet replaces its own.
                app.title = ContextComponent.getInstance(this).getIconCacheStore().getTitle(info);
                apps.add(app);
            }
        }
        apps.sort((a, b) -> a.title.toString().compareToIgnoreCase(b.title.toString()));
        workspace.bindApps(apps, deviceProfile);
        // The app drawer lists the same apps, with its tabs and folders.
        com.android.launcher3.allapps.AllAppsContainerView appsView = findViewById(R.id.apps_view);
        if (appsView != null) {
            appsView.setApps(apps);
        }
    }

    /** Gives the listed apps their icons; subclasses add icon packs and custom icons. */
    protected IconProvider createIconProvider() {
        return new IconProvider();
    }

    /** The filter of the apps this launcher lists; subclasses hide more. */
    protected AppFilter createAppFilter() {
        return new AppFilter();
    }

    /** Writes item changes to the model, which then rebinds the launcher. */
    public ModelWriter getModelWriter() {
        return new ModelWriter(LauncherAppState.getInstance(this).model);
    }

    public DeviceProfile getDeviceProfile() {
        return deviceProfile;
    }

    public boolean isInState(LauncherState state) {
        return stateManager.getState() == state;
    }

    /** The launcher starts activities at once (startActivitySafely): no start is ever held back. */
    @Override
    public void startPendingActivity() {
    }

    @Override
    public void startDeferredActivity() {
    }

    /** True while an icon is being moved. */
    public boolean isDragging() {
        return dragController.isDragging();
    }

    /** True while a modal screen (e.g. an item being edited) covers the desktop. */
    public boolean isInModal() {
        return isInState(LauncherState.MODAL);
    }

    /** True while a sheet (widgets, app info) is open over the desktop. */
    public boolean isBottomSheetOpen() {
        return BottomSheetUtils.getTopOpenView(this) != null;
    }

    /** True while the -1 screen overlay covers the desktop. */
    public boolean isOverlayOpen() {
        return isInState(LauncherState.OVERLAY);
    }

    /** Closes the sheets open over the desktop. */
    public void closeBottomSheet() {
        BottomSheetUtils.closeOpenViews(this);
    }

    /** Whether the launcher may change to the state now: not while an icon is being moved. */
    public boolean canSwitchTo(LauncherState state) {
        return !isDragging();
    }

    public boolean isStarted() {
        return started;
    }

    /** Hidden for an app launch animation; this launcher runs no such animation, so never. */
    public boolean isForceInvisible() {
        return false;
    }

    /** True when one of the mask's reasons to be invisible holds; this launcher has none of them. */
    public boolean hasSomeInvisibleFlag(int mask) {
        return false;
    }

    /** Opens an item's intent, for another user profile through the system's launcher apps. */
    public boolean startActivitySafely(View v, Intent intent, ItemInfo item) {
        if (intent == null) {
            return false;
        }
        runForComponent(intent.getComponent(), () -> {
            try {
                if (item == null || item.user == null || Process.myUserHandle().equals(item.user)) {
                    startActivity(intent);
                } else {
                    LauncherAppsCompat.getInstance(this).startActivityForProfile(intent.getComponent(), item.user,
                            intent.getSourceBounds(), null);
                }
                getUserEventDispatcher().dispatchLaunchEvent(v, intent);
            } catch (ActivityNotFoundException | SecurityException e) {
                Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            }
        });
        return true;
    }

    /** The view's bounds on screen, handed to a launched app as the source of its opening animation. */
    public Rect getViewBounds(View v) {
        int[] pos = new int[2];
        v.getLocationOnScreen(pos);
        return new Rect(pos[0], pos[1], pos[0] + v.getWidth(), pos[1] + v.getHeight());
    }

    /** Launch options that reveal the opened app from the clicked view; null without a view. */
    public Bundle getActivityLaunchOptionsAsBundle(View v) {
        if (v == null) {
            return null;
        }
        return ActivityOptions.makeClipRevealAnimation(v, 0, 0, v.getMeasuredWidth(), v.getMeasuredHeight()).toBundle();
    }

    private final ActivityOptionsFactory activityOptionsFactory = new ActivityOptionsFactory();

    /** Makes the options of the launches that start from the launcher's views. */
    public ActivityOptionsFactory getActivityOptionsFactory() {
        return activityOptionsFactory;
    }

    public UserEventDispatcher getUserEventDispatcher() {
        return userEventDispatcher;
    }

    /** Runs the launch of a component. */
    public void runForComponent(ComponentName component, Runnable launch) {
        verifyComponent(component, launch);
    }

    /** Request code of the app-lock prompt. */
    private static final int REQUEST_UNLOCK = 9;
    /** The launch that waits for the app-lock prompt's answer. */
    private Runnable pendingUnlockLaunch;

    /**
     * Runs the launch, or for a locked app (fingerprint_lock on, in locked_apps) whose unlock timer is not
     * running, first asks LockPromptActivity and runs it only when the prompt answers RESULT_OK.
     */
    public void verifyComponent(ComponentName component, Runnable launch) {
        if (component == null || !PreferenceStore.isAllowedComponent(this, component)
                || PreferenceStore.timers.containsKey(component.getPackageName())) {
            launch.run();
            return;
        }
        pendingUnlockLaunch = launch;
        startActivityForResult(new Intent(this, LockPromptActivity.class).putExtra("target_component", component),
                REQUEST_UNLOCK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BIND_APPWIDGET && pendingWidget != null && data != null) {
            int appWidgetId = data.getIntExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            WidgetHolder widget = new WidgetHolder(appWidgetId, pendingWidget.provider);
            pendingWidget = null;
            if (resultCode == RESULT_OK) {
                placeAppWidget(widget);
            } else {
                new DeleteWidgetTask(appWidgetHost, widget).execute();
            }
        }
        if (requestCode == REQUEST_UNLOCK) {
            Runnable launch = pendingUnlockLaunch;
            pendingUnlockLaunch = null;
            if (resultCode == RESULT_OK && launch != null) {
                launch.run();
            }
        }
    }

    /**
     * Adds a widget of the provider to the desktop: a new id of the widget host is bound to the provider
     * (the system asks the user first when the launcher may not bind widgets) and placed in the first empty cell.
     */
    public void addAppWidget(android.appwidget.AppWidgetProviderInfo info) {
        int appWidgetId = appWidgetHost.allocateAppWidgetId();
        if (android.appwidget.AppWidgetManager.getInstance(this).bindAppWidgetIdIfAllowed(appWidgetId, info.provider)) {
            placeAppWidget(new WidgetHolder(appWidgetId, info.provider));
        } else {
            pendingWidget = info;
            startActivityForResult(new Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_BIND)
                    .putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                    .putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.provider),
                    REQUEST_BIND_APPWIDGET);
        }
    }

    /**
     * Takes the widget the desktop was handed (the widgets sheet's pick): its id is bound and the widget
     * goes to the first empty cell from the current page on, the target cell the desktop picked.
     */
    public void addPendingItem(PendingItemInfo info, long container, long screenId, int[] cell, int spanX, int spanY) {
        workspace.placingItem = false;
        addAppWidget(info.providerInfo);
    }

    /** Puts a bound widget in the first empty desktop cell from the current page on and stores it. */
    private void placeAppWidget(WidgetHolder widget) {
        View view = createWidgetView(widget);
        if (view == null) {
            new DeleteWidgetTask(appWidgetHost, widget).execute();
            return;
        }
        widget.container = ItemInfo.CONTAINER_DESKTOP;
        widget.screenId = workspace.currentPage;
        int[] cell;
        while ((cell = workspace.getOrCreatePage(widget.screenId, deviceProfile).findFirstEmptyCell()) == null) {
            widget.screenId++;
        }
        widget.cellX = cell[0];
        widget.cellY = cell[1];
        workspace.getOrCreatePage(widget.screenId, deviceProfile).addViewToCell(view, cell[0], cell[1]);
        ModelWriter.writeItemPlace(this, widget);
    }

    /** The view of a bound widget, which a long press moves like an icon; null when its provider is gone. */
    public View createWidgetView(WidgetHolder widget) {
        android.appwidget.AppWidgetProviderInfo info =
                android.appwidget.AppWidgetManager.getInstance(this).getAppWidgetInfo(widget.appWidgetId);
        if (info == null) {
            return null;
        }
        View view = appWidgetHost.createView(this, widget.appWidgetId, info);
        view.setTag(widget);
        view.setOnLongClickListener(v -> {
            if (isDragging() || !isInState(LauncherState.NORMAL) || !(v.getParent() instanceof CellLayout)) {
                return false;
            }
            workspace.startDrag(v, (CellLayout) v.getParent(), new DragOptions());
            return true;
        });
        return view;
    }

    /** Moves the item, standing on its desktop page, to the cell of that page and stores its new place. */
    public void placeItemAt(int cellX, int cellY, ItemInfo item) {
        CellLayout page = workspace.getOrCreatePage(item.screenId, deviceProfile);
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i).getTag() == item) {
                new ItemPlacementTask(new WorkspaceItem(page.getChildAt(i), item, page), page, cellX, cellY).run();
                return;
            }
        }
    }

    /** Takes an item's view off the home screen; Remove deletes its row and a widget's id once its undo window is over. */
    public void removeItem(View view) {
        if (view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void launchComponent(ComponentName component, Function0<Unit> block) {
        runForComponent(component, block::invoke);
    }
}
