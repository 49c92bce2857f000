/*
 * Builds the folder-icon settings screen from an XML resource, finds each preference by key and
 * attaches change listeners that receive the preferences they control. At creation it also sets
 * the enabled state once from the current checked states. The custom-tweaks switch alone gates the
 * text switch and icon size. The colour picker, colour toggle, text scale and multi-line options
 * need both that switch and the text switch. Seek bars start from the scales stored in the prefs
 * manager. Last, each key in FOLDER_ICON_PREFS is enabled or disabled by comparing a stored
 * version with the build version.
 */
package projekt.launcher.fragments.theming.iconography;

import android.os.Bundle;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.SwitchPreference;

import com.android.launcher3.FolderIconTextListener;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.LauncherPrefListener;
import com.android.launcher3.LauncherUtilsKt;
import com.android.launcher3.SettingsDependencyListener;

import projekt.launcher.App;
import projekt.launcher.BuildConfig;
import projekt.launcher.R;
import projekt.launcher.fragments.LauncherPreferenceFragment;
import projekt.launcher.preferences.ColorPickerPreference;
import projekt.launcher.preferences.SeekBarPreference;

public final class IconFolderFragment extends LauncherPreferenceFragment {
  /**
   * These keys pass through applyPreferenceEnabledState at the end of onCreatePreferences, and a
   * key not present in the loaded XML is skipped rather than treated as an error.
   */
  public static final String[] FOLDER_ICON_PREFS = new String[] {
    "pref_enable_folder_icon_text",
    "pref_custom_folder_icon_text_scale",
    "pref_custom_folder_icon_text_color",
    "pref_custom_folder_icon_text_color_toggle",
  };

  public IconFolderFragment() {
    super();
  }

  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    // This must run before any findPreference call, since every lookup below searches the
    // hierarchy inflated here.
    addPreferencesFromResource(R.xml.folder_iconography_fragment);

    // Find preference color
    Preference prefFolderTextColor = findPreference(
        "pref_custom_folder_icon_text_color");
    // Each lookup is null-checked, so a key missing from the XML fails at this point with a clear
    // exception instead of at the cast.
    Intrinsics.checkNotNull(prefFolderTextColor);
    ColorPickerPreference select = (ColorPickerPreference) prefFolderTextColor;

    // Find preference icon
    Preference prefFolderIcon = findPreference(
        "folder_icon");
    Intrinsics.checkNotNull(prefFolderIcon);
    // The folder_icon category is the parent from which the colour picker is added or removed,
    // both here and by the toggle's listener.
    PreferenceGroup folderIconGroup = (PreferenceCategory) prefFolderIcon;

    // Find preference toggle
    Preference prefFolderTextColorToggle = findPreference(
        "pref_custom_folder_icon_text_color_toggle");
    Intrinsics.checkNotNull(prefFolderTextColorToggle);
    SwitchPreference toggle = (SwitchPreference) prefFolderTextColorToggle;

    // Add listener for toggle
    toggle.setOnPreferenceChangeListener(new LauncherPrefListener(
        folderIconGroup,
        3,
        select));
    // This copies the stored colour-toggle value once at start. If it is true the picker is added
    // to the category, otherwise it is removed. A missing value counts as false, so the picker
    // starts hidden.
    if (App.ServiceLocatorKt.getPrefsManager()
        .prefs
        .getBoolean(
            "pref_custom_folder_icon_text_color_toggle", false)) {
      folderIconGroup
          .addPreference(
              select);
    } else {
      folderIconGroup
          .removePreference(
              select);
    }

    // Find preference icon size
    Preference prefFolderIconSize = findPreference(
        "pref_custom_folder_icon_size");
    Intrinsics.checkNotNull(prefFolderIconSize);
    SeekBarPreference size = (SeekBarPreference) prefFolderIconSize;
    // The stored scale is a fraction and the seek bar holds an integer percent, so 0.85 becomes
    // 85. The cast truncates, so 0.857 also shows as 85.
    size.setValue(
        (int) (App.ServiceLocatorKt
            .getPrefsManager()
            .getFolderIconScale() * 100F));

    // Find preference text size
    Preference prefFolderTextSize = findPreference(
        "pref_custom_folder_icon_text_scale");
    Intrinsics.checkNotNull(prefFolderTextSize);
    SeekBarPreference textSize = (SeekBarPreference) prefFolderTextSize;
    textSize.setValue(
        (int) (App.ServiceLocatorKt
            .getPrefsManager()
            .getFolderIconTextScale() * 100));

    // Find preference multiple lines
    Preference prefMultiLines = findPreference(
        "pref_enable_icon_multiple_lines_folder");
    Intrinsics.checkNotNull(prefMultiLines);
    Preference preferenceMultiLines = prefMultiLines;

    // Find folder icon text toggle
    Preference prefFolderTextToggle = findPreference(
        "pref_enable_folder_icon_text");
    Intrinsics.checkNotNull(prefFolderTextToggle);
    SwitchPreference toggleText = (SwitchPreference) prefFolderTextToggle;
    // The text switch's listener gets the four text-dependent preferences, the same four whose
    // start-up state depends on multiLinesResult below.
    toggleText.setOnPreferenceChangeListener(new FolderIconTextListener(
        preferenceMultiLines,
        toggle,
        select,
        textSize));

    // Find custom toggle
    Preference preference = findPreference("pref_enable_custom_folder_tweaks");
    Intrinsics.checkNotNull(preference);
    SwitchPreference toggleCustom = (SwitchPreference) preference;

    // Add listener for custom toggle
    toggleCustom.setOnPreferenceChangeListener(new SettingsDependencyListener(
            toggleText,
            size,
            select,
            textSize,
            preferenceMultiLines,
            toggle));

    // Whether custom folder tweaks are enabled
    boolean result =
        toggleCustom.isChecked();
    // This stays false unless both switches are on. With custom tweaks off, the text options stay
    // disabled even when the text switch is checked.
    boolean multiLinesResult = false;

    // Check if text is enabled as well
    if (result &&
        toggleText.isChecked()) {
      multiLinesResult = true;
    }

    // Update on start
    toggleText
        .setEnabled(result);
    // Icon size, like the text switch above, follows only the custom-tweaks switch.
    size
        .setEnabled(result);
    select
        .setEnabled(multiLinesResult);
    textSize
        .setEnabled(multiLinesResult);
    preferenceMultiLines
        .setEnabled(multiLinesResult);
    toggle
        .setEnabled(multiLinesResult);

    // Update the folder text preferences for the current license level
    for (String key : FOLDER_ICON_PREFS) {
      Preference preferences = findPreference(key);
      if (preferences != null) {
        // The flag is true only when the stored version equals BuildConfig.VERSION parsed as an
        // int. A non-numeric VERSION string would throw NumberFormatException here.
        LauncherUtilsKt.applyPreferenceEnabledState(
            requireContext(),
            preferences,
            LauncherUtilsKt.getStoredVersion() ==
                Integer.parseInt(BuildConfig.VERSION));
      }
    }
  }
}
