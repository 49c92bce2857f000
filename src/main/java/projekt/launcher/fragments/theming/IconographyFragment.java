/*
 * Builds the iconography settings screen from an XML resource, wires click and change listeners to
 * its preferences, and supplies a list adapter of icon packs. The fragment reads stored values
 * from the prefs manager and the default shared preferences to set summaries and checked and
 * enabled states. onResume refreshes the icon pack summary each time the screen comes back. The
 * iconpack lookup is wrapped in a LazyValue built in the constructor, before any preferences are
 * loaded, and its first getValue call comes from onCreatePreferences after the XML is added. The
 * adapter sorts the packs, puts a default entry first, and marks the row whose package name
 * matches the stored icon pack.
 */
package projekt.launcher.fragments.theming;

import android.content.Context;
import android.os.Bundle;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.android.launcher3.BackShapeChangeListener;
import com.android.launcher3.ColorModeChangeListener;
import com.android.launcher3.ContextComponent;
import com.android.launcher3.DelegatingCallback;
import com.android.launcher3.DispatchListener;
import com.android.launcher3.DockIconSettingsListener;
import com.android.launcher3.FragmentActionListener;
import com.android.launcher3.IconPackManager;
import com.android.launcher3.LauncherUtilsKt;
import com.android.launcher3.LazyValue;
import com.android.launcher3.SwitchingCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

import kotlin.collections.ArraysKt;

import projekt.launcher.App;
import projekt.launcher.BuildConfig;
import projekt.launcher.R;
import projekt.launcher.fragments.LauncherPreferenceFragment;
import projekt.launcher.preferences.ColorPickerPreference;

/**
 * Settings screen for icon packs, icon shapes and iconography options.
 */
public final class IconographyFragment extends LauncherPreferenceFragment {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Holds the iconpack lookup; the lambda throws NullPointerException through requireNonNull if
     * the key is missing from the loaded XML.
     */
    public final LazyValue<Preference> iconPackPreference;
    public final IconPackManager iconPackManager;

    public IconographyFragment() {
        super();

        iconPackPreference = new LazyValue<>(() -> {
            Preference preference = findPreference("iconpack");
            Objects.requireNonNull(preference);
            return preference;
        });

        // The icon pack manager is taken from the shared component when the fragment is
        // constructed, not when it is attached.
        iconPackManager = ContextComponent.getInstance().getIconPackManager();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshing here, not only at creation, shows a stored icon pack that changed while the
        // fragment was paused.
        updateIconPackSummary();
    }

    public final void updateIconPackSummary() {
        // Set the icon pack summary to the label of the selected icon pack,
        // or to the default label if none is selected.
        String database = App.ServiceLocatorKt.getPrefsManager().getIconPack();
        if (database.length() == 0) {
            Preference preference = (Preference) this.iconPackPreference.getValue();
            preference.setSummary(preference.getContext().getString(R.string.icon_pack_default));
        } else {
            try {
                // The stored name is resolved to ApplicationInfo, and the package manager's label
                // for it becomes the summary.
                ApplicationInfo applicationInfo = requireContext().getPackageManager()
                        .getApplicationInfo(database, 0);
                ((Preference) this.iconPackPreference.getValue())
                        .setSummary(requireContext().getPackageManager()
                        .getApplicationLabel(applicationInfo).toString());
            } catch (PackageManager.NameNotFoundException e) {
                // The summary is left unchanged when the package is not installed.
            }
        }
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must run before any findPreference call in this method, since every key below comes from
        // this XML and the requireNonNull checks throw if one is missing.
        addPreferencesFromResource(R.xml.iconography_preferences);

        boolean isAtLeastO = LauncherUtilsKt.isAtLeastApi26;
        String[] drawShape;
        // On O and later this list is empty, so the loop at the end of this method does nothing.
        // Below O, these four preferences get their enabled state from the licence check at the
        // end of this method.
        if (isAtLeastO) {
            drawShape = new String[0];
        } else {
            drawShape = new String[]{"pref_override_icon_shape", "pref_draw_icon_back_shape",
                    "pref_draw_icon_shape_color_mode", "pref_draw_icon_shape_color_mode_color"};
        }

        ((Preference) iconPackPreference.getValue())
                .setOnPreferenceClickListener(new FragmentActionListener(this, 0));

        if (!getResources().getBoolean(R.bool.notification_badging_enabled)) {
            // Notification badging is not available, so its settings are removed.
            Preference preference = getPreferenceManager().getPreferenceScreen().findPreference("icon_badge_category");
            if (preference != null) {
                // Removal goes through the parent group that holds the preference; the null checks
                // skip keys that are already absent.
                preference.getParent().removePreference(preference);
            }
            preference = getPreferenceManager().getPreferenceScreen().findPreference("icon_badge_category_divider");
            if (preference != null) {
                preference.getParent().removePreference(preference);
            }
        }

        // Each of the four section entries gets its own click listener, built with this fragment
        // and a different integer argument; the same variable is reused for each lookup.
        Preference findPreference = findPreference("workspace_iconography");
        Objects.requireNonNull(findPreference);
        findPreference.setOnPreferenceClickListener(new DispatchListener(17, this));

        findPreference = findPreference("dock_iconography");
        Objects.requireNonNull(findPreference);
        findPreference.setOnPreferenceClickListener(new DelegatingCallback(22, this));

        findPreference = findPreference("appdrawer_iconography");
        Objects.requireNonNull(findPreference);
        findPreference.setOnPreferenceClickListener(new SwitchingCallback(18, this));

        findPreference = findPreference("folder_iconography");
        Objects.requireNonNull(findPreference);
        findPreference.setOnPreferenceClickListener(new FragmentActionListener(this, 1));

        Preference findPreference2 = findPreference("pref_override_icon_shape");
        Objects.requireNonNull(findPreference2);
        Preference findPreference3 = findPreference("pref_draw_icon_back_shape");
        Objects.requireNonNull(findPreference3);
        // The casts rely on the XML declaring these keys as a SwitchPreference and a
        // ListPreference; any other type throws ClassCastException here.
        SwitchPreference switchPreference = (SwitchPreference) findPreference3;
        Preference findPreference4 = findPreference("pref_draw_icon_shape_color_mode");
        Objects.requireNonNull(findPreference4);
        ListPreference listPreference = (ListPreference) findPreference4;

        String[] shapeValues = getResources().getStringArray(R.array.icon_shape_override_paths_values);
        String[] shapeNames = getResources().getStringArray(R.array.icon_shape_override_paths_names);

        // indexOf returns -1 when the stored shape is not in shapeValues, and Math.max turns that
        // into 0, so an unknown or empty shape shows the first name, while a shape at index 2
        // shows shapeNames[2]. This relies on the names array being at least as long as the values
        // array.
        findPreference2.setSummary(shapeNames[Math.max(ArraysKt.indexOf(shapeValues,
                App.ServiceLocatorKt.getPrefsManager().getIconShape()), 0)]);

        // The listener is given both arrays and the shape preference, the same inputs used for the
        // summary above.
        findPreference2.setOnPreferenceClickListener(new DockIconSettingsListener(this, shapeValues, findPreference2, shapeNames));

        // Below O the shape override is enabled only while the back shape key is stored as true,
        // which defaults to false.
        if (!isAtLeastO) {
            boolean bool = App.ServiceLocatorKt.getDefaultPrefs().getBoolean("pref_draw_icon_back_shape", false);
            findPreference2.setEnabled(bool);
        }

        Preference pref = findPreference("pref_draw_icon_shape_color_mode_color");
        Objects.requireNonNull(pref);
        ColorPickerPreference colorPickerPreference = (ColorPickerPreference) pref;

        // The switch is checked from the stored value of its own key, so a missing key leaves it
        // unchecked.
        boolean bool = App.ServiceLocatorKt.getDefaultPrefs().getBoolean("pref_draw_icon_back_shape", false);
        switchPreference.setChecked(bool);

        // The back shape switch's listener receives the color mode list, the color picker and the
        // shape preference, whose enabled states below depend on the back shape.
        switchPreference.setOnPreferenceChangeListener(new BackShapeChangeListener(this, listPreference, colorPickerPreference, findPreference2));

        listPreference.setOnPreferenceChangeListener(new ColorModeChangeListener(this, colorPickerPreference, switchPreference, 2));

        bool = App.ServiceLocatorKt.getDefaultPrefs().getBoolean("pref_draw_icon_back_shape", false);
        // The color mode list is enabled only while the back shape is drawn.
        listPreference.setEnabled(bool);

        // Both conditions are needed: mode "static" with the switch off leaves the picker
        // disabled, and a null list value compares unequal through Objects.equals.
        colorPickerPreference.setEnabled(Objects.equals(listPreference.getValue(), "static")
                && switchPreference.isChecked());

        // Runs last, so below O the licence state is applied to the four shape keys after the back
        // shape check above.
        int count = drawShape.length;
        for (int i = 0; i < count; i++) {
            Preference pref2 = findPreference(drawShape[i]);
            // These shape keys follow the licence: enabled only when the stored licence state
            // equals the licensed VERSION. parseInt throws NumberFormatException if VERSION is
            // not an integer string.
            LauncherUtilsKt.applyPreferenceEnabledState(requireContext(), pref2,
                    LauncherUtilsKt.getStoredVersion() == Integer.parseInt(BuildConfig.VERSION));
        }
    }

    /**
     * Custom adapter for the icon pack preference's values.
     */
    public static final class IconPackAdapter extends BaseAdapter {

        /**
         * The default entry is inserted at this index, ahead of the sorted packs.
         */
        public static final int DEFAULT_POSITION = 0;

        public final Context context;
        /**
         * Copy of the map's values, sorted, with the default entry prepended; list view positions
         * are indices into this list.
         */
        public final ArrayList<IconPackManager.IconEntry> packs;
        /**
         * Stored icon pack package name, read once at construction; a row is shown checked when
         * its entry's package name equals it.
         */
        public final String packageName;

        public IconPackAdapter(Context context, HashMap<String, IconPackManager.IconEntry> packs) {
            this.context = context;
            this.packs = new ArrayList<>(packs.values());
            // Sorted by label, ignoring case: "arial" before "Roboto".
            Collections.sort(this.packs, (lhs, rhs) -> (Integer) FontNameComparator.INSTANCE.compute(lhs, rhs));

            Drawable loadIcon;
            try {
                // The system UI app's icon stands for the default entry; if that package is not
                // found, the launcher's own icon is used.
                loadIcon = context.getPackageManager().getApplicationIcon("com.android.systemui");
            } catch (PackageManager.NameNotFoundException e) {
                loadIcon = AppCompatResources.getDrawable(this.context, R.mipmap.ic_launcher);
            }

            String string = this.context.getResources().getString(R.string.icon_pack_default);
            // Adding at index 0 shifts every sorted pack down by one, so the default appears first
            // whatever its label.
            this.packs.add(DEFAULT_POSITION, new IconPackManager.IconEntry(loadIcon, string));

            packageName = App.ServiceLocatorKt.getPrefsManager().getIconPack();
        }

        @Override
        public final int getCount() {
            return packs.size();
        }

        @Override
        public final Object getItem(int position) {
            // Returns the entry's package name rather than the entry itself.
            String packName = packs.get(position).packageName;
            return packName;
        }

        @Override
        public final long getItemId(int position) {
            // Positions double as ids; in this class the list is only changed in the constructor.
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A row is inflated only when no recycled view is passed; a recycled row gets its
                // title, icon and radio state reset below, so nothing from an earlier position
                // remains.
                convertView = View.inflate(this.context, R.layout.calendar_chooser, null);
            }

            IconPackManager.IconEntry pack = packs.get(position);

            ((TextView) convertView.findViewById(R.id.title)).setText(pack.label);

            ((ImageView) convertView.findViewById(R.id.icon)).setImageDrawable(pack.icon);

            ((RadioButton) convertView.findViewById(R.id.radio))
                    .setChecked(Objects.equals(pack.packageName, packageName));

            return convertView;
        }
    }
}
