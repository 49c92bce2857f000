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
import projekt.launcher.R;

/**
 * The home screen: shows the apps that the app filter lets through on the desktop pages, and opens
 * them.
 */
public class Launcher extends Activity implements ActivityHolder.ActivityRef {
    public LauncherRootView rootView;
    public DragLayer dragLayer;
    public Workspace workspace;
    public Hotseat hotseat;
    private DeviceProfile deviceProfile;
    private boolean started;
    private final UserEventDispatcher userEventDispatcher = new UserEventDispatcher();
    public final StateManager stateManager = new StateManager();
    /** Runs the background work of drops on the home screen. */
    public final DropHandler dropHandler = new DropHandler(this);
    /** Tells which touches the home screen's gestures leave to the dock and the system bars. */
    public final GestureRegions tapTracker = new GestureRegions(this);
    /** The regions whose touches the two-finger gestures leave alone. */
    public int gestureFlag = GestureRegions.DOCK;
    /** Wallpaper offsets (0 to 1) that the launcher background image is drawn at; centred. */
    public float bgOffsetX = 0.5f;
    public float bgOffsetY = 0.5f;

    /** The launcher that a view or context belongs to. */
    public static Launcher getLauncher(Context context) {
        while (!(context instanceof Launcher) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Launcher) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContextComponent component = ContextComponent.getInstance(this);
        component.launcher = this;
        component.activityHolder.setCurrent(this);
        deviceProfile = component.launcherAppState.updateDeviceProfile(this);
        setContentView(R.layout.launcher);
        rootView = findViewById(R.id.launcher);
        dragLayer = findViewById(R.id.drag_layer);
        workspace = findViewById(R.id.workspace);
        hotseat = findViewById(R.id.hotseat);
        hotseat.setGridSize(deviceProfile.inv.numHotseatIcons, 1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
        bindApps();
    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        StateHandler.handleStateIntent(this, intent, isStarted(), false);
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

    /** Turns drawing of the launcher's root view on or off, e.g. around a capture into a bitmap. */
    public void setDrawingEnabled(boolean enabled) {
        rootView.setWillNotDraw(!enabled);
    }

    /** Lists the launcher activities, this launcher's own left out, that the app filter lets through. */
    public void bindApps() {
        AppFilter filter = createAppFilter();
        IconProvider iconProvider = new IconProvider();
        int dpi = getResources().getDisplayMetrics().densityDpi;
        List<AppInfo> apps = new ArrayList<>();
        for (Object o : LauncherUtilsKt.getLauncherActivitiesExcludingSelf(this)) {
            LauncherActivityInfo info = (LauncherActivityInfo) o;
            if (filter.shouldShowApp(info.getComponentName())) {
                apps.add(new AppInfo(info, iconProvider.getIcon(info, dpi, false)));
            }
        }
        apps.sort((a, b) -> a.title.toString().compareToIgnoreCase(b.title.toString()));
        workspace.bindApps(apps, deviceProfile);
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

    public boolean isStarted() {
        return started;
    }

    /** Hidden for an app launch animation; this launcher runs no such animation, so never. */
    public boolean isForceInvisible() {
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

    public UserEventDispatcher getUserEventDispatcher() {
        return userEventDispatcher;
    }

    /** Runs the launch of a component. */
    public void runForComponent(ComponentName component, Runnable launch) {
        launch.run();
    }

    public void launchComponent(ComponentName component, Function0<Unit> block) {
        runForComponent(component, block::invoke);
    }
}
