/*
 * The all-apps search bar view hooks into the all-apps container, giving the app list top padding
 * and turning its scroll offset into a shadow drawn behind the bar. It also picks the provider
 * icon, tint and visibility from preferences and routes taps to Sesame search, an overlay search
 * session or an inline fallback search view. `useSesameSearch` is set by the constructor, the
 * Sesame connect listener and preference changes, and `onStateChanged` reads it to choose icons.
 * The fallback view is created lazily on click and torn down in `resetSearchView`, which also
 * restores the click listener that the fallback path clears.
 */
package projekt.launcher.views.qsb;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.ColorExtractor;
import com.android.launcher3.ThemeUtils;
import com.android.launcher3.SearchLayoutListener;
import com.android.launcher3.IDrawerOverlayService;
import androidx.core.content.res.ResourcesCompat;
import com.android.launcher3.OverlayClient;
import com.android.launcher3.QsbRequest;
import com.android.launcher3.allapps.AllAppsContainerView;
import com.android.launcher3.allapps.AllAppsRecyclerView;
import com.android.launcher3.allapps.AllAppsAdapter;
import com.android.launcher3.allapps.AllAppsCallbacks;
import com.android.launcher3.allapps.search.SearchRequest;
import com.android.launcher3.GestureActionLauncher;
import com.android.launcher3.KeyDispatchListener;
import com.android.launcher3.QsbFocusListener;
import com.android.launcher3.LauncherPrefs;
import com.android.launcher3.DispatchRunnable;
import com.android.launcher3.SearchTransitionController;
import com.android.launcher3.SearchBarView;
import com.android.launcher3.LauncherUtilsKt;
import kotlin.jvm.internal.Intrinsics;

import ninja.sesame.lib.bridge.v1.SesameFrontend;
import ninja.sesame.lib.bridge.v1.SesameInitOnComplete;

import projekt.launcher.App;
import projekt.launcher.R;

public class AllAppsQsbLayout extends SearchBarView
        implements SearchLayoutListener, ColorExtractor.ExtractedColorsListener,
        AllAppsCallbacks.ContainerAttachListener, KeyDispatchListener {
    /**
     * Set to 0 in the static block; serves as the starting and reset shadow alpha, and since
     * `draw` paints the shadow only above 0 it means no shadow.
     */
    public static final int DEFAULT_SHADOW_ALPHA;

    /**
     * Registered only when Sesame is not connected at construction; both callbacks remove it, so
     * it acts at most once per registration, and on connect it reads the preference and refreshes
     * the icons.
     */
    public final SesameInitOnComplete mConnectListener = new SesameInitOnComplete() {
        @Override
        public void onConnect() {
            useSesameSearch = App.ServiceLocatorKt.getDefaultPrefs()
                    .getBoolean("pref_enable_sesame_search", false);
            onStateChanged();
            App.removeConnectListener(mConnectListener);
        }

        @Override
        public void onDisconnect() {
            useSesameSearch = false;
            App.removeConnectListener(mConnectListener);
        }
    };

    /**
     * Captured once from the inflated translation; `updatePosition` uses its negative as the
     * lowest top margin allowed.
     */
    public final float mBaseTranslationY;
    public AllAppsAdapter mAdapter;
    public AllAppsContainerView mAllAppsContainer;
    public Bitmap mShadowBitmap;
    public int mShadowAlpha = DEFAULT_SHADOW_ALPHA;

    // QSB elements
    public FallbackAppsSearchView mFallbackSearchView;
    /**
     * Translation minus top padding, subtracted from the inset top in `updatePosition`; e.g.
     * translation 40 and padding 10 give 30.
     */
    public final float mTopPaddingOffset;
    public AllAppsRecyclerView mRecyclerView;

    /**
     * When true, `resetSearchView` leaves the fallback search view in place.
     */
    public boolean mKeepSearchView;
    public boolean useSesameSearch;

    static {
        DEFAULT_SHADOW_ALPHA = 0;
    }

    public AllAppsQsbLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setOnClickListener(this);
        mBaseTranslationY = getTranslationY();
        mTopPaddingOffset = mBaseTranslationY - getPaddingTop();
        // With Sesame already connected the preference is read now; otherwise the listener reads
        // it once the connection comes up.
        if (!SesameFrontend.isConnected()) {
            App.connectListeners.add(mConnectListener);
        } else {
            useSesameSearch = App.ServiceLocatorKt.getDefaultPrefs()
                    .getBoolean("pref_enable_sesame_search", false);
        }
        // Registers this view so `onSharedPreferenceChanged` receives key changes.
        App.ServiceLocatorKt.getPrefsManager().registerPrefsListener(this);
    }

    @Override
    public final void onAllAppsAttached(AllAppsContainerView appsContainerView) {
        mAllAppsContainer = appsContainerView;
        // Only the first adapter holder is used; its adapter is later handed to the fallback
        // search view.
        mAdapter = appsContainerView.adapterHolders[0].adapter;
        // Adds this view to the container's callback listeners.
        appsContainerView.appsCallbacks.listeners.add(this);

        AllAppsRecyclerView rv = appsContainerView.getRecyclerView();
        int startPadding = rv.getPaddingLeft();
        // Leave room above the list for the search box.
        int topPadding = getLayoutParams().height / 2;
        // List top padding is the extra dimension plus half the bar height, e.g. a 48px bar adds
        // 24px on top of the dimension.
        rv.setPadding(startPadding, getResources()
                .getDimensionPixelSize(R.dimen.all_apps_extra_search_padding) + topPadding,
                rv.getPaddingRight(), rv.getPaddingBottom());
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv2, int dx, int dy) {
                // The recycler is cast to `SearchTransitionController` for its scroll offset,
                // which `setShadowAlpha` clamps to 0..255, so an offset of 300 gives a fully
                // opaque shadow.
                setShadowAlpha(((SearchTransitionController) rv2).getScrollOffset());
            }
        });
        rv.setVerticalFadingEdgeEnabled(true);
        mRecyclerView = rv;
    }

    @Override
    public final void onStateChanged() {
        LauncherPrefs prefs = App.ServiceLocatorKt.getPrefsManager();
        ImageView gIcon = findViewById(R.id.g_icon);
        ImageView micIcon = findViewById(R.id.mic_icon);
        // Defaults to true, so the local icon is chosen unless the user turns the fallback
        // preference off.
        final boolean useR8Gicon = prefs.prefs.getBoolean("pref_use_fallback_search", true);
        // The local icon is used only with the fallback preference on and Sesame off; otherwise
        // the colored-bar, original-G and Sesame flags pick the variant, e.g. fallback off, Sesame
        // on, colored off, original on gives `ic_qsb_sesame_original`.
        final int iconId = useR8Gicon && !useSesameSearch
                                ? prefs.shouldShowColoredSearchBar()
                                        ? R.drawable.ic_qsb_local_colored
                                        : R.drawable.ic_qsb_local_monochrome
                                : prefs.shouldShowColoredSearchBar()
                                        ? useSesameSearch
                                                ? R.drawable.ic_qsb_sesame_colored
                                                : R.drawable.ic_qsb_google_colored
                                        : prefs.prefs.getBoolean(
                                                "pref_show_search_bar_original_g", false)
                                                ? useSesameSearch
                                                        ? R.drawable.ic_qsb_sesame_original
                                                        : R.drawable.ic_qsb_google_original
                                                : useSesameSearch
                                                        ? R.drawable.ic_qsb_sesame_monochrome
                                                        : R.drawable.ic_qsb_google_monochrome;

        // Update the search provider icon
        gIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), iconId,
                getContext().getTheme()));

        Drawable assistantIcon = getAssistantIcon();
        if (assistantIcon != null) {
            micIcon.setImageDrawable(assistantIcon);
        }

        // The drawer color toggle takes precedence with a custom color defaulting to -1; otherwise
        // the theme accent is used only for a colored bar, else -1.
        final int colorAccent = prefs.prefs.getBoolean("pref_drawer_qsb_color_toggle", false)
                ? prefs.prefs.getInt("pref_gicon_qsb_drawer_color", -1)
                : prefs.shouldShowColoredSearchBar()
                        ? ThemeUtils.getAccentColor(prefs.context)
                        : -1;
        // A -1 result is replaced by the theme's primary text color unless the original-G
        // preference is on, so icons stay untinted only in that case.
        final int resolvedColor =
                colorAccent == -1 && !prefs.prefs.getBoolean("pref_show_search_bar_original_g", false)
                        ? ThemeUtils.resolveAttrColor(
                                android.R.attr.textColorPrimary, getContext())
                        : colorAccent;

        // -1 means no tint
        if (resolvedColor != -1) {
            gIcon.setColorFilter(resolvedColor);
            micIcon.setColorFilter(resolvedColor);
        } else {
            gIcon.setColorFilter(null);
            micIcon.setColorFilter(null);
        }

        // A changed background color drops the cached icon so the next draw rebuilds it;
        // `onExtractedColorsChanged` repeats this check.
        int qsbColor = App.ServiceLocatorKt.getPrefsManager().getQsbBackgroundColor();
        if (iconColor != qsbColor) {
            iconColor = qsbColor;
            cachedIcon = null;
            invalidate();
        }

        // GONE rather than INVISIBLE, so the bar takes no layout space when hidden.
        int visibility = prefs.shouldShowDrawerSearchBar() ? VISIBLE : GONE;
        setVisibility(visibility);
    }

    @Override
    public final void cancelPendingSearch() {
        // Acts only when a fallback view exists with a non-empty query; the task is cancelled and
        // then executed again with the same query and callback.
        if (mFallbackSearchView != null && !TextUtils.isEmpty((mFallbackSearchView.request).query)) {
            SearchRequest request = mFallbackSearchView.request;
            request.task.cancel(false);
            request.task.execute(request.query, request.callback);
        }
    }

    @Override
    public final void updatePosition(Rect padding) {
        MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        // Top margin is the inset top minus the offset, floored at the negative base translation;
        // inset 24 with offset 30 and base 40 gives max(-40, -6) = -6.
        float translationY = Math.max(-mBaseTranslationY, padding.top - mTopPaddingOffset);
        lp.topMargin = Math.round(translationY);
        requestLayout();

        // In the vertical bar layout the launcher's QSB translation is zeroed; otherwise it is
        // computed from the hotseat bottom margin and this bar's margin and height.
        if (launcher.getDeviceProfile().isVerticalBarLayout()) {
            launcher.qsbTranslation.setTranslation(0.0f);
        } else {
            int h = HotseatQsbWidget.computeBottomMargin(launcher, padding);
            if (launcher.isInMultiWindowModeCompat()) {
                // In multi-window mode the bottom inset is taken back out of the hotseat margin.
                h -= padding.bottom;
            }

            int top = h + lp.topMargin + lp.height;
            // E.g. bottom margin 100, top margin 24, height 48 and a 16px dimension give a
            // translation of 188.
            float dim = launcher.getResources().getDimensionPixelSize(R.dimen.qsb_allapps_top_margin) + top;
            launcher.qsbTranslation.setTranslation(dim);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers for color changes and applies the current colors and preference state at once,
        // so the first frame already reflects them; `onDetachedFromWindow` removes the
        // registration.
        ColorExtractor extractor = ColorExtractor.getInstance(getContext());
        extractor.listeners.add(this);
        onExtractedColorsChanged(extractor);
        onStateChanged();
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        if (v == this) {
            // Sesame search, when enabled, takes precedence over every other search path.
            if (useSesameSearch) {
                GestureActionLauncher.openSesameSearch();
                return;
            }

            // The overlay session is tried only on API 24 and above with the fallback preference
            // turned off.
            if (LauncherUtilsKt.isAtLeastApi24) {
                // Try a search session through the launcher overlay first
                LauncherPrefs prefs = App.ServiceLocatorKt.getPrefsManager();
                if (!prefs.prefs.getBoolean("pref_use_fallback_search", true)) {
                    QsbRequest builder = new QsbRequest(this, true);
                    OverlayClient client = launcher.launcherDelegate.client;
                    Intrinsics.checkNotNull(client, "nexusLauncher.mClient");
                    byte[] sessionBytes = builder.toByteArray();
                    Bundle extras = builder.extras;
                    boolean started;
                    // A session needs overlay service version 6 or higher and a bound service; any
                    // thrown error is logged and treated as a session that did not start.
                    if (OverlayClient.serviceVersion >= 6) {
                        IDrawerOverlayService service = client.overlayService;
                        if (service != null) {
                            try {
                                started = service.startSearchSession(sessionBytes, extras);
                            } catch (Throwable e) {
                                Log.e("DrawerOverlayClient", "Error starting session for search", e);
                                started = false;
                            }
                        } else {
                            started = false;
                        }
                    } else {
                        started = false;
                    }
                    // On success the tap count in device preferences is incremented and no in-app
                    // view is shown.
                    if (started) {
                        SharedPreferences devicePrefs = getContext()
                                .getSharedPreferences("projekt.launcher.device.prefs", 0);
                        devicePrefs.edit()
                                .putInt("key_hotseat_qsb_tap_count",
                                        devicePrefs.getInt("key_hotseat_qsb_tap_count", 0) + 1)
                                .apply();
                        return;
                    } else if (mFallbackSearchView == null) {
                        mFallbackSearchView = (FallbackAppsSearchView) launcher.getLayoutInflater()
                                .inflate(R.layout.all_apps_google_search_fallback, this, false);
                        mFallbackSearchView.initialize(this, mAdapter, mRecyclerView);
                        mFallbackSearchView
                                .setOnFocusChangeListener(new QsbFocusListener(this));
                        addView(mFallbackSearchView);
                    }
                    mFallbackSearchView.setVisibility(VISIBLE);
                    mFallbackSearchView.activate();
                    return;
                }
            }

            // The fallback path clears the click listener while the fallback view exists and gives
            // it the container; `resetSearchView` restores the listener.
            if (mFallbackSearchView == null) {
                setOnClickListener(null);
                mFallbackSearchView = (FallbackAppsSearchView) launcher.getLayoutInflater()
                        .inflate(R.layout.all_apps_google_search_fallback, this, false);
                mFallbackSearchView.appsView = mAllAppsContainer;
                mFallbackSearchView.initialize(this, mAdapter, mRecyclerView);
                addView(mFallbackSearchView);
            }
            mFallbackSearchView.activate();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Mirrors the registration made in `onAttachedToWindow`.
        ColorExtractor.getInstance(getContext()).listeners.remove(this);
        super.onDetachedFromWindow();
        // Also drops the connect listener in case Sesame never connected while attached.
        App.removeConnectListener(mConnectListener);
    }

    @Override
    public final void onExtractedColorsChanged(ColorExtractor extractor) {
        LauncherPrefs prefs = App.ServiceLocatorKt.getPrefsManager();
        int qsbColor = prefs.getQsbBackgroundColor();
        if (iconColor != qsbColor) {
            iconColor = qsbColor;
            cachedIcon = null;
            invalidate();
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        super.onSharedPreferenceChanged(prefs, key);
        // A null key becomes the empty string so the switch does not throw; no case matches it.
        switch (key != null ? key : "") {
            case "pref_enable_sesame_search":
                useSesameSearch = App.ServiceLocatorKt.getDefaultPrefs()
                        .getBoolean("pref_enable_sesame_search", false);
                onStateChanged();
                break;
            // Dropping the shadow bitmap makes `draw` rebuild it with the new style.
            case "qsb_new_style":
                mShadowBitmap = null;
                invalidate();
                break;
            case "pref_show_search_bar_original_g":
            case "pref_show_drawer_search_bar":
            case "pref_show_search_bar_colored_g":
            case "pref_use_fallback_search":
            case "pref_drawer_qsb_color_toggle":
            case "pref_drawer_qsb_color":
            case "pref_gicon_qsb_drawer_color":
                onStateChanged();
                break;
        }
    }

    @Override
    public final void prepareMeasure() {}

    @Override
    public final int computeAvailableWidth(int maxWidth) {
        // Width excludes the recycler's horizontal padding, e.g. 1080 - 32 - 32 = 1016; the
        // vertical bar layout measures against this view's own recycler, otherwise the container's
        // active one.
        int maxWidth2 = maxWidth;
        View rv;
        if (launcher.getDeviceProfile().isVerticalBarLayout()) {
            rv = mRecyclerView;
        } else {
            rv = launcher.appsView.getActiveRecyclerView();
        }
        maxWidth2 -= rv.getPaddingLeft();
        return maxWidth2 - rv.getPaddingRight();
    }

    @Override
    public final int getIconDivisor() {
        // Icon sizing is divided by the hotseat icon count from the device profile.
        return launcher.getDeviceProfile().inv.numHotseatIcons;
    }

    @Override
    public final void preDispatchKeyEvent(KeyEvent event) {}

    @Override
    public final void draw(Canvas canvas) {
        // The shadow bitmap is built lazily from the blur radius and key-offset dimensions and
        // cached until `qsb_new_style` changes.
        if (mShadowAlpha > 0) {
            if (mShadowBitmap == null) {
                mShadowBitmap = createIconBitmap(getResources().getDimension(R.dimen.hotseat_qsb_scroll_shadow_blur_radius),
                        getResources().getDimension(R.dimen.hotseat_qsb_scroll_key_shadow_offset), 0);
            }
            Paint paint = this.paint;
            // The shared paint carries the scroll alpha only for the shadow, then returns to fully
            // opaque before the superclass draws.
            paint.setAlpha(mShadowAlpha);
            drawIcon(mShadowBitmap, canvas);
            paint.setAlpha(255);
        }
        super.draw(canvas);
    }

    @Override
    public final void scheduleUpdate() {
        // The update is posted to the view's message queue instead of running inside the current
        // call.
        post(new DispatchRunnable(this, 10, this));
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Fills this view with the hotseat search content layout.
        View.inflate(getContext(), R.layout.qsb_hotseat_content, this);

        // The top margin grows by the platform status bar height when that resource is found (id
        // above 0); otherwise the app's own dimension is used.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        MarginLayoutParams margin = (MarginLayoutParams) getLayoutParams();
        margin.topMargin += getResources().getDimensionPixelSize(
                resourceId <= 0 ? R.dimen.status_bar_height : resourceId);
    }

    @Override
    public final void resetSearchView() {
        // Resetting to the default alpha hides the shadow.
        setShadowAlpha(DEFAULT_SHADOW_ALPHA);
        // Unless kept, the fallback view is deactivated and removed, and the click listener is
        // restored so the next tap builds a new one.
        if (!mKeepSearchView && mFallbackSearchView != null) {
            mFallbackSearchView.deactivate();
            setOnClickListener(AllAppsQsbLayout.this);
            removeView(mFallbackSearchView);
            mFallbackSearchView = null;
        }
    }

    public final void setShadowAlpha(int alpha) {
        // Values are clamped to 0..255 and only a real change invalidates, e.g. -20 becomes 0 and
        // causes no redraw when already 0.
        alpha = LauncherUtilsKt.clampInt(alpha, 0, 255);
        if (mShadowAlpha != alpha) {
            mShadowAlpha = alpha;
            invalidate();
        }
    }
}
