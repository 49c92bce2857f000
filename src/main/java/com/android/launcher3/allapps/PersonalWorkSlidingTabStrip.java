package com.android.launcher3.allapps;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Button;

import com.android.launcher3.DispatchListener;
import com.android.launcher3.FontManager;
import com.android.launcher3.PreferenceChangeListener;

import java.util.ArrayList;
import java.util.List;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.providers.DrawerFolderInfo;

/**
 * The row of tab buttons above the app drawer list: "All apps" and one per drawer tab made in
 * settings. It shows only while such tabs exist.
 */
public class PersonalWorkSlidingTabStrip extends LinearLayout {
    /** The drawer tabs the strip shows, in their order (the settings' "drawer_tabs"). */
    public static final ArrayList<DrawerFolderInfo> tabs = new ArrayList<>();
    /** The same tabs, as the comparators of the tree name them. */
    public static final ArrayList<DrawerFolderInfo> sTabs = tabs;

    // Holds one button per tab; null until the strip is inflated.
    public ViewGroup tabContainer;
    /** Index of the selected button: 0 is "All apps", i is tabs.get(i - 1). */
    public int selectedIndex;
    private OnTabSelectedListener listener;
    private final PreferenceChangeListener prefListener = new PreferenceChangeListener(this);

    public PersonalWorkSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        tabContainer = this;
    }

    /** The drawer this strip switches; told of the tab the user picks. */
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /** Rebuilds the buttons for the given tabs; the strip is hidden when there are none. */
    public void setTabs(List<DrawerFolderInfo> drawerTabs) {
        tabs.clear();
        tabs.addAll(drawerTabs);
        removeAllViews();
        addTab(getContext().getString(R.string.all_apps_tab_all), 0);
        for (int i = 0; i < drawerTabs.size(); i++) {
            CharSequence title = drawerTabs.get(i).title;
            addTab(title == null ? "" : title, i + 1);
        }
        setVisibility(drawerTabs.isEmpty() ? GONE : VISIBLE);
        if (selectedIndex > drawerTabs.size()) {
            selectedIndex = 0;
        }
        updateSelection();
        updateTextStyle();
    }

    private void addTab(CharSequence title, int index) {
        Button button = new Button(getContext());
        button.setText(title);
        button.setGravity(Gravity.CENTER);
        button.setAllCaps(false);
        button.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = getResources().getDimensionPixelSize(R.dimen.all_apps_tab_padding);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(v -> selectTab(index));
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    /** Selects a tab and tells the drawer to show its apps. */
    public void selectTab(int index) {
        selectedIndex = index;
        updateSelection();
        if (listener != null) {
            listener.onTabSelected(index == 0 ? null : tabs.get(index - 1));
        }
    }

    private void updateSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == selectedIndex);
            getChildAt(i).setAlpha(i == selectedIndex ? 1f : 0.6f);
        }
    }

    /** True while the strip shows tabs. */
    public boolean isTabsVisible() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Fades the tab buttons with a state change: they show where the state shows both the workspace
     * and the dock bits of LauncherState.getVisibleElements.
     */
    public void setupTabsAnimation(boolean workspaceVisible, boolean hotseatVisible,
            com.android.launcher3.PropertyAnimator animator, android.view.animation.Interpolator interpolator) {
        animator.setViewAlpha(tabContainer, workspaceVisible && hotseatVisible ? 1f : 0f, interpolator);
    }

    /** Gives the tab labels the launcher's primary font and text style. */
    public void updateTextStyle() {
        FontManager.loadPrimaryFont(getContext(), new DispatchListener(1, this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        App.ServiceLocatorKt.getPrefsManager().prefs.registerOnSharedPreferenceChangeListener(prefListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        App.ServiceLocatorKt.getPrefsManager().prefs.unregisterOnSharedPreferenceChangeListener(prefListener);
    }

    /** The drawer's side of the strip: null is "All apps", otherwise the picked tab. */
    public interface OnTabSelectedListener {
        void onTabSelected(DrawerFolderInfo tab);
    }
}
