/*
 * Provides a settings search screen: as the user types in a toolbar SearchView, visible
 * preferences whose titles contain the query are listed along with their subcategory name, and
 * tapping a row navigates to that preference's screen. onCreateView builds the list and adapter,
 * and onCreateOptionsMenu inflates the search menu, tints the widget, registers this fragment as
 * the query listener and opens the keyboard. Each text change rebuilds a match map and toggles
 * between the list and a not-found message. It then diffs the old matches against the new ones
 * into the adapter. The adapter's map is the shared state, so onCreateView must run before any
 * query event arrives.
 */
package projekt.launcher.fragments;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.ContextComponent;
import com.android.launcher3.SearchViewListener;
import com.android.launcher3.ThemeColors;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;

import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;

public class SearchFragment extends Fragment implements SearchView.OnQueryTextListener {

  /**
   * Maps a destination id, taken from the Integer values in SettingsActivity.preferenceIndices, to
   * the string shown as a row's summary; an id with no entry gives an empty summary.
   */
  public static final HashMap<Integer, Integer> subcategoryTitles = new HashMap<>();

  static {
    subcategoryTitles.put(R.id.iconographyFragment,
        R.string.home_category_theme_subcategory_iconography
    );
    subcategoryTitles.put(R.id.colorFragment,
        R.string.home_category_theme_subcategory_colors
    );
    subcategoryTitles.put(R.id.typographyFragment,
        R.string.home_category_theme_subcategory_typography
    );
    subcategoryTitles.put(R.id.gridFragment,
        R.string.home_category_layout_subcategory_grids
    );
    subcategoryTitles.put(R.id.interfaceFragment,
        R.string.home_category_layout_subcategory_interface
    );
    subcategoryTitles.put(R.id.interfaceDockFragment,
        R.string.section_dock
    );
    subcategoryTitles.put(R.id.interfaceDesktopFragment,
        R.string.section_desktop
    );
    subcategoryTitles.put(R.id.interfaceDrawerFragment,
        R.string.section_drawer
    );
    subcategoryTitles.put(R.id.integrationsFragment,
        R.string.home_category_integrations
    );
    subcategoryTitles.put(R.id.widgetFragment,
        R.string.home_category_layout_subcategory_widgets
    );
    subcategoryTitles.put(R.id.animationsFragment,
        R.string.home_category_behaviour_subcategory_animations
    );
    subcategoryTitles.put(R.id.gesturesFragment,
        R.string.home_category_behaviour_subcategory_gestures
    );
    subcategoryTitles.put(R.id.debuggingFragment,
        R.string.home_category_advanced_subcategory_debugging
    );
  }

  public RecyclerView recyclerView;
  public LinearLayout notFoundContainer;
  public PreferenceAdapter adapter;
  public SearchView searchView;

  @Override
  public final boolean onQueryTextChange(String query) {
    // Titles are lowercased as well, so matching ignores case: the query "Grid" matches the title
    // "Home grid size" because "home grid size" contains "grid".
    var searchQuery = query.toLowerCase();
    // Insertion order becomes row order, so matches appear in the order preferenceIndices is
    // iterated.
    var indexedPreferences = new LinkedHashMap<Preference, Integer>();
    for (var entry : SettingsActivity.preferenceIndices.entrySet()) {
      var preference = entry.getKey();
      var index = entry.getValue();
      if (preference == null) continue;

      // Preferences listed by the launcher are left out; without a launcher every preference is.
      var launcher = ContextComponent.getInstance().launcher;
      if (launcher == null) continue;
      var locked = false;
      // Scans a copy of the locked key set, comparing each entry with the preference key; a
      // preference with a null key never counts as locked, because equals(null) is false.
      for (String lockedKey : new HashSet<>(((ProjektLauncher) launcher).lockedSettings.keySet())) {
        if (lockedKey.equals(preference.getKey())) {
          locked = true;
          break;
        }
      }
      if (locked) continue;

      var preferenceTitle = preference.getTitle();
      var title = preferenceTitle != null ? preferenceTitle.toString().toLowerCase() : "";

      // An empty query or a missing title never matches, and the containsKey check keeps the first
      // index recorded for a preference.
      if (!TextUtils.isEmpty(searchQuery) && !TextUtils.isEmpty(title)
          && title.contains(searchQuery) && !indexedPreferences.containsKey(preference)) {
        indexedPreferences.put(preference, index);
      }
    }

    // With an empty query the map is already empty, so the list shows no rows and no message.
    if (TextUtils.isEmpty(query)) {
      indexedPreferences.clear();
      recyclerView.setVisibility(View.VISIBLE);
      notFoundContainer.setVisibility(View.GONE);
    } else if (indexedPreferences.isEmpty() && !TextUtils.isEmpty(query)) {
      recyclerView.setVisibility(View.GONE);
      notFoundContainer.setVisibility(View.VISIBLE);
      TextView notFoundTextView = notFoundContainer.findViewById(R.id.search_not_found);
      String notFoundText = getResources().getString(R.string.pref_search_not_found,
          query
      );
      notFoundTextView.setText(notFoundText);
    } else {
      recyclerView.setVisibility(View.VISIBLE);
      notFoundContainer.setVisibility(View.GONE);
    }

    // The diff is computed and dispatched while adapter.preferences still holds the previous
    // matches; replacing them first would make the old and new lists identical.
    DiffUtil.calculateDiff(
        new PreferenceDiffCallback(
            adapter.preferences,
            indexedPreferences
        )
    ).dispatchUpdatesTo(adapter);
    // The contents are replaced in place because the adapter's field is final and onBindViewHolder
    // reads this same map.
    adapter.preferences.clear();
    adapter.preferences.putAll(indexedPreferences);
    return true;
  }

  /**
   * Compares two ordered match maps, where a position is the index into each map's key iteration
   * order.
   */
  public static final class PreferenceDiffCallback extends DiffUtil.Callback {

    public final LinkedHashMap<Preference, Integer> oldPreferences;
    public final LinkedHashMap<Preference, Integer> newPreferences;

    public PreferenceDiffCallback(LinkedHashMap<Preference, Integer> oldPreferences,
                                  LinkedHashMap<Preference, Integer> newPreferences) {
      this.oldPreferences = oldPreferences;
      this.newPreferences = newPreferences;
    }

    @Override
    public final int getOldListSize() {
      return oldPreferences.size();
    }

    @Override
    public final int getNewListSize() {
      return newPreferences.size();
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
      // The key lists are rebuilt on every call, so each comparison costs time proportional to the
      // map sizes. Items count as the same when their preference keys are equal, and two null keys
      // are equal.
      var oldKeys = new ArrayList<>(oldPreferences.keySet());
      var newKeys = new ArrayList<>(newPreferences.keySet());
      return TextUtils.equals(oldKeys.get(oldItemPosition).getKey(),
          newKeys.get(newItemPosition).getKey());
    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
      var oldKeys = new ArrayList<>(oldPreferences.keySet());
      var newKeys = new ArrayList<>(newPreferences.keySet());
      // Compares the Preference objects themselves; the destination index stored as the map value
      // plays no part.
      return oldKeys.get(oldItemPosition).equals(newKeys.get(newItemPosition));
    }
  }

  public static final class PreferenceViewHolder extends RecyclerView.ViewHolder {

    public PreferenceViewHolder(@NonNull View view) {
      super(view);
    }
  }

  /**
   * Declared as an inner class so it can use the fragment's getLayoutInflater, getString and
   * NavController.
   */
  public final class PreferenceAdapter extends RecyclerView.Adapter<PreferenceViewHolder> {

    public final LinkedHashMap<Preference, Integer> preferences;

    public PreferenceAdapter() {
      this.preferences = new LinkedHashMap<>();
    }

    @Override
    @NonNull
    public final PreferenceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      return new PreferenceViewHolder(getLayoutInflater().inflate(
          R.layout.search_item,
          parent,
          false
      ));
    }

    @Override
    public final void onBindViewHolder(@NonNull PreferenceViewHolder holder, int position) {
      // Keys and values come from the same map, so both lists share one order and the same
      // position refers to one entry in each.
      var keys = new ArrayList<>(preferences.keySet());
      var values = new ArrayList<>(preferences.values());
      var preference = keys.get(position);
      var index = values.get(position);
      // The same index serves both as the summary lookup key and as the navigation destination.
      var subcategoryId = subcategoryTitles.get(index);
      var category = subcategoryId != null ? getString(subcategoryId) : "";
      Drawable preferenceIcon = preference.getIcon();
      CharSequence preferenceTitle = preference.getTitle();

      var view = holder.itemView;
      TextView title = view.findViewById(R.id.title);
      TextView summary = view.findViewById(R.id.summary);
      ImageView icon = view.findViewById(R.id.icon);

      title.setText(preferenceTitle);
      summary.setText(category);
      icon.setImageDrawable(preferenceIcon);

      // Tapping navigates to the preference's destination id, not to the preference itself.
      view.setOnClickListener(v -> {
        var navController = NavHostFragment.findNavController(SearchFragment.this);
        navController.navigate(index);
      });
    }

    @Override
    public final int getItemCount() {
      return this.preferences.size();
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Needed so the fragment's onCreateOptionsMenu runs and the search menu is added to the
    // toolbar.
    setHasOptionsMenu(true);

    var view = inflater.inflate(
        R.layout.search_fragment,
        container,
        false
    );

    var layoutManager = new LinearLayoutManager(requireContext());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

    adapter = new PreferenceAdapter();
    recyclerView = view.findViewById(R.id.recycler_view);
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(layoutManager);
    // Starts from the shared zeroPadding; the insets listener below later overrides the bottom
    // edge.
    recyclerView.setPadding(
        LauncherPreferenceFragment.zeroPadding.left,
        LauncherPreferenceFragment.zeroPadding.top,
        LauncherPreferenceFragment.zeroPadding.right,
        LauncherPreferenceFragment.zeroPadding.bottom
    );
    // Only the bottom padding changes, set to the navigation bar height, so the last row can
    // scroll clear of the bar. Null insets give zero, and the insets are returned unconsumed.
    ViewCompat.setOnApplyWindowInsetsListener(
        recyclerView,
        (mView, insets) -> {
          var bottomInset = 0;
          if (insets != null) {
            var navInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            bottomInset = navInsets.bottom;
          }
          mView.setPadding(
              mView.getPaddingLeft(),
              mView.getPaddingTop(),
              mView.getPaddingRight(),
              bottomInset
          );
          return insets;
        }
    );

    notFoundContainer = view.findViewById(R.id.search_not_found_container);

    return view;
  }

  @Override
  public final void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
    inflater.inflate(
        R.menu.search_menu_activity,
        menu
    );

    var searchItem = menu.findItem(R.id.action_search);
    // The cast requires the menu item's action view to be the androidx SearchView.
    searchView = (SearchView) searchItem.getActionView();

    // The text and hint use the toolbar text color, while the close button and hint icon use the
    // settings icon color.
    int tintColor = ThemeColors.getToolbarTextColor(requireContext());
    int hintColor = getResources().getColor(R.color.settings_icon_color);

    ImageView searchClose = searchView.findViewById(R.id.search_close_btn);
    SearchView.SearchAutoComplete searchAutoComplete =
        searchView.findViewById(R.id.search_src_text);
    searchClose.setColorFilter(hintColor);
    searchAutoComplete.setHintTextColor(tintColor);
    searchAutoComplete.setTextColor(tintColor);

    // Reads a private SearchView field through reflection; any failure is ignored and the hint
    // icon keeps its default tint.
    try {
      var field = SearchView.class.getDeclaredField("mSearchHintIcon");
      field.setAccessible(true);
      var drawable = (Drawable) field.get(searchView);
      drawable.setTint(hintColor);
    } catch (Exception e) {
      // Ignore
    }

    // Loads the text-select handle drawable by its resource id, tints it with SRC_IN and stores it
    // in the editor's center-handle field. Any exception leaves the handles unchanged.
    try {
      Field cursorDrawableRes = TextView.class.getDeclaredField("mTextSelectHandleRes");
      cursorDrawableRes.setAccessible(true);

      Field editorField = TextView.class.getDeclaredField("mEditor");
      editorField.setAccessible(true);
      Object editor = editorField.get(searchAutoComplete);

      Drawable drawable = AppCompatResources.getDrawable(
          searchAutoComplete.getContext(),
          cursorDrawableRes.getInt(searchAutoComplete)
      );
      drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
      Drawable[] drawables = {drawable, drawable};

      Field selectHandleField = editor.getClass()
          .getDeclaredField("mSelectHandleCenter");
      selectHandleField.setAccessible(true);
      selectHandleField.set(editor, drawables);
    } catch (Exception e) {
      // Ignore
    }

    // One controller is shared by the close listener and the keyboard call at the end of this
    // method.
    var keyboard = new WindowInsetsControllerCompat(
        requireActivity().getWindow(),
        searchView
    );

    searchView.setOnCloseListener(new SearchViewListener(this, keyboard));

    // Removes the width cap so the expanded field can span the toolbar.
    searchView.setMaxWidth(Integer.MAX_VALUE);
    searchView.setOnQueryTextListener(this);
    searchView.setIconifiedByDefault(true);

    searchView.setFocusable(true);
    // Expands the field at once instead of showing only the icon, then takes focus and raises the
    // keyboard, so the user can type straight away.
    searchView.setIconified(false);
    searchView.requestFocusFromTouch();
    keyboard.show(WindowInsetsCompat.Type.ime());
  }

  @Override
  public final void onResume() {
    ((SettingsActivity) requireActivity()).showSaveButton(false);
    super.onResume();
  }

  @Override
  public final boolean onQueryTextSubmit(String query) {
    // Returning false leaves the submit action to the SearchView; filtering happens only on text
    // change.
    return false;
  }
}
