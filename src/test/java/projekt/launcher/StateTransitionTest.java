/*
 * Drives the launcher activity under Robolectric through its states and checks what each change
 * leaves behind: the back button's alpha in the shared OverviewInteractionState, the
 * apps-view-shown flag in the device preferences, the feed client's shift of the workspace and its
 * stored flags, and how the animation-speed preference stretches a state change. Tests build a
 * fresh ProjektLauncher and move it with stateManager.goToState, then either seek currentAnimation
 * by hand or idle the main looper so the change finishes. Preferences and the back-button alpha
 * outlive one launcher, so clearPreferences resets them after every test.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.android.launcher3.LauncherState;
import com.android.launcher3.StateManager;
import com.android.quickstep.OverviewInteractionState;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The launcher's state changes: back-button alpha, the apps-view-shown flag, the -1 screen's client, animation speed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StateTransitionTest {

    /**
     * Mode 0 is MODE_PRIVATE; the tests read the launcher's flags straight from this file, so its
     * name must match the one the launcher writes to.
     */
    private static SharedPreferences devicePrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("projekt.launcher.device.prefs", 0);
    }

    @After
    public void clearPreferences() {
        devicePrefs().edit().remove("launcher.apps_view_shown").remove("pref_persistent_flags").commit();
        App.ServiceLocatorKt.getDefaultPrefs().edit().remove("pref_animation_speed").commit();
        // Animation speed is removed from both stores because
        // slowAnimationSpeedDoublesTheStateChange writes it through the prefs manager's
        // preferences.
        App.ServiceLocatorKt.getPrefsManager().prefs.edit().remove("pref_animation_speed").commit();
        // Alpha goes back to 1, so a later test sees 0 only if its launcher hid the button itself.
        OverviewInteractionState.getInstance(RuntimeEnvironment.getApplication()).setBackButtonAlpha(1f, false);
    }

    private static float backButtonAlpha() {
        return OverviewInteractionState.getInstance(RuntimeEnvironment.getApplication()).getBackButtonAlpha();
    }

    @Test
    public void backButtonHidesOnTheDesktopAndFadesInWithTheDrawer() {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        launcher.stateManager.goToState(LauncherState.NORMAL);
        assertEquals(0f, backButtonAlpha(), 0f);

        // The state change is left running in currentAnimation, so the test can seek it by hand.
        launcher.stateManager.goToState(LauncherState.ALL_APPS, true, 0, null);
        // halfway through the state animation the back button is fading in
        launcher.stateManager.currentAnimation.setCurrentPlayTime(StateManager.STATE_ANIMATION_DURATION / 2);
        assertTrue(backButtonAlpha() > 0f && backButtonAlpha() < 1f);
        // One second is enough only while the state animation stays shorter than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(launcher.isInState(LauncherState.ALL_APPS));
        assertEquals(1f, backButtonAlpha(), 0f);

        launcher.onBackPressed();
        assertTrue(launcher.isInState(LauncherState.NORMAL));
        assertEquals(0f, backButtonAlpha(), 0f);
    }

    @Test
    public void overviewReachedFromTheDesktopIsRecordedOnce() {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        // without the system's swipe-up navigation the drawer doesn't count, the overview from the desktop does
        launcher.stateManager.goToState(LauncherState.ALL_APPS);
        assertFalse(devicePrefs().getBoolean("launcher.apps_view_shown", false));
        // ALL_APPS to OVERVIEW is not recorded; only NORMAL to OVERVIEW sets the flag.
        launcher.stateManager.goToState(LauncherState.OVERVIEW);
        assertFalse(devicePrefs().getBoolean("launcher.apps_view_shown", false));
        launcher.stateManager.goToState(LauncherState.NORMAL);
        launcher.stateManager.goToState(LauncherState.OVERVIEW);
        assertTrue(devicePrefs().getBoolean("launcher.apps_view_shown", false));
        // Once the flag is set, the listener removes itself.
        assertTrue(launcher.stateManager.listeners.isEmpty());

        // once recorded, a new launcher no longer listens for it
        ProjektLauncher next = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        assertTrue(next.stateManager.listeners.isEmpty());
    }

    @Test
    public void feedClientMovesTheDesktopAndKeepsItsFlags() {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        launcher.feedClient.setEnabled(true);
        launcher.feedClient.setScale(0.5f);
        // Scale 0.5 shifts the workspace by half its width, e.g. 1080 px wide gives 540, within
        // one pixel.
        assertEquals(launcher.workspace.getMeasuredWidth() / 2f, launcher.workspace.getTranslationX(), 1f);
        launcher.feedClient.setScale(0f);
        assertEquals(0f, launcher.workspace.getTranslationX(), 0f);

        // only bits 3 and 4 of the client's flags are kept, across a restart
        launcher.feedClient.setIndex(0x1F);
        // The flags are written on the main looper, so it is idled before the read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0x18, devicePrefs().getInt("pref_persistent_flags", 0));
        ProjektLauncher next = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        assertEquals(0x18, next.feedClient.persistentFlags);
    }

    @Test
    public void slowAnimationSpeedDoublesTheStateChange() {
        // Written before the launcher is built so setup reads "slow".
        App.ServiceLocatorKt.getPrefsManager().prefs.edit().putString("pref_animation_speed", "slow").commit();
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        launcher.stateManager.goToState(LauncherState.ALL_APPS, true, 0, null);
        // at the default length's end the slow change is only halfway
        launcher.stateManager.currentAnimation.setCurrentPlayTime(StateManager.STATE_ANIMATION_DURATION);
        assertTrue(launcher.isInState(LauncherState.NORMAL));
        float progress = launcher.allAppsController.allAppsProgress;
        assertTrue(progress > 0f && progress < 1f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(launcher.isInState(LauncherState.ALL_APPS));
    }
}
