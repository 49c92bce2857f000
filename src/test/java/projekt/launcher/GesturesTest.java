/*
 * Robolectric tests for the launcher's configurable gestures, its action shortcuts, the app lock
 * and the search launch activity. Each test either writes gesture or lock preferences before the
 * launcher starts, or builds the activity under test with a chosen intent. It then dispatches
 * touch events, back or home presses, or activity results, and checks the next started intent or
 * the launcher state. setUp registers two apps with the shadow package manager. clearPreferences
 * removes every key the tests write and empties PreferenceStore.timers, so no setting or unlock
 * window carries from one test into the next.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.LauncherState;
import com.android.launcher3.PreferenceStore;
import com.android.launcher3.dragndrop.DragLayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import projekt.launcher.activities.ActionChooserActivity;
import projekt.launcher.activities.ActionHandlerActivity;
import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.activities.google.AppLaunchActivity;
import projekt.launcher.applock.AuthCallback;
import projekt.launcher.applock.LockPromptActivity;
import projekt.launcher.fragments.behaviour.GesturesFragment;

/** Home-screen gestures, launcher-action shortcuts and the app lock. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GesturesTest {
    /**
     * Alpha is the target of the custom_app gestures and the search tests; Beta is the app the
     * lock tests put in the locked set.
     */
    private static final ComponentName ALPHA = new ComponentName("org.example.alpha", "org.example.alpha.Main");
    private static final ComponentName BETA = new ComponentName("org.example.beta", "org.example.beta.Main");

    @Before
    public void setUp() {
        // The labels given here are the texts that clickBeta later matches on the workspace icons.
        ProjektLauncherTest.installApp(ALPHA.getPackageName(), ALPHA.getClassName(), "Alpha");
        ProjektLauncherTest.installApp(BETA.getPackageName(), BETA.getClassName(), "Beta");
        // the package manager's launch intent of Alpha
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Both components are registered so that intents naming them resolve in the shadow
        // PackageManager.
        shadowOf(pm).addActivityIfNotPresent(ALPHA);
        shadowOf(pm).addActivityIfNotPresent(BETA);
        // Only Alpha gets a MAIN/LAUNCHER filter, because the custom_app gestures store just
        // Alpha's package name; Beta is always started by its full component.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(ALPHA, filter);
        // not the first start: no intro
        App.ServiceLocatorKt.getDefaultPrefs().edit().putBoolean("pref_first_start", false).commit();
    }

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    public void clearPreferences() {
        // key by key: a clear() tells the listeners of a null key
        android.content.SharedPreferences.Editor editor = App.ServiceLocatorKt.getDefaultPrefs().edit();
        // Any preference key a new test writes has to be added to this list, or its value can stay
        // set for the tests that run after it.
        for (String key : new String[] {"pref_double_tap_action", "pref_swipe_down_action", "pref_swipe_down_package",
                "fingerprint_lock", "locked_apps", "fingerprint_lock_timeout", "pref_first_start",
                "pref_home_down_action", "pref_home_down_package", "pref_back_down_action", "pref_swipe_up_action",
                "pref_swipe_up_package"}) {
            editor.remove(key);
        }
        // commit() writes synchronously, so the next test's setUp sees the removals.
        editor.commit();
        // The timers are static state held outside the preferences, so removing the lock keys
        // alone does not reset them.
        PreferenceStore.timers.clear();
    }

    /**
     * Every event of one gesture must be given the same downTime, so the layer reads them as a
     * single stream. The event has one pointer and no meta state. dispatchTouchEvent is
     * synchronous, so the event can be recycled straight after it.
     */
    private static void touch(View view, long downTime, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * setup() drives create, start, resume and visible, so layout has run and dragLayer has the
     * real width and height the tests divide.
     */
    private static ProjektLauncher startLauncher() {
        return Robolectric.buildActivity(ProjektLauncher.class).setup().get();
    }

    @Test
    public void configuredDoubleTapOpensTheDrawer() {
        App.ServiceLocatorKt.getDefaultPrefs().edit().putString("pref_double_tap_action", "all_apps").commit();
        ProjektLauncher launcher = startLauncher();
        // The taps land at the horizontal middle and a third of the way down the layer, away from
        // the dock.
        DragLayer layer = launcher.dragLayer;
        float x = layer.getWidth() / 2f;
        float y = layer.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        // Each tap lasts 50 ms, and the second one starts 150 ms after the first, at the same
        // point. That is inside the platform's default double-tap timeout of 300 ms.
        touch(layer, t, t, MotionEvent.ACTION_DOWN, x, y);
        touch(layer, t, t + 50, MotionEvent.ACTION_UP, x, y);
        touch(layer, t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y);
        touch(layer, t + 150, t + 200, MotionEvent.ACTION_UP, x, y);
        // Idling runs any work the gesture posted before the state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isInState(LauncherState.ALL_APPS));
    }

    @Test
    public void configuredSwipesDownAndUpLaunchTheChosenAppOncePerSwipe() {
        App.ServiceLocatorKt.getDefaultPrefs().edit().putString("pref_swipe_down_action", "custom_app")
                .putString("pref_swipe_down_package", ALPHA.getPackageName())
                .putString("pref_swipe_up_action", "custom_app").putString("pref_swipe_up_package", ALPHA.getPackageName()).commit();
        ProjektLauncher launcher = startLauncher();
        DragLayer layer = launcher.dragLayer;
        float x = layer.getWidth() / 2f;
        // The swipe starts a fifth of the way down and makes four moves of a tenth each, 10 ms
        // apart. On a 1000 px layer that is 200 to 600 px in 40 ms, a fast downward fling.
        float y = layer.getHeight() / 5f;
        float step = layer.getHeight() / 10f;
        long t = SystemClock.uptimeMillis();
        touch(layer, t, t, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 4; i++) {
            touch(layer, t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + step * i);
        }
        touch(layer, t, t + 50, MotionEvent.ACTION_UP, x, y + step * 4);
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent from the shadow's queue, so the null check
        // that follows proves there was exactly one start.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ALPHA, started.getComponent());
        // one launch for one swipe
        assertNull(shadowOf(launcher).getNextStartedActivity());
        // The swipe ran its action only; it did not open the drawer.
        assertFalse(launcher.isInState(LauncherState.ALL_APPS));

        // a fast swipe up, likewise once
        t += 1000;
        // Starting at 0.8 of the height and moving up four tenths in 40 ms ends at 0.4. This is
        // fast enough to be a fling, unlike the 200 ms steps of dragUp, which move the drawer
        // instead.
        y = layer.getHeight() * 0.8f;
        touch(layer, t, t, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 4; i++) {
            touch(layer, t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - step * i);
        }
        touch(layer, t, t + 50, MotionEvent.ACTION_UP, x, y - step * 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ALPHA, shadowOf(launcher).getNextStartedActivity().getComponent());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void aStoredShortcutThatOpensNothingIsNotRun() {
        ProjektLauncher launcher = startLauncher();
        // toUri(0) turns the intent into the string form a stored shortcut has. No activity
        // handles the action, so performAction must return false and start nothing.
        assertFalse(com.android.launcher3.GestureActionLauncher.performAction(launcher, "custom_shortcut",
                new Intent("org.example.NOTHING").toUri(0), false, null, true));
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    /** Drags one finger up the desktop in slow steps of a twentieth of the layer's height; returns the time of the last step. */
    private static long dragUp(DragLayer layer, long t, int steps) {
        // The drag starts at 0.8 of the height and moves a twentieth per step. Twelve steps end at
        // 0.2 and three steps end at 0.65. No UP is sent, so the caller ends the gesture itself.
        float x = layer.getWidth() / 2f;
        float y = layer.getHeight() * 0.8f;
        float step = layer.getHeight() / 20f;
        touch(layer, t, t, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= steps; i++) {
            touch(layer, t, t + 200 * i, MotionEvent.ACTION_MOVE, x, y - step * i);
        }
        // The caller adds a few milliseconds to this time to build its UP event.
        return t + 200 * steps;
    }

    @Test
    public void slowDragUpMovesTheDrawerWithTheFingerAndSettlesInIt() {
        ProjektLauncher launcher = startLauncher();
        DragLayer layer = launcher.dragLayer;
        long t = SystemClock.uptimeMillis();
        long end = dragUp(layer, t, 12);
        // the drawer follows the finger part of the way
        float progress = launcher.allAppsController.allAppsProgress;
        assertTrue(progress > 0f && progress < 1f);
        assertEquals(View.VISIBLE, launcher.allAppsController.appsView.getVisibility());
        // The state stays NORMAL while the finger is still down.
        assertTrue(launcher.isInState(LauncherState.NORMAL));
        // The finger lifts at 0.2 of the height, the point the twelve steps reached, 10 ms after
        // the last move. The slow release settles by position, not by a fling.
        touch(layer, t, end + 10, MotionEvent.ACTION_UP, layer.getWidth() / 2f, layer.getHeight() * 0.2f);
        // One second of looper time is enough for the settle animation to end before the state and
        // progress are read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(launcher.isInState(LauncherState.ALL_APPS));
        assertEquals(0f, launcher.allAppsController.allAppsProgress, 0.001f);
    }

    @Test
    public void shortSlowDragUpFallsBackToTheDesktop() {
        ProjektLauncher launcher = startLauncher();
        DragLayer layer = launcher.dragLayer;
        long t = SystemClock.uptimeMillis();
        long end = dragUp(layer, t, 3);
        // Three steps reach only 0.65 of the height, so releasing there leaves too little progress
        // to open the drawer.
        assertTrue(launcher.allAppsController.allAppsProgress < 1f);
        touch(layer, t, end + 10, MotionEvent.ACTION_UP, layer.getWidth() / 2f, layer.getHeight() * 0.65f);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(launcher.isInState(LauncherState.NORMAL));
        assertEquals(1f, launcher.allAppsController.allAppsProgress, 0.001f);
    }

    @Test
    public void withoutASwipeUpActionOnlyADragFromTheDockMovesTheDrawer() {
        // An empty swipe-up action turns off dragging the drawer from anywhere on the desktop.
        App.ServiceLocatorKt.getDefaultPrefs().edit().putString("pref_swipe_up_action", "").commit();
        ProjektLauncher launcher = startLauncher();
        DragLayer layer = launcher.dragLayer;
        long t = SystemClock.uptimeMillis();
        // The UP ends the three-step drag. Progress must then be exactly 1, a delta of 0, because
        // the drag never moved the drawer.
        touch(layer, t + 10, dragUp(layer, t, 3) + 10, MotionEvent.ACTION_UP, 0, 0);
        assertEquals(1f, launcher.allAppsController.allAppsProgress, 0f);

        // The centre of the hotseat is converted from window coordinates to the drag layer's own
        // coordinates by subtracting the layer's window origin.
        int[] dock = new int[2];
        launcher.hotseat.getLocationInWindow(dock);
        int[] origin = new int[2];
        layer.getLocationInWindow(origin);
        float x = dock[0] - origin[0] + launcher.hotseat.getWidth() / 2f;
        float y = dock[1] - origin[1] + launcher.hotseat.getHeight() / 2f;
        // The start time is moved ten seconds ahead so this drag is a new gesture.
        t = SystemClock.uptimeMillis() + 10000;
        touch(layer, t, t, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 3; i++) {
            touch(layer, t, t + 200 * i, MotionEvent.ACTION_MOVE, x, y - layer.getHeight() / 20f * i);
        }
        // Even with no swipe-up action, the drag from the dock moves the drawer off the desktop;
        // no UP is needed for the check.
        assertTrue(launcher.allAppsController.allAppsProgress < 1f);
    }

    @Test
    public void homePressOnTheHomeScreenRunsTheHomeButtonAction() {
        App.ServiceLocatorKt.getDefaultPrefs().edit().putString("pref_home_down_action", "custom_app")
                .putString("pref_home_down_package", ALPHA.getPackageName()).commit();
        ActivityController<ProjektLauncher> controller = Robolectric.buildActivity(ProjektLauncher.class).setup();
        // Starting the launcher must start nothing by itself, so the intent found later comes from
        // the home press.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        // A running launcher gets a home press as a new MAIN/HOME intent.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ALPHA, started.getComponent());
    }

    @Test
    public void backOnTheHomeScreenRunsTheBackButtonActionAndBackInTheDrawerLeavesIt() {
        App.ServiceLocatorKt.getDefaultPrefs().edit().putString("pref_back_down_action", "all_apps").commit();
        ProjektLauncher launcher = startLauncher();
        // The first back on the desktop runs the configured action and opens the drawer.
        launcher.onBackPressed();
        assertTrue(launcher.isInState(LauncherState.ALL_APPS));
        // The second back, now in the drawer, leaves it instead of running the action again.
        launcher.onBackPressed();
        assertTrue(launcher.isInState(LauncherState.NORMAL));
    }

    @Test
    public void actionChooserReturnsAStartActionShortcut() {
        ActionChooserActivity chooser = Robolectric.buildActivity(ActionChooserActivity.class,
                new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String label = chooser.getString(R.string.shortcut_action_all_apps);
        // The chooser's list is the first child of the content view.
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        View row = null;
        for (TextView text : ProjektLauncherTest.labels(list, new ArrayList<>())) {
            if (label.contentEquals(text.getText())) {
                // The click goes to the text when it sits directly in the list, or else to its
                // parent row. The last matching label wins.
                row = (View) text.getParent() == list ? text : (View) text.getParent();
            }
        }
        assertNotNull(row);
        row.performClick();
        ShadowActivity shadow = shadowOf(chooser);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The chooser returns RESULT_OK and finishes after a single click.
        assertTrue(chooser.isFinishing());
        // The returned shortcut is an explicit START_ACTION intent for the launcher's own package,
        // with the chosen action key in the "action" extra.
        Intent shortcut = shadow.getResultIntent().getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals("projekt.launcher.action.START_ACTION", shortcut.getAction());
        assertEquals("projekt.launcher", shortcut.getPackage());
        assertEquals("all_apps", shortcut.getStringExtra("action"));
        assertNotNull(shadow.getResultIntent().getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent.ShortcutIconResource icon = shadow.getResultIntent().getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        // The icon is given as a resource name, so the check compares full resource names rather
        // than ids.
        assertEquals(chooser.getResources().getResourceName(R.drawable.ic_allapps), icon.resourceName);
    }

    @Test
    public void expandNotificationsIsOneActionForTheGesturesListAndItsNamedShortcut() {
        ActionChooserActivity chooser = Robolectric.buildActivity(ActionChooserActivity.class,
                new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        for (TextView text : ProjektLauncherTest.labels(list, new ArrayList<>())) {
            if (chooser.getString(R.string.shortcut_action_qs_pulldown).contentEquals(text.getText())) {
                ((View) text.getParent() == list ? text : (View) text.getParent()).performClick();
            }
        }
        Intent result = shadowOf(chooser).getResultIntent();
        // The key stored in the shortcut's "action" extra.
        String action = ((Intent) result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getStringExtra("action");
        // the gestures list stores the same action for "Expand notifications", which names the shortcut
        String label = chooser.getString(R.string.gesture_action_statusbar);
        // The shortcut is named by the gestures list's label, not by the row clicked in the
        // chooser.
        assertEquals(label, result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        androidx.preference.ListPreference doubleTap = ((androidx.preference.PreferenceFragmentCompat)
                SettingsTest.open(SettingsTest.openSettings(), R.id.gesturesFragment)).findPreference("pref_double_tap_action");
        // This finds the entry value whose entry text is that label in the double-tap list, and
        // checks that it is the same key the chooser stored.
        assertEquals(action, doubleTap.getEntryValues()[java.util.Arrays.asList(doubleTap.getEntries()).indexOf(label)]);
        // The key must also run through launchAction.
        assertTrue(com.android.launcher3.GestureActionLauncher.launchAction(chooser, action, null, false, null, false, 0));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aShortcutPickedForAGestureIsStoredWhenSettingsWasRecreatedMeanwhile() {
        startLauncher();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        GesturesFragment gestures = SettingsTest.open(settings.get(), R.id.gesturesFragment);
        // The launcher contract takes the preference that will receive the result together with
        // the intent to start for it.
        gestures.activityLauncher.launch(new kotlin.Pair<>(gestures.findPreference("pref_swipe_down_action"),
                new Intent(Intent.ACTION_CREATE_SHORTCUT)));
        // The intent is kept so the result can be matched to this request after the activity is
        // recreated.
        Intent pick = shadowOf(settings.get()).getNextStartedActivityForResult().intent;
        // Recreating destroys the fragment that made the request, before any result has come back.
        settings.recreate();
        Intent shortcut = new Intent("projekt.launcher.action.START_ACTION").setPackage("projekt.launcher")
                .putExtra("action", "all_apps");
        // The result goes to the new activity instance; the stored value must still reach the
        // swipe-down preference.
        shadowOf(settings.get()).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut).putExtra(Intent.EXTRA_SHORTCUT_NAME, "All apps"));
        shadowOf(Looper.getMainLooper()).idle();
        androidx.preference.ListPreference swipeDown =
                ((GesturesFragment) SettingsTest.current(settings.get())).findPreference("pref_swipe_down_action");
        assertEquals("custom_shortcut", swipeDown.getValue());
    }

    @Test
    public void chooserLeavesOnAnyOtherAction() {
        ActionChooserActivity chooser = Robolectric.buildActivity(ActionChooserActivity.class,
                new Intent(Intent.ACTION_VIEW)).setup().get();
        // Any action other than ACTION_CREATE_SHORTCUT makes the chooser finish without setting a
        // result.
        assertTrue(chooser.isFinishing());
        assertNull(shadowOf(chooser).getResultIntent());
    }

    @Test
    public void allAppsShortcutBringsTheLauncherToTheDrawer() {
        ActivityController<ProjektLauncher> controller = Robolectric.buildActivity(ProjektLauncher.class).setup();
        Intent shortcut = new Intent("projekt.launcher.action.START_ACTION").setPackage("projekt.launcher")
                .putExtra("action", "all_apps");
        ActionHandlerActivity handler = Robolectric.buildActivity(ActionHandlerActivity.class, shortcut).setup().get();
        // The handler does not act on the launcher directly. It finishes and starts a HOME intent.
        assertTrue(handler.isFinishing());
        Intent home = shadowOf(handler).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // Until that intent is delivered, the launcher stays out of the drawer.
        assertFalse(controller.get().isInState(LauncherState.ALL_APPS));
        // the system hands the HOME intent to the running launcher
        controller.newIntent(home);
        // No idle is needed, so the launcher handles the action while it takes the new intent.
        assertTrue(controller.get().isInState(LauncherState.ALL_APPS));
    }

    @Test
    public void shortcutOfAnUnknownActionShowsAMessage() {
        Robolectric.buildActivity(ProjektLauncher.class).setup();
        // This intent has no package set, and its action key matches nothing.
        Intent shortcut = new Intent("projekt.launcher.action.START_ACTION").putExtra("action", "no_such_action");
        ActionHandlerActivity handler = Robolectric.buildActivity(ActionHandlerActivity.class, shortcut).setup().get();
        assertTrue(handler.isFinishing());
        // The message is shown as a toast while the handler still finishes.
        assertEquals(handler.getString(R.string.activity_not_found),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    private static void lockBeta() {
        // The lock needs both keys: the switch and the set of locked components. flattenToString
        // gives the short form, here "org.example.beta/.Main".
        App.ServiceLocatorKt.getDefaultPrefs().edit().putBoolean("fingerprint_lock", true)
                .putStringSet("locked_apps", Collections.singleton(BETA.flattenToString())).commit();
    }

    /**
     * This returns whatever the click started, which may be null. It throws if no Beta icon is on
     * the workspace, so a missing icon fails the test clearly.
     */
    private static Intent clickBeta(ProjektLauncher launcher) {
        List<TextView> icons = ProjektLauncherTest.labels(launcher.workspace, new ArrayList<>());
        for (TextView icon : icons) {
            if ("Beta".contentEquals(icon.getText())) {
                icon.performClick();
                return shadowOf(launcher).getNextStartedActivity();
            }
        }
        throw new AssertionError("no Beta icon");
    }

    @Test
    public void lockedAppOpensOnlyAfterTheLockPromptSucceeds() {
        lockBeta();
        ProjektLauncher launcher = startLauncher();
        Intent prompt = clickBeta(launcher);
        // Clicking a locked app starts the prompt, not the app. The prompt carries the app's
        // component in "target_component".
        assertEquals(new ComponentName(launcher, LockPromptActivity.class), prompt.getComponent());
        assertEquals(BETA, prompt.getParcelableExtra("target_component"));
        // The OK result goes back to the launcher's pending request, and the launcher then starts
        // Beta itself.
        shadowOf(launcher).receiveResult(prompt, Activity.RESULT_OK, new Intent());
        assertEquals(BETA, shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    @Test
    public void cancelledLockPromptStartsNothing() {
        lockBeta();
        ProjektLauncher launcher = startLauncher();
        Intent prompt = clickBeta(launcher);
        // A cancelled result with no data must start nothing.
        shadowOf(launcher).receiveResult(prompt, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void unlockWithATimeoutLetsTheAppOpenWithoutAPrompt() {
        lockBeta();
        // The timeout is stored as a string, the form list preferences save.
        App.ServiceLocatorKt.getDefaultPrefs().edit().putString("fingerprint_lock_timeout", "5").commit();
        ProjektLauncher launcher = startLauncher();
        LockPromptActivity lock = Robolectric.buildActivity(LockPromptActivity.class,
                new Intent().putExtra("target_component", BETA)).setup().get();
        // The result is built by reflection because its constructor is not public. The crypto
        // object is null.
        BiometricPrompt.AuthenticationResult result = ReflectionHelpers.callConstructor(BiometricPrompt.AuthenticationResult.class,
                ClassParameter.from(BiometricPrompt.CryptoObject.class, null), ClassParameter.from(int.class, 2));
        // The callback is invoked directly, skipping the system prompt, for Beta and this prompt
        // activity.
        new AuthCallback(BETA, lock).onAuthenticationSucceeded(result);
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        assertTrue(lock.isFinishing());
        // Inside the timeout window, a click starts Beta with no prompt.
        assertEquals(BETA, clickBeta(launcher).getComponent());
        // when the timer runs out the prompt comes back
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(6));
        // After six minutes of looper time, the next click starts LockPromptActivity again.
        assertEquals(LockPromptActivity.class.getName(), clickBeta(launcher).getComponent().getClassName());
    }

    @Test
    public void widgetClickOnALockedAppAsksTheLockPromptFirst() {
        lockBeta();
        ProjektLauncher launcher = startLauncher();
        // The pending intent would start Beta directly if it were sent.
        android.app.PendingIntent click = android.app.PendingIntent.getActivity(launcher, 0,
                new Intent().setComponent(BETA), android.app.PendingIntent.FLAG_IMMUTABLE);
        // The button inside an ItemView stands for a view inside a widget.
        com.android.launcher3.ItemView widget = new com.android.launcher3.ItemView(launcher);
        View button = new View(launcher);
        widget.addView(button);
        // the handler the launcher gave its widget host
        android.widget.RemoteViews.InteractionHandler handler =
                ReflectionHelpers.getField(launcher.appWidgetHost, "mInteractionHandler");
        // a list widget's item: the fill-in intent names the app
        assertTrue(handler.onInteraction(button, click,
                android.widget.RemoteViews.RemoteResponse.fromFillInIntent(new Intent().setComponent(BETA))));
        Intent prompt = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName(launcher, LockPromptActivity.class), prompt.getComponent());
        assertEquals(BETA, prompt.getParcelableExtra("target_component"));
        // The prompt is cancelled.
        shadowOf(launcher).receiveResult(prompt, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        // The application checks that the pending intent was never sent, so Beta did not open by
        // another path.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void widgetClickOnALockedAppStartsItAfterTheLockPromptSucceeds() {
        lockBeta();
        ProjektLauncher launcher = startLauncher();
        android.app.PendingIntent click = android.app.PendingIntent.getActivity(launcher, 0,
                new Intent().setComponent(BETA), android.app.PendingIntent.FLAG_IMMUTABLE);
        com.android.launcher3.ItemView widget = new com.android.launcher3.ItemView(launcher);
        android.widget.RemoteViews.InteractionHandler handler =
                ReflectionHelpers.getField(launcher.appWidgetHost, "mInteractionHandler");
        // Here the widget view itself is passed as the clicked view, and the fill-in intent again
        // names Beta.
        handler.onInteraction(widget, click,
                android.widget.RemoteViews.RemoteResponse.fromFillInIntent(new Intent().setComponent(BETA)));
        Intent prompt = shadowOf(launcher).getNextStartedActivity();
        shadowOf(launcher).receiveResult(prompt, Activity.RESULT_OK, new Intent());
        // After a successful prompt, the launcher starts Beta.
        assertEquals(BETA, shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    @Test
    public void lockWithoutTheSwitchOnAsksNothing() {
        // The set names Beta, but fingerprint_lock is not set.
        App.ServiceLocatorKt.getDefaultPrefs().edit()
                .putStringSet("locked_apps", Collections.singleton(BETA.flattenToString())).commit();
        // Without the switch, clicking Beta starts it directly.
        assertEquals(BETA, clickBeta(startLauncher()).getComponent());
    }

    @Test
    public void searchResultOpensItsApp() {
        // The result URI carries Alpha's flattened component as its path, plus a prediction rank
        // query parameter.
        android.net.Uri result = new android.net.Uri.Builder().scheme("content").authority("projekt.launcher.appsearch")
                .appendPath(ALPHA.flattenToString()).appendQueryParameter("predictionRank", "2").build();
        AppLaunchActivity activity = Robolectric.buildActivity(AppLaunchActivity.class,
                new Intent(Intent.ACTION_VIEW, result)).setup().get();
        assertTrue(activity.isFinishing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ALPHA, started.getComponent());
        // The app is started as an explicit launcher intent, and the activity finishes.
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void searchQueryOpensTheStoreAndABadResultShowsAMessage() {
        AppLaunchActivity query = Robolectric.buildActivity(AppLaunchActivity.class,
                new Intent().putExtra("query", "maps")).setup().get();
        Intent store = shadowOf(query).getNextStartedActivity();
        assertEquals("maps", store.getData().getQueryParameter("q"));
        AppLaunchActivity bad = Robolectric.buildActivity(AppLaunchActivity.class,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("content://projekt.launcher.appsearch/nothing"))).setup().get();
        assertTrue(bad.isFinishing());
        assertNull(shadowOf(bad).getNextStartedActivity());
        assertEquals(bad.getString(R.string.activity_not_found), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
