package com.android.launcher3;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.WindowInsets;

import androidx.core.graphics.ColorUtils;

import projekt.launcher.App;

/**
 * The drawer's background behind it: a rect in the drawer colour from the drawer's top down, fully
 * opaque (the colour's own alpha) when open and clear at home.
 */
public class ScrimView extends InvalidatingView implements Insettable, SharedPreferences.OnSharedPreferenceChangeListener {
    public final Launcher launcher;
    public final LauncherPrefs launcherPrefs;
    public final boolean isVerticalBarLayout;
    public boolean hasDock;
    /** The drawer colour, with the opacity of the settings. */
    public int scrimColor;
    /** The drawer's progress: 0 open, 1 at home. */
    public float progress = 1f;
    /** The progress at which the scrim has faded to alphaStart. */
    public float progressEnd = 1f;
    public float alphaStart = 0f;
    /** Top of the drawer's background and of the dock's, which rise with the drawer. */
    public float drawerTop;
    public float scrimTop;
    public final Rect insets = new Rect();
    private final Paint paint = new Paint();

    public ScrimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        launcher = Launcher.getLauncher(context);
        launcherPrefs = App.ServiceLocatorKt.getPrefsManager();
        isVerticalBarLayout = launcher.getDeviceProfile().isVerticalBarLayout();
        hasDock = launcherPrefs.shouldEnableDock();
    }

    @Override
    public void onScrimChanged() {
        progress = scrimAlpha;
        updateProgress();
    }

    /** Places the drawer's and the dock's backgrounds for the progress. */
    public void updateProgress() {
        drawerTop = progress * launcher.getDeviceProfile().allAppsTop + scrimOffset;
        scrimTop = drawerTop - launcher.getDeviceProfile().hotseatBarSize - insets.bottom;
    }

    /** The scrim colour at the given alpha. */
    public int getScrimColor(int alpha) {
        return ColorUtils.setAlphaComponent(scrimColor, alpha);
    }

    /** Reads the drawer colour and opacity of the settings. */
    public void updateColors() {
        scrimColor = launcherPrefs.getDrawerBackgroundColor();
    }

    /** Draws the drawer's background, fading from the colour's alpha when open to alphaStart at progressEnd. */
    public void drawScrim(Canvas canvas) {
        float fraction = LauncherUtilsKt.clampFloat(progress / progressEnd, 0f, 1f);
        int maxAlpha = Color.alpha(scrimColor);
        int alpha = Math.round(maxAlpha + (alphaStart - maxAlpha) * fraction);
        if (alpha > 0) {
            paint.setColor(getScrimColor(alpha));
            canvas.drawRect(0, drawerTop, getWidth(), getHeight(), paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawScrim(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateProgress();
    }

    /** Takes the system bars' insets into the dock's place. */
    public void onInsetsChanged(Rect insets) {
        this.insets.set(insets);
        updateProgress();
    }

    @Override
    public void setInsets(Rect insets) {
        onInsetsChanged(insets);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets windowInsets) {
        setInsets(new Rect(windowInsets.getSystemWindowInsetLeft(), windowInsets.getSystemWindowInsetTop(),
                windowInsets.getSystemWindowInsetRight(), windowInsets.getSystemWindowInsetBottom()));
        return super.onApplyWindowInsets(windowInsets);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onInsetsChanged(insets);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("pages_enable_dock".equals(key)) {
            hasDock = launcherPrefs.shouldEnableDock();
            invalidate();
        }
    }
}
