/*
 * Builds the gesture settings screen from the gestures_preferences XML and wires each gesture
 * action list and the screen lock mode list to its listeners. Every list preference is looked up
 * through a LazyValue, and each action list gets the key of a paired package preference in its
 * extras under "action_package". onCreatePreferences fills the lock mode choices from the API
 * level and from whether an executable "su" sits in a PATH directory. It then sets the enabled
 * state of stored preferences from the licence version. A result contract remembers which list
 * preference launched an activity so the result can be paired with it, and that key survives
 * recreation through onSaveInstanceState and onCreatePreferences.
 */
package projekt.launcher.fragments.behaviour;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.android.launcher3.CustomActionSummaryProvider;
import com.android.launcher3.DispatchingListener;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Regex;
import com.android.launcher3.LazyValue;
import com.android.launcher3.LauncherUtilsKt;
import com.android.launcher3.TaggedCallback;
import com.android.launcher3.TaggedTaskDispatcher;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import projekt.launcher.BuildConfig;
import projekt.launcher.fragments.LauncherPreferenceFragment;

/**
 * Settings screen for gesture actions and the screen lock mode. Every preference handle is
 * resolved lazily, so none may be read before onCreatePreferences has inflated the XML.
 */
public final class GesturesFragment extends LauncherPreferenceFragment {
  // Keys skipped when the stored preference states are applied.
  public static final String[] excludedPreferenceKeys = {"pref_home_down_action"};
  /**
   * Holds the result of getLauncherActivitiesExcludingSelf for the fragment's context. Its
   * supplier calls requireContext, which throws if the value is requested before the fragment is
   * attached.
   */
  public final LazyValue gestureDefaults;
  /**
   * Each action LazyValue runs findPreference only when its value is requested. The matching key
   * must exist in the inflated XML as a ListPreference, or the provider throws a
   * NullPointerException or ClassCastException.
   */
  public final LazyValue doubleTapAction;
  public final LazyValue twoFingerDoubleTapAction;
  public final LazyValue swipeUpAction;
  public final LazyValue twoFingerSwipeUpAction;
  public final LazyValue swipeDownAction;
  public final LazyValue twoFingerSwipeDownAction;
  public final LazyValue homeDownAction;
  public final LazyValue backDownAction;
  /**
   * Unlike the action lists, this preference gets no "action_package" extra.
   */
  public final LazyValue lockScreenModePreference;
  /**
   * Registered in the constructor because AndroidX requires registerForActivityResult before the
   * fragment is created. Results are handed to TaggedTaskDispatcher(9).
   */
  public final ActivityResultLauncher activityLauncher;
  /**
   * Kept as a field so onCreatePreferences and onSaveInstanceState can read and restore the
   * preference whose launch is still pending.
   */
  private final PreferenceResultContract preferenceResultContract;

  /**
   * Only builds suppliers and registers the result launcher here. No preference is touched until
   * onCreatePreferences inflates the XML.
   */
  public GesturesFragment() {
    // All four padding flags at their default: padding on every side.
    super(true, true, true, true);
    // Supplier for gestureDefaults. It resolves the context lazily, not at construction, because
    // the fragment has no context yet.
    final class DefaultGestureSupplier extends Lambda implements Function0 {
      DefaultGestureSupplier() {
        super(0);
      }

      @Override
      public final Object invoke() {
        return LauncherUtilsKt.getLauncherActivitiesExcludingSelf(GesturesFragment.this.requireContext());
      }
    }

    DefaultGestureSupplier defaultGestureSupplier = new DefaultGestureSupplier();
    this.gestureDefaults = new LazyValue(defaultGestureSupplier);
    // Looks up the double tap list and stores its paired package key. The extra goes into the
    // preference's own Bundle, so any code holding only the preference can read it.
    final class DoubleTapPreferenceProvider extends Lambda implements Function0 {
      DoubleTapPreferenceProvider() {
        super(0);
      }

      @Override
      public final Object invoke() {
        Preference doubleTapPreference = GesturesFragment.this
            .findPreference("pref_double_tap_action");
        // Throws a NullPointerException when the XML has no preference with this key.
        Intrinsics.checkNotNull(doubleTapPreference);
        ListPreference listPreference = (ListPreference) doubleTapPreference;
        // Each action provider stores a differently named package key under the same extra name,
        // "action_package".
        listPreference.getExtras().putString("action_package", "pref_double_tap_package");
        return listPreference;
      }
    }

    DoubleTapPreferenceProvider doubleTapProvider = new DoubleTapPreferenceProvider();
    this.doubleTapAction = new LazyValue(doubleTapProvider);
    // Same lookup-and-tag pattern for the two finger double tap list.
    final class TwoFingerDoubleTapPreferenceProvider extends Lambda implements Function0 {
      TwoFingerDoubleTapPreferenceProvider() {
        super(0);
      }

      @Override
      public final Object invoke() {
        Preference twoFingerDoubleTapPreference = GesturesFragment.this
            .findPreference("pref_two_finger_double_tap_action");
        Intrinsics.checkNotNull(twoFingerDoubleTapPreference);
        ListPreference listPreference = (ListPreference) twoFingerDoubleTapPreference;
        listPreference.getExtras()
            .putString("action_package", "pref_two_finger_double_tap_package");
        return listPreference;
      }
    }

    TwoFingerDoubleTapPreferenceProvider twoFingerDoubleTapProvider = new TwoFingerDoubleTapPreferenceProvider();
    this.twoFingerDoubleTapAction = new LazyValue(twoFingerDoubleTapProvider);
    // Same pattern for the swipe up list.
    final class SwipeUpPreferenceProvider extends Lambda implements Function0 {
      SwipeUpPreferenceProvider() {
        super(0);
      }

      @Override
      public final Object invoke() {
        Preference swipeUpPreference = GesturesFragment.this
            .findPreference("pref_swipe_up_action");
        Intrinsics.checkNotNull(swipeUpPreference);
        ListPreference listPreference = (ListPreference) swipeUpPreference;
        listPreference.getExtras().putString("action_package", "pref_swipe_up_package");
        return listPreference;
      }
    }

    SwipeUpPreferenceProvider swipeUpProvider = new SwipeUpPreferenceProvider();
    this.swipeUpAction = new LazyValue(swipeUpProvider);
    // Same pattern for the two finger swipe up list.
    final class TwoFingerSwipeUpPreferenceProvider extends Lambda implements Function0 {
      TwoFingerSwipeUpPreferenceProvider() {
        super(0);
      }

      @Override
      public final Object invoke() {
        Preference twoFingerSwipeUpPreference = GesturesFragment.this
            .findPreference("pref_two_finger_swipe_up_action");
        Intrinsics.checkNotNull(twoFingerSwipeUpPreference);
        ListPreference listPreference = (ListPreference) twoFingerSwipeUpPreference;
        listPreference.getExtras().putString("action_package", "pref_two_finger_swipe_up_package");
        return listPreference;
      }
    }

    TwoFingerSwipeUpPreferenceProvider twoFingerSwipeUpProvider = new TwoFingerSwipeUpPreferenceProvider();
    this.twoFingerSwipeUpAction = new LazyValue(twoFingerSwipeUpProvider);
    // Same pattern for the swipe down list.
    final class SwipeDownPreferenceProvider extends Lambda implements Function0 {
      SwipeDownPreferenceProvider() {
        super(0);
      }

      @Override
      public final Object invoke() {
        Preference swipeDownPreference = GesturesFragment.this
            .findPreference("pref_swipe_down_action");
        Intrinsics.checkNotNull(swipeDownPreference);
        ListPreference listPreference = (ListPreference) swipeDownPreference;
        listPreference.getExtras().putString("action_package", "pref_swipe_down_package");
        return listPreference;
      }
    }

    SwipeDownPreferenceProvider swipeDownProvider = new SwipeDownPreferenceProvider();
    this.swipeDownAction = new LazyValue(swipeDownProvider);
    // Same pattern for the two finger swipe down list.
    final class TwoFingerSwipeDownPreferenceProvider extends Lambda implements Function0 {
      TwoFingerSwipeDownPreferenceProvider() {
        super(0);
      }

      @Override
      public final Object invoke() {
        Preference twoFingerSwipeDownPreference = GesturesFragment.this
            .findPreference("pref_two_finger_swipe_down_action");
        Intrinsics.checkNotNull(twoFingerSwipeDownPreference);
        ListPreference listPreference = (ListPreference) twoFingerSwipeDownPreference;
        listPreference.getExtras()
            .putString("action_package", "pref_two_finger_swipe_down_package");
        return listPreference;
      }
    }

    TwoFingerSwipeDownPreferenceProvider twoFingerSwipeDownProvider = new TwoFingerSwipeDownPreferenceProvider();
    this.twoFingerSwipeDownAction = new LazyValue(twoFingerSwipeDownProvider);
    // This list gets listeners like the others. Its key is in excludedPreferenceKeys, though, so
    // it is never passed to applyPreferenceEnabledState.
    final class HomeDownPreferenceProvider extends Lambda implements Function0 {
      HomeDownPreferenceProvider() {
        super(0);
      }

      @Override
      public final Object invoke() {
        Preference homeDowPreference = GesturesFragment.this
            .findPreference("pref_home_down_action");
        Intrinsics.checkNotNull(homeDowPreference);
        ListPreference listPreference = (ListPreference) homeDowPreference;
        listPreference.getExtras().putString("action_package", "pref_home_down_package");
        return listPreference;
      }
    }

    HomeDownPreferenceProvider homeDownProvider = new HomeDownPreferenceProvider();
    this.homeDownAction = new LazyValue(homeDownProvider);
    final class BackDownPreferenceProvider extends Lambda implements Function0 {
      BackDownPreferenceProvider() {
        super(0);
      }

      @Override
      public final Object invoke() {
        Preference backDownPreference = GesturesFragment.this
            .findPreference("pref_back_down_action");
        Intrinsics.checkNotNull(backDownPreference);
        ListPreference listPreference = (ListPreference) backDownPreference;
        listPreference.getExtras().putString("action_package", "pref_back_down_package");
        return listPreference;
      }
    }

    BackDownPreferenceProvider backDownProvider = new BackDownPreferenceProvider();
    this.backDownAction = new LazyValue(backDownProvider);
    // Cast only, with no extra, since the lock mode list is not paired with a package key.
    final class LockScreenModePreferenceProvider extends Lambda implements Function0 {
      LockScreenModePreferenceProvider() {
        super(0);
      }

      @Override
      public final Object invoke() {
        Preference lockScreenModePreference = GesturesFragment.this
            .findPreference("pref_lock_screen_mode");
        Intrinsics.checkNotNull(lockScreenModePreference);
        return (ListPreference) lockScreenModePreference;
      }
    }

    LockScreenModePreferenceProvider lockScreenModeProvider = new LockScreenModePreferenceProvider();
    this.lockScreenModePreference = new LazyValue(lockScreenModeProvider);
    // The same contract instance is both registered and stored, so the preferenceToUpdate written
    // by createIntent is the one saved and restored.
    PreferenceResultContract resultContract = new PreferenceResultContract();
    this.preferenceResultContract = resultContract;
    this.activityLauncher = this.registerForActivityResult(resultContract, new TaggedTaskDispatcher(9));
  }

  /**
   * The XML must be inflated first, because every LazyValue read below depends on findPreference.
   */
  @Override
  public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    this.addPreferencesFromResource(projekt.launcher.R.xml.gestures_preferences);
    // Restores the preference whose launch was pending before recreation. findPreference returns
    // null for an unknown key, which leaves the field null, and parseResult would then throw.
    if (savedInstanceState != null) {
      String pendingKey = savedInstanceState.getString("preference_to_update");
      if (pendingKey != null) {
        this.preferenceResultContract.preferenceToUpdate = (ListPreference) this.findPreference(pendingKey);
      }
    }
    ListPreference lockModePreference = (ListPreference) this.lockScreenModePreference.getValue();
    // entries and entryValues are parallel lists, so the label at index i belongs to the value at
    // index i. Device admin is always the first choice.
    List entries = CollectionsKt.arrayListOf(new CharSequence[]{this.getResources().getText(projekt.launcher.R.string.pages_lock_mode_device_admin)});
    Collection entryValues = CollectionsKt.arrayListOf(new String[]{"screen_lock_device_admin"});
    // The accessibility choice is offered only when isAtLeastApi28 is true.
    if (LauncherUtilsKt.isAtLeastApi28) {
      entries.add(this.getResources().getText(projekt.launcher.R.string.pages_lock_mode_accessibility));
      entryValues.add("screen_lock_accessibility");
    }

    // The root lock mode is only offered when an executable "su" is found in a PATH directory.
    boolean hasSuBinary = false;
    String path = System.getenv("PATH");
    if (path != null && path.length() != 0) {
      // Kotlin's split with limit 0 keeps trailing empty strings. For example,
      // "/sbin:/system/bin::" splits into ["/sbin", "/system/bin", "", ""].
      List pathEntries = new Regex(":").split(path, 0);
      // If every entry is empty, directories stays an empty list and no su is reported.
      Collection directories = CollectionsKt.emptyList();
      // Trailing empty entries are dropped before the directories are scanned.
      if (!pathEntries.isEmpty()) {
        // Walks backward to the last non-empty entry. In the example, previous() returns
        // "/system/bin" at index 1, nextIndex() is then 1, and take(2) keeps "/sbin" and
        // "/system/bin". Empty entries between colons are kept.
        ListIterator iterator = pathEntries.listIterator(pathEntries.size());
        while (iterator.hasPrevious()) {
          if (((String) iterator.previous()).length() != 0) {
            directories = CollectionsKt.take(pathEntries, iterator.nextIndex() + 1);
            break;
          }
        }
      }
      Object[] candidates = directories.toArray(new String[0]);
      for (Object candidate : candidates) {
        // canExecute checks whether this process may execute the file, not merely whether it
        // exists.
        if (new File((String) candidate, "su").canExecute()) {
          hasSuBinary = true;
          break;
        }
      }
    }

    if (hasSuBinary) {
      entries.add(this.getResources().getText(projekt.launcher.R.string.pages_lock_mode_root));
      entryValues.add("screen_lock_rooted");
    }

    // Both arrays are built from the parallel lists, so labels and values stay aligned.
    CharSequence[] entryArray = (CharSequence[]) entries.toArray(new CharSequence[0]);
    lockModePreference.setEntries(entryArray);
    CharSequence[] entryValueArray = (CharSequence[]) entryValues.toArray(new String[0]);
    lockModePreference.setEntryValues(entryValueArray);
    // Changes to the lock mode are handed to DispatchingListener(12, this).
    lockModePreference.setOnPreferenceChangeListener(new DispatchingListener(12, this));
    // A single entry means neither API 28 nor su was found. The list is then disabled, and its
    // summary formats the only choice into pages_lock_mode_default_forced.
    if (entries.size() == 1) {
      lockModePreference.setEnabled(false);
      Object[] formatArgs = new Object[]{entries.get(0)};
      String summary = this.getResources().getString(projekt.launcher.R.string.pages_lock_mode_default_forced, formatArgs);
      lockModePreference.setSummary(summary);
    }

    // Requesting each value here performs the XML lookups and stores the package extras. All eight
    // action lists are covered, including home down.
    ListPreference[] actionPreferences = new ListPreference[]{(ListPreference) this.doubleTapAction.getValue(), (ListPreference) this.twoFingerDoubleTapAction.getValue(), (ListPreference) this.swipeUpAction.getValue(), (ListPreference) this.twoFingerSwipeUpAction.getValue(), (ListPreference) this.swipeDownAction.getValue(), (ListPreference) this.twoFingerSwipeDownAction.getValue(), (ListPreference) this.homeDownAction.getValue(), (ListPreference) this.backDownAction.getValue()};
    // A single summary provider instance is shared by all eight lists.
    CustomActionSummaryProvider summaryProvider = new CustomActionSummaryProvider(this);

    for (int index = 0; index < actionPreferences.length; ++index) {
      Preference preference = actionPreferences[index];
      preference.setSummaryProvider(summaryProvider);
      // Each list gets its own callback that carries the preference itself, so one handler can
      // tell which list changed.
      preference.setOnPreferenceChangeListener(new TaggedCallback(this, 1, preference));
    }

    Context context = this.getContext();
    // packageName + "_preferences" with mode 0 (MODE_PRIVATE) is the default SharedPreferences
    // file used by the AndroidX preference library. The keys therefore come from the whole app,
    // not only this screen.
    String preferencesName = context.getPackageName() + "_preferences";
    Map<String, ?> allPreferences = context.getSharedPreferences(preferencesName, 0).getAll();
    HashSet<String> keys = new HashSet<>();

    for (String key : allPreferences.keySet()) {
      // Only index 0 is compared, which covers the single key in excludedPreferenceKeys.
      if (!Intrinsics.areEqual(excludedPreferenceKeys[0], key)) {
        keys.add(key);
      }
    }

    for (String key : keys) {
      // For keys stored by other screens, findPreference returns null, and that null is passed on
      // unchanged.
      Preference preference = this.findPreference(key);
      // Every stored key gets the same flag: whether the stored licence version equals this
      // build's version (unlicensed leaves every entry locked).
      int licenceVersion = LauncherUtilsKt.getStoredVersion();
      // Integer.parseInt throws NumberFormatException if BuildConfig.VERSION is not a decimal
      // integer. The stored version is read again for every key.
      LauncherUtilsKt.applyPreferenceEnabledState(this.requireActivity(), preference,
          licenceVersion == Integer.parseInt(BuildConfig.VERSION));
    }
  }

  /**
   * Saves only the key, because a Preference object cannot be put in a Bundle. onCreatePreferences
   * looks the key up again after recreation.
   */
  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    ListPreference pending = this.preferenceResultContract.preferenceToUpdate;
    if (pending != null) {
      outState.putString("preference_to_update", pending.getKey());
    }
  }

  /**
   * An [ActivityResultContract] which executes an intent and returns the result after its
   * completion.
   *
   * The [ListPreference] that started this intent is returned together with the result so that
   * this preference can be updated.
   */
  public final class PreferenceResultContract extends
      ActivityResultContract<Pair<? extends ListPreference, ? extends Intent>, Pair<ListPreference, Intent>> {
    /**
     * This is set by createIntent (or restored after recreation) and read by parseResult, so it holds only the most recent
     * launch. A second launch before the first returns overwrites it.
     */
    public ListPreference preferenceToUpdate;

    /**
     * Records which list preference started the launch, then returns the caller's intent as it is.
     * Either argument being null throws.
     */
    @Override
    public final Intent createIntent(Context activity, Pair<? extends ListPreference, ? extends Intent> pendingIntent) {
      Intrinsics.checkNotNullParameter(activity, "context");
      Intrinsics.checkNotNullParameter(pendingIntent, "input");
      this.preferenceToUpdate = pendingIntent.getFirst();
      return pendingIntent.getSecond();
    }

    /**
     * Pairs the result intent, which may be null, with the recorded preference and ignores
     * resultCode. If nothing was recorded, it throws UninitializedPropertyAccessException.
     */
    @Override
    public final Pair<ListPreference, Intent> parseResult(int resultCode, Intent intent) {
      ListPreference preference = this.preferenceToUpdate;
      if (preference != null) {
        return new Pair<>(preference, intent);
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("preferenceToUpdate");
        return null;
      }
    }
  }

  /**
   * Device admin receiver that supplies the message shown when disabling the admin is requested.
   */
  public static final class DeviceAdminHandler extends DeviceAdminReceiver {
    /**
     * Called when the user asks to turn off device admin. The returned text is shown as the
     * warning for that request.
     */
    @Override
    public final CharSequence onDisableRequested(Context context, Intent intent) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(intent, "intent");
      String description = context.getString(projekt.launcher.R.string.device_admin_request_desc);
      Intrinsics.checkNotNullExpressionValue(description, "context.getString(R.stri…evice_admin_request_desc)");
      String appName = context.getString(projekt.launcher.R.string.app_name);
      Object[] formatArgs = new Object[] {appName};
      // The app name fills the format arguments of device_admin_request_desc. For example, a "%s"
      // in that string receives the app_name text.
      description = String.format(description, Arrays.copyOf(formatArgs, 1));
      Intrinsics.checkNotNullExpressionValue(description, "format(format, *args)");
      return (CharSequence) description;
    }
  }
}
