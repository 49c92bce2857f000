/*
 * Draws the search bar in the hotseat and picks its logo, tint and background color from
 * preferences, the theme, and whether Sesame search is enabled and connected. A tap opens Sesame
 * search if that is on; otherwise it tries an overlay search session and falls back to a broadcast
 * to the search app. While search opens, the whole drag layer fades out and slides up. The window
 * focus and visibility callbacks share the awaitingFocusReturn and pendingFadeIn flags to bring it
 * back. Preference changes and Sesame connection events rerun onStateChanged so the bar redraws.
 */
package projekt.launcher.views.qsb;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.android.launcher3.IDrawerOverlayService;
import androidx.core.content.res.ResourcesCompat;
import com.android.launcher3.GestureActionLauncher;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherUtilsKt;
import com.android.launcher3.OverlayClient;
import com.android.launcher3.QsbRequest;
import androidx.core.content.ContextCompat;
import com.android.launcher3.SearchBarView;
import com.android.launcher3.SearchResultReceiver;
import com.android.launcher3.ThemeHelper;
import com.android.launcher3.ThemeUtils;
import kotlin.NoWhenBranchMatchedException;
import com.android.launcher3.compat.LauncherAppsCompat;
import com.android.launcher3.dragndrop.DragLayer;

import ninja.sesame.lib.bridge.v1.SesameFrontend;
import ninja.sesame.lib.bridge.v1.SesameInitOnComplete;

import projekt.launcher.App;
import projekt.launcher.R;

public class HotseatQsbWidget extends SearchBarView {

    public static final int DEFAULT_VALUE = 0;
    /**
     * When true, prepareMeasure leaves the layout bottom margin untouched.
     */
    public boolean skipBottomMargin;
    public boolean useSesameSearch;
    /**
     * Set when a search session starts while this window still has focus, so the next focus loss
     * triggers the fade-out.
     */
    public boolean awaitingFocusReturn;
    /**
     * True while the drag layer is faded out and must be restored when focus returns or window
     * visibility changes.
     */
    public boolean pendingFadeIn;
    /**
     * Current fade animation. Its own end listener resets it to null, so it is non-null only while
     * a fade is running.
     */
    public AnimatorSet fadeAnimatorSet;

    /**
     * Fires once per registration: both callbacks remove it from App's listeners, and
     * onDetachedFromWindow removes it too. On connect it reads the Sesame preference and redraws
     * the bar. On disconnect it turns Sesame search off without a redraw.
     */
    public final SesameInitOnComplete connectionListener = new SesameInitOnComplete() {
        @Override
        public void onConnect() {
            useSesameSearch = App.ServiceLocatorKt.getDefaultPrefs()
                    .getBoolean("pref_enable_sesame_workspace_search", false);
            onStateChanged();
            App.removeConnectListener(connectionListener);
        }

        @Override
        public void onDisconnect() {
            useSesameSearch = false;
            App.removeConnectListener(connectionListener);
        }
    };

    public HotseatQsbWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // If the bridge is already connected, the preference is read now; otherwise the listener
        // defers that read until connection.
        if (!SesameFrontend.isConnected()) {
            App.connectListeners.add(connectionListener);
        } else {
            useSesameSearch = App.ServiceLocatorKt.getDefaultPrefs()
                    .getBoolean("pref_enable_sesame_workspace_search", false);
        }
        setOnClickListener(this);
        // Registers for the preference changes handled in onSharedPreferenceChanged.
        App.ServiceLocatorKt.getPrefsManager().registerPrefsListener(this);
    }

    @Override
    public void prepareMeasure() {
        // Recomputes the bottom margin from the drag layer insets on every measure pass.
        if (!skipBottomMargin) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
            lp.bottomMargin = HotseatQsbWidget.computeBottomMargin(this.launcher, this.launcher.dragLayer.insets);
        }
    }

    @Override
    public int computeAvailableWidth(int widthMeasureSize) {
        var contentView = this.launcher.hotseat.getContents();
        return widthMeasureSize
                - contentView.getPaddingLeft()
                - contentView.getPaddingRight();
    }

    /**
     * Adds the hardware-key margin dimen when there is no bottom inset, otherwise the inset
     * itself; for example, an inset of 48 px gives the base margin plus 48.
     */
    public static int computeBottomMargin(Launcher launcher, Rect insets) {
        var resources = launcher.getResources();
        var bottomMargin = resources.getDimensionPixelSize(R.dimen.qsb_hotseat_bottom_margin);
        if (insets.bottom == 0) {
            return bottomMargin + resources.getDimensionPixelSize(R.dimen.qsb_hotseat_bottom_margin_hw);
        }
        return bottomMargin + insets.bottom;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        App.removeConnectListener(connectionListener);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Inflates the bar contents before onStateChanged, which needs g_icon and mic_icon to
        // exist.
        inflate(getContext(), R.layout.qsb_hotseat_content, this);
        onStateChanged();
    }

    @Override
    public final void onStateChanged() {
        var prefs = App.ServiceLocatorKt.getPrefsManager();
        var resources = getResources();
        var g = (ImageView) findViewById(R.id.g_icon);
        var mic = (ImageView) findViewById(R.id.mic_icon);
        SharedPreferences sharedPrefs = prefs.prefs;

        // Three tiers: a colored bar comes first, then the original-G preference, else monochrome.
        // Each tier has a Sesame variant used when Sesame search is on.
        var googleRes = prefs.shouldShowColoredSearchBar() ? useSesameSearch ?
                R.drawable.ic_qsb_sesame_colored : R.drawable.ic_qsb_google_colored :
                sharedPrefs.getBoolean("pref_show_search_bar_original_g", false) ? useSesameSearch ?
                        R.drawable.ic_qsb_sesame_original : R.drawable.ic_qsb_google_original :
                        useSesameSearch ? R.drawable.ic_qsb_sesame_monochrome :
                                R.drawable.ic_qsb_google_monochrome;
        var icon = ResourcesCompat.getDrawable(resources, googleRes, getContext().getTheme());
        g.setImageDrawable(icon);

        // The mic keeps its layout drawable when no assistant icon is available.
        var assistant = getAssistantIcon();
        if (assistant != null) {
            mic.setImageDrawable(assistant);
        }

        var context = prefs.context;
        // -1 marks "no tint". The custom color toggle takes the stored logo color; otherwise a
        // colored bar uses the accent color.
        int color = sharedPrefs.getBoolean("pref_workspace_qsb_color_toggle", false)
                ? sharedPrefs.getInt("pref_gicon_qsb_color", -1)
                : prefs.shouldShowColoredSearchBar() ? ThemeUtils.getAccentColor(context) : -1;
        // With no tint source and no original G, the logo follows the theme's primary text color;
        // for example, all three toggles off gives textColorPrimary. With the original G and no
        // color, the tint is cleared so the logo's own colors show.
        if (color == -1 && !sharedPrefs.getBoolean("pref_show_search_bar_original_g", false)) {
            color = ThemeUtils.resolveAttrColor(android.R.attr.textColorPrimary, getContext());
        }
        if (color != -1) {
            g.setColorFilter(color);
            mic.setColorFilter(color);
        } else {
            g.setColorFilter(null);
            mic.setColorFilter(null);
        }
        int backgroundColor;
        // Theme ordinals 0 to 3 map to the default, dark, black and transparent backgrounds; any
        // other ordinal throws.
        int themeIndex = LauncherUtilsKt.ordinal(ThemeHelper.getThemeId(context));
        if (themeIndex != 0) {
            if (themeIndex != 1) {
                if (themeIndex != 2) {
                    if (themeIndex == 3) {
                        backgroundColor = R.color.qsb_background_hotseat_transparent;
                    } else {
                        throw new NoWhenBranchMatchedException();
                    }
                } else {
                    backgroundColor = R.color.qsb_background_hotseat_black;
                }
            } else {
                backgroundColor = R.color.qsb_background_hotseat_dark;
            }
        } else {
            backgroundColor = R.color.qsb_background_hotseat_default;
        }
        int color2 = ContextCompat.getColor(context, backgroundColor);
        // The custom color toggle also replaces the theme background with the stored bar color,
        // falling back to the theme color if none is stored.
        if (sharedPrefs.getBoolean("pref_workspace_qsb_color_toggle", false)) {
            color2 = sharedPrefs.getInt("pref_workspace_qsb_color", color2);
        }
        // Only a changed color clears cachedIcon and invalidates, so repeat calls with the same
        // color cause no redraw.
        if (iconColor != color2) {
            iconColor = color2;
            cachedIcon = null;
            invalidate();
        }
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        // Super handles the click first; only taps on the bar itself start a search.
        if (view != this) return;

        if (useSesameSearch) {
            GestureActionLauncher.openSesameSearch();
        } else {
            Context context = getContext();
            QsbRequest req = new QsbRequest(this, false);
            OverlayClient client = launcher.launcherDelegate.client;
            byte[] payload = req.toByteArray();
            Bundle extras = req.extras;
            // Stays false when the service version is below 6, the overlay is not bound, or the
            // call throws; false selects the broadcast path below.
            boolean started = false;
            // Search sessions are only supported by overlay service version 6 and newer
            if (OverlayClient.serviceVersion >= 6) {
                IDrawerOverlayService overlay = client.overlayService;
                if (overlay != null) {
                    try {
                        started = overlay.startSearchSession(payload, extras);
                    } catch (Throwable e) {
                        Log.e("DrawerOverlayClient", "Error starting session for search", e);
                        started = false;
                    }
                }
            }
            if (started) {
                SharedPreferences prefs = context.getSharedPreferences("projekt.launcher.device.prefs", Context.MODE_PRIVATE);
                // Counts successful session starts in the device prefs.
                int count = prefs.getInt("key_hotseat_qsb_tap_count", 0);
                prefs.edit().putInt("key_hotseat_qsb_tap_count", count + 1).apply();

                // If focus is still here, the fade waits for onWindowFocusChanged to report the
                // loss; otherwise it fades now.
                if (hasWindowFocus()) {
                    awaitingFocusReturn = true;
                } else {
                    awaitingFocusReturn = false;
                    pendingFadeIn = true;
                    animateBarFade(true, true);
                }
            } else {
                int[] pos = new int[2];
                getLocationInWindow(pos);

                // Bounds of the bar in window coordinates, inset by the left and top padding, sent
                // so the receiver can animate from the bar's position.
                Rect sourceBounds = new Rect(0, 0, getWidth(), getHeight());
                sourceBounds.offset(pos[0], pos[1]);
                sourceBounds.inset(getPaddingLeft(), getPaddingTop());

                View g = findViewById(R.id.g_icon);
                View mic = micIconView;

                Intent searchIntent = new Intent("com.google.nexuslauncher.FAST_TEXT_SEARCH");
                searchIntent.setSourceBounds(sourceBounds);
                // A hidden mic is reported with zero alpha.
                if (mic.getVisibility() != View.VISIBLE) {
                    searchIntent.putExtra("source_mic_alpha", 0f);
                }

                // Ordered broadcast whose final result goes to a SearchResultReceiver for this
                // bar.
                context.sendOrderedBroadcast(
                        searchIntent
                                .putExtra("source_round_left", true)
                                .putExtra("source_round_right", true)
                                .putExtra("source_logo_offset", QsbRequest.computeOffsetBounds(g, sourceBounds))
                                .putExtra("source_mic_offset", QsbRequest.computeOffsetBounds(mic, sourceBounds))
                                .putExtra("use_fade_animation", true)
                                .setPackage("com.google.android.googlequicksearchbox")
                                .addFlags(0x50000000),
                        null,
                        new SearchResultReceiver(this),
                        null, 0, null, null
                );
            }
        }

    }

    /**
     * Opens the search activity if one resolves. Otherwise it opens the web search page in a
     * browser; if nothing handles that either, it shows the search app's details only when that
     * package is installed, else does nothing.
     */
    public final void launchSearch() {
        Intent intent = new Intent("com.google.android.apps.searchlite.WIDGET_ACTION")
                .setComponent(ComponentName.unflattenFromString("com.google.android.apps.searchlite/.ui.SearchActivity"))
                .setFlags(0x10008000)
                .putExtra("showKeyboard", true)
                .putExtra("contentType", 12);
        var context = getContext();
        PackageManager pm = context.getPackageManager();
        if (pm.queryIntentActivities(intent, 0).isEmpty()) {
            try {
                getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://google.com")));
                awaitingFocusReturn = false;
                pendingFadeIn = true;
                animateBarFade(true, true);
            } catch (android.content.ActivityNotFoundException err) {
                try {
                    getContext().getPackageManager().getPackageInfo("com.google.android.googlequicksearchbox", 0);
                    LauncherAppsCompat.getInstance(getContext()).showAppDetailsForProfile(new ComponentName("com.google.android.googlequicksearchbox", ".SearchActivity"), android.os.Process.myUserHandle());
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }
        } else {
            awaitingFocusReturn = false;
            pendingFadeIn = true;
            animateBarFade(true, true);

            // With animate true the set is still running, so this listener attaches before it ends
            // and the activity starts after the 200 ms fade.
            fadeAnimatorSet.addListener(new StartIntentOnAnimationEnd(context, intent));
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        super.onSharedPreferenceChanged(prefs, key);
        // A null key, as sent when preferences are cleared, is ignored.
        if (key == null) return;

        // Any of the listed keys redraws the bar; other keys reach only super.
        switch (key) {
            case "pref_enable_sesame_workspace_search":
                useSesameSearch = App.ServiceLocatorKt.getDefaultPrefs()
                        .getBoolean("pref_enable_sesame_workspace_search", false);
                // falls through to refresh the bar
            case "pref_workspace_qsb_color_toggle":
            case "pref_show_search_bar_original_g":
            case "pref_show_search_bar_colored_g":
            case "pref_workspace_qsb_color":
            case "pref_gicon_qsb_color":
                onStateChanged();
                break;
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus was lost after a session started, so fade out and remember to restore.
        if (!hasFocus && awaitingFocusReturn) {
            awaitingFocusReturn = false;

            pendingFadeIn = true;
            animateBarFade(true, true);
        } else if (hasFocus) {
            awaitingFocusReturn = false;

            if (pendingFadeIn) {
                pendingFadeIn = false;
                animateBarFade(false, true);
            }
        }
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Any visibility change drops a pending focus wait and snaps the drag layer back without
        // animation.
        awaitingFocusReturn = false;

        if (pendingFadeIn) {
            pendingFadeIn = false;
            animateBarFade(false, false);
        }
    }

    public final void animateBarFade(boolean hide, boolean animate) {
        // Cancelling the old set fires its end listener while the field still points to it, which
        // nulls the field just before the new set replaces it.
        if (fadeAnimatorSet != null) {
            fadeAnimatorSet.cancel();
        }
        fadeAnimatorSet = new AnimatorSet();
        fadeAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                // Keeps an older set from clearing the field after a newer set was assigned.
                if (animation == fadeAnimatorSet) {
                    fadeAnimatorSet = null;
                }
            }
        });

        Animator alpha;
        Animator move;
        DragLayer dragLayer = this.launcher.dragLayer;
        if (hide) {
            alpha = ObjectAnimator.ofFloat(dragLayer, View.ALPHA, 0f);
            fadeAnimatorSet.play(alpha);

            // Slides up by half the hotseat height using integer division; for example, a 301 px
            // hotseat moves -150 px.
            move = ObjectAnimator.ofFloat(dragLayer, View.TRANSLATION_Y, -this.launcher.hotseat.getHeight() / 2);
            move.setInterpolator(new AccelerateInterpolator());
        } else {
            alpha = ObjectAnimator.ofFloat(dragLayer, View.ALPHA, 1f);
            fadeAnimatorSet.play(alpha);

            move = ObjectAnimator.ofFloat(dragLayer, View.TRANSLATION_Y, 0f);
            move.setInterpolator(new DecelerateInterpolator());
        }
        fadeAnimatorSet.play(move);


        fadeAnimatorSet.setDuration(200);
        fadeAnimatorSet.start();
        // end() jumps to the final alpha and position at once, and the end listener then sets
        // fadeAnimatorSet to null.
        if (!animate) {
            fadeAnimatorSet.end();
        }
    }

    @Override
    public final int getIconDivisor() {
        return this.launcher.getDeviceProfile().inv.numHotseatIcons;
    }
}
