/*
 * Drives the app drawer's slide between home and drawer from one progress value, 0 at the drawer
 * and 1 at home. setAllAppsProgress turns that value into translations for the drawer, hotseat and
 * overview content, scrim alphas and a status bar UI state. animateStateChange animates the value
 * through ALL_APPS_PROGRESS_PROPERTY, and onStateSet applies it at once; both pass through
 * applyStateProperties for per-view alphas. Device profile and preference listeners refresh
 * baseTranslationY, isVerticalBar and hasSearchBar, which the setter reads. The constructor leaves
 * scrimView, appsView, hotseat and workspaceView null, so they have to be assigned before any
 * progress is set.
 */
package com.android.launcher3;

import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import com.android.launcher3.allapps.AllAppsContainerView;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.views.CustomScrimView;

public final class AllAppsTransitionController
implements StateManager.StateListener, DeviceProfile.DeviceProfileChangeListener, SharedPreferences.OnSharedPreferenceChangeListener
{
	/**
	 * Lets ObjectAnimator read and write allAppsProgress; each write goes through
	 * setAllAppsProgress so every dependent view moves with it.
	 */
	public static final Property ALL_APPS_PROGRESS_PROPERTY
	= new Property(Float.class, "allAppsProgress")
	{
		@Override
		public final Object get(Object allAppsController) {
			return ((AllAppsTransitionController) allAppsController).allAppsProgress;
		}

		@Override
		public final void set(Object allAppsController, Object value) {
			((AllAppsTransitionController) allAppsController).setAllAppsProgress((Float) value);
		}
	};
	/**
	 * Gentle curve used for the scrim alpha, while the steep curve below keeps the drawer alpha
	 * near zero until progress is close to 1.
	 */
	public final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator(1.5f);
	public final AccelerateInterpolator fastAccelerateInterpolator = new AccelerateInterpolator(10f);
  public final Launcher launcher;
  public boolean isVerticalBar;
  public boolean hasSearchBar;
  public final boolean mainColorDark;
	public float allAppsProgress, baseTranslationY;
	public float verticalOffset = 0f;
  public AllAppsContainerView appsView;
  public InvalidatingView scrimView;
  public Hotseat hotseat;
  public View workspaceView;

  public AllAppsTransitionController(Launcher launcher) {
    this.launcher = launcher;
    // Drawer translation at home; later recomputed by setVerticalOffset.
    baseTranslationY = launcher.getDeviceProfile().allAppsTop;
    allAppsProgress = 1f;
    hasSearchBar = App.ServiceLocatorKt.getPrefsManager().shouldShowDrawerSearchBar();
    mainColorDark = ThemeUtils.getThemeBoolean(R.attr.isMainColorDark, launcher);
    isVerticalBar = launcher.getDeviceProfile().isVerticalBarLayout();
    launcher.addOnDeviceProfileChangeListener(this);
    App.ServiceLocatorKt.getPrefsManager().registerPrefsListener(this);
  }

	/**
	 * Sets the all apps progress, from 0 at all apps to 1 at home.
	 */
	public final void setAllAppsProgress(float allAppsProgress) {
		this.allAppsProgress = allAppsProgress;
		InvalidatingView drawableView = scrimView;
		// The scrim is only updated and redrawn when its alpha actually changes.
		if (drawableView.scrimAlpha != allAppsProgress) {
			drawableView.scrimAlpha = allAppsProgress;
			drawableView.onScrimChanged();
			Drawable drawable = drawableView.drawable;
			if (drawable != null) {
				drawable.setAlpha(drawableView.drawableAlpha);
			}
			drawableView.invalidate();
		}

		// With baseTranslationY 1000 and progress 0.5, ty is 500 and blurRatio is -500; at
		// progress 1 blurRatio is 0, so the hotseat and overview content sit at rest at home.
		float ty = allAppsProgress * baseTranslationY;
		float progress = LauncherUtilsKt.clampFloat(allAppsProgress, 0f, 1f);
		final float statusBarAlpha = accelerateInterpolator.getInterpolation(progress);
		final float hotseatAlpha = fastAccelerateInterpolator.getInterpolation(progress);
		appsView.setTranslationY(ty);
		float blurRatio = -baseTranslationY + ty;
		// In the vertical bar layout these views stay where onDeviceProfileChanged reset them.
		if (!isVerticalBar) {
			((CustomScrimView) scrimView).setScrimAlpha((int) (statusBarAlpha * 255));
			((CustomScrimView) scrimView).setDrawerAlpha((int) (hotseatAlpha * 255));
			hotseat.setTranslationY(blurRatio);
			launcher.overviewPanel.getContentView().setTranslationY(blurRatio);
			launcher.dragLayer.hotseatHolder.getHotseatView().setTranslationY(blurRatio);
		}
		float halfTopPadding = launcher.getDeviceProfile().padding.top / 2f;
		// True once the drawer top, less the scrim offset, reaches within half the top padding of
		// the screen edge.
		boolean hideStatusBar = ty - scrimView.scrimOffset <= halfTopPadding;
	  if (hideStatusBar) {
		  SharedPreferences prefs = App.ServiceLocatorKt.getDefaultPrefs();
		  String mode = prefs.getString("status_bar_icon_drawer_color", "status_bar_auto");
		  int iconMode;
		  if ("status_bar_light".equals(mode)) {
			  iconMode = 2;
		  } else if ("status_bar_dark".equals(mode)) {
			  iconMode = 3;
		  } else {
			  if (!"status_bar_auto".equals(mode)) {
				  // Unknown values are removed so the default applies again
				  Log.e("Prefs", "System bar color " + mode + " not supported");
				  SharedPreferences.Editor editor = prefs.edit();
				  editor.remove("status_bar_icon_drawer_color");
				  editor.commit();
			  }
			  iconMode = 1;
		  }
		  // Ordinal 0 follows the theme, inverting icons only when the main color is not dark; any
		  // other ordinal inverts only when it equals 2.
		  int modeOrdinal = LauncherUtilsKt.ordinal(iconMode);
		  boolean invertStatusBarIcons = modeOrdinal == 0 ? !mainColorDark : modeOrdinal
			== 2;
		  launcher.getSystemUiController().updateUiState(1, invertStatusBarIcons ? 5 : 10);
	  } else {
		  launcher.getSystemUiController().updateUiState(1, 0);
	  }
	}

	@Override
	public final void animateStateChange(
			LauncherState state,
			StateManager.StateAnimationConfig config,
			AnimatorRegistry uiHandler)
	{
		float finalVerticalProgress = state.getVerticalProgress(launcher);

		// Already at the target: nothing to animate, so properties and visibility are applied now.
		if (Float.compare(allAppsProgress, finalVerticalProgress) == 0)
		{
			applyStateProperties(state, config, uiHandler);
			updateVisibility();
		}
		else
		{
			// Without this flag bit neither the progress animator nor the state properties are
			// queued.
			if ((config.animationFlags & 1) == 0)
				return;

			// User-driven gestures get FAST_OUT_SLOW_IN; entering ALL_APPS takes the registry's
			// interpolator at slot 3, defaulting to EASE_OUT.
			Interpolator fadeInterpolator = config.userControlled ? Interpolators.FAST_OUT_SLOW_IN
			: state == LauncherState.ALL_APPS ? uiHandler.getInterpolator(3, Interpolators.EASE_OUT)
			: Interpolators.EASE_OUT;

			ObjectAnimator allAppsAnimator =
			ObjectAnimator.ofFloat(this, ALL_APPS_PROGRESS_PROPERTY, allAppsProgress, finalVerticalProgress);
			allAppsAnimator.setDuration(config.duration);
			allAppsAnimator.setInterpolator(uiHandler.getInterpolator(0, fadeInterpolator));
			// The listener is what finishes the transition for the animated path, since
			// updateVisibility is not called here.
			allAppsAnimator.addListener(new AllAppsAnimationListener(this));
			uiHandler.addAnimator(allAppsAnimator);

			applyStateProperties(state, config, uiHandler);
		}
	}

  public final void applyStateProperties(LauncherState state, StateManager.StateAnimationConfig config, AnimatorRegistry uiHandler) {
    PropertyAnimator stateAnimator;
    // A null config, as from onStateSet, uses the shared PropertyAnimator.instance instead of one
    // built from the registry.
    if (config == null) {
      stateAnimator = PropertyAnimator.instance;
    } else {
      stateAnimator = config.createPropertyAnimator(uiHandler);
    }
    // Bits 4, 8 and 16 select drawer, workspace and hotseat visibility; bit 32 below sets the
    // scrim alpha to 255 or 0.
    int visibileElements = state.getVisibleElements(launcher);
    boolean allAppsVisible = (visibileElements & 4) != 0;
    boolean workspaceVisible = (visibileElements & 8) != 0;
    boolean hotseatVisible = (visibileElements & 16) != 0;
    Interpolator interpolator = uiHandler.getInterpolator(5, Interpolators.EASE_IN);
    if (hasSearchBar) {
      stateAnimator.setViewAlpha(appsView.contentView, !allAppsVisible && !workspaceVisible ? 0 : 1, interpolator);
    }
		stateAnimator.setViewAlpha(appsView.searchContainer == null ? appsView.getSearchController() : appsView.searchContainer, hotseatVisible ? 1f : 0f, interpolator);
		AllAppsSearchController searchController = appsView.getSearchController();
		stateAnimator.setViewAlpha(searchController == null ? null : searchController.searchView, hotseatVisible ? 1f : 0f, interpolator);
    stateAnimator.setViewAlpha(appsView.tabsContainer, allAppsVisible || workspaceVisible || hotseatVisible ? 1f : 0f, interpolator);
    if (state != LauncherState.NORMAL) {
      // Left untouched in NORMAL; otherwise hidden when the search bar shows with workspace and
      // tabs visible, or when all three bits are set.
      stateAnimator.setViewAlpha(workspaceView, hasSearchBar && workspaceVisible && appsView.tabsContainer.isTabsVisible() || allAppsVisible && workspaceVisible && hotseatVisible ? 0f : 1f, interpolator);
    }
		appsView.tabsContainer.setupTabsAnimation(workspaceVisible, hotseatVisible, stateAnimator, interpolator);
    // The predictions header fades and slides with the drawer.
    appsView.floatingHeader.setAnimatedVisibility(true, allAppsVisible, stateAnimator, interpolator);
    stateAnimator.setIntProperty(scrimView, InvalidatingView.SCRIM_ALPHA, (visibileElements & 32) != 0 ? 255 : 0, Interpolators.FAST_OUT_SLOW_IN);
  }

  @Override
  public final void onDeviceProfileChanged(DeviceProfile deviceProfile) {
    isVerticalBar = deviceProfile.isVerticalBarLayout();
    // Passing the current offset just recomputes baseTranslationY from the new profile's
    // allAppsTop.
    setVerticalOffset(verticalOffset);
		// Clears the translations setAllAppsProgress applied, since it skips them in this layout.
		if (isVerticalBar) {
			appsView.setAlpha(1f);
			hotseat.setTranslationY(0.0f);
			launcher.dragLayer.hotseatHolder.getHotseatView().setTranslationY(0.0f);
			launcher.overviewPanel.getContentView().setTranslationY(0.0f);
		}
  }

	public final void setVerticalOffset(float offset)
	{
		verticalOffset = offset;
		// With allAppsTop 1200 and offset 200, the drawer travels 1000 pixels.
		baseTranslationY = launcher.getDeviceProfile().allAppsTop - verticalOffset;
		InvalidatingView drawableView = scrimView;
		if (drawableView != null) {
			drawableView.updateScrim();
		}
	}

	/** The drawer's content hides: a search under way ends. */
	public final void onHide() {
		appsView.setSearchVisible(false, false);
	}

	public final void updateVisibility() {
		// Fully at home: the drawer is hidden and any search is closed.
		if (Float.compare(allAppsProgress, 1f) == 0) {
			appsView.setVisibility(View.INVISIBLE);
			appsView.setSearchVisible(false, false);
		} else {
			appsView.setVisibility(View.VISIBLE);
		}
		OverviewStateUpdater.updateBackButton(launcher);
	}

	@Override
	public final void onStateSet(LauncherState state)
	{
    // Jumps straight to the state's progress, with a throwaway registry supplying default
    // interpolators.
    setAllAppsProgress(state.getVerticalProgress(launcher));
    applyStateProperties(state, null, new AnimatorRegistry());
    updateVisibility();
	}

  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sharedPrefs, String key) {
    // Only the drawer search bar key is handled; the new value is read from the prefs manager, not
    // from sharedPrefs.
    if ("pref_show_drawer_search_bar".equals(key)) {
      hasSearchBar = App.ServiceLocatorKt.getPrefsManager().shouldShowDrawerSearchBar();
    }
  }
}
