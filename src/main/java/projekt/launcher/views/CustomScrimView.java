/*
 * Draws the launcher scrim in layers: a blurred wallpaper behind the dock, a blurred wallpaper
 * behind the drawer, the base scrim from the superclass, a passive glow child and an optional
 * pre-rendered dock shadow on top. After attach, the first global layout renders the shadow bitmap
 * and then rebuilds both blur drawables from the wallpaper bitmap. Later dock or drawer preference
 * changes trigger the same rebuild. updateProgress turns scrim progress into drawer blur alpha,
 * glow progress and a clamped translation. onInsetsChanged supplies dockPadding and bottomInset,
 * which drawScrim uses to place the dock top.
 */
package projekt.launcher.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.android.launcher3.BadgeBitmapFactory;
import com.android.launcher3.BlurUtils;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.GraphicsUtils;
import com.android.launcher3.Hotseat;
import com.android.launcher3.Interpolators;
import com.android.launcher3.LauncherState;
import com.android.launcher3.LauncherUtilsKt;
import com.android.launcher3.LazyValue;
import kotlin.math.MathKt;
import com.android.launcher3.ScrimView;
import com.android.launcher3.ShadowRenderer;
import com.android.launcher3.SystemUtils;
import com.android.launcher3.WallpaperUtils;

import java.util.Objects;

import projekt.launcher.App;
import projekt.launcher.R;

/**
 * Scrim that draws the blurred dock and drawer backgrounds, the dock shadow and the passive glow.
 */
public final class CustomScrimView extends ScrimView {

    public static final int ZERO_INDEX = 0;

    /**
     * Holds the blurred dock background despite its name. It is replaced on every rebuild and
     * stays null until the first one, so drawScrim skips it until then.
     */
    public BlurDrawable dockShadow;
    public float scrimOffset;
    /**
     * Zero in vertical bar layout. Otherwise it is the hotseat bar size plus the bottom inset plus
     * scrimMargin, set by onInsetsChanged.
     */
    public float bottomInset;
    /**
     * Pre-rendered dock shadow, drawn along the top edge of the dock.
     */
    public Bitmap shadowBitmap;
    /**
     * Null when drawer blur is disabled at the last rebuild. Its alpha is driven both by
     * updateProgress and by setScrimAlpha.
     */
    public BlurDrawable drawerBlur;
    /**
     * Width of the wallpaper bitmap seen by the last rebuild, or 0 when there was none.
     */
    public int bitmapWidth;
    /** Wallpaper scroll progress, 0..1, that the blur backgrounds follow. */
    public float scrollProgress;
    /**
     * Scrim progress clipped so it is never above 0, used to slide the dock top in vertical bar
     * layout.
     */
    public float clampedTranslation;
    public final ShadowRenderer shadowRenderer = new ShadowRenderer();
    /**
     * Stays empty except in vertical bar layout, where it carries the hotseat rectangle widened by
     * the side insets.
     */
    public final Rect dockPadding = new Rect();
    public final Paint dockPaint;
    public final Paint drawerPaint;
    public final int scrimMargin;
    public final float shelfRadius;
    public final float scrimBlur;
    public final boolean dockShadowEnabled;
    /**
     * Resolves launcher.hotseat on the first getValue call instead of at construction.
     */
    public final LazyValue hotseatLazy;
    /**
     * Added as a child but kept invisible; drawScrim calls its draw directly so the glow is
     * painted inside the scrim pass.
     */
    public final PassiveGlowView glowView;

    public CustomScrimView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // DST_OVER makes anything drawn with these paints land behind pixels already on the
        // canvas.
        dockPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        dockPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));

        drawerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        drawerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));

        Resources res = getResources();
        scrimMargin = res.getDimensionPixelSize(R.dimen.all_apps_scrim_margin);
        shelfRadius = res.getDimension(R.dimen.shelf_surface_radius);
        scrimBlur = res.getDimension(R.dimen.all_apps_scrim_blur);
        // Read once here and not in the preference switch below, so toggling the dock shadow takes
        // effect only for a newly built view.
        dockShadowEnabled = launcherPrefs.prefs.getBoolean("pages_enable_dock_shadow", false);

        hotseatLazy = new LazyValue<>(() -> {
            int zeroIndex = ZERO_INDEX;
            return launcher.hotseat;
        });

        glowView = new PassiveGlowView(context, attrs);

        // Colors and progress are computed before the listener is registered, so no preference
        // callback sees unset scrim state.
        updateColors();
        updateProgress();
        addView(glowView);
        glowView.setVisibility(INVISIBLE);
        launcherPrefs.registerPrefsListener(this);
    }

    @Override
    public final void updateProgress() {
        super.updateProgress();
        final float progress = this.progress;
        // For example, progress 0.3 gives 0 and progress -0.2 gives -0.2.
        clampedTranslation = progress > 0 ? 0f : progress;
        if (drawerBlur != null) {
            // The arguments pair progress 0 with an alpha of 255 and progressEnd with alphaStart,
            // shaped by an interpolator restricted to the 0.5 to 1 range, then rounded to an int.
            int alpha = MathKt.roundToInt(LauncherUtilsKt.interpolateValue(
                    progress,
                    0,
                    progressEnd,
                    255f,
                    alphaStart,
                    Interpolators.rangeInterpolator(0.5f, 1f, Interpolators.DEFAULT_INTERPOLATOR)
            ));
            drawerBlur.setAlpha(alpha);
        }
        // The glow runs opposite to the scrim. The value is stored even while the glow is
        // disabled, so enabling it later starts from the current progress; only the redraw is
        // skipped.
        final float glowProgress = 1 - this.progress;
        if (glowView.animationProgress != glowProgress) {
            glowView.animationProgress = glowProgress;
            if (glowView.glowEnabled) {
                glowView.invalidate();
            }
        }
    }

    @Override
    public final void drawScrim(final Canvas canvas) {
        final float dockTop;

        // In vertical bar layout the dock top is measured up from the view bottom. For example,
        // height 1000, translation -50, bottomInset 0 and padding top 24 give 974.
        if (isVerticalBarLayout) {
            dockTop = getHeight() + clampedTranslation - bottomInset + dockPadding.top;
        } else {
            dockTop = scrimTop;
        }

        // The dock blur is hidden in the all-apps state and stretched shelfRadius below the view
        // bottom.
        if (dockShadow != null
                && hasDock
                && !Objects.equals(launcher.stateManager.state, LauncherState.ALL_APPS)) {
            dockShadow.updateBounds(0, dockTop, getWidth(), getHeight() + shelfRadius);
            dockShadow.draw(canvas);
        }

        if (drawerBlur != null
                && !Objects.equals(launcher.stateManager.state, LauncherState.ALL_APPS)) {
            drawerBlur.updateBounds(0, drawerTop, getWidth(), getHeight() + shelfRadius);
            drawerBlur.draw(canvas);
        }

        // Blur layers go first, then the base scrim, then the glow and the shadow on top.
        super.drawScrim(canvas);

        glowView.draw(canvas);

        if (dockShadowEnabled && hasDock) {
            int left = dockPadding.left;
            int right = dockPadding.right;
            float alphaWidth = getWidth() - right;
            // Side padding is nonzero only in vertical bar layout. There the shadow is drawn once,
            // then its last 5 rows are stretched from just below the bitmap down to the view
            // bottom. The rect edits must precede drawShadowPart, which reads them.
            if (left > 0 || right > 0) {
                shadowRenderer.drawShadow(shadowBitmap, canvas,
                        left - scrimBlur, dockTop - scrimBlur,
                        alphaWidth + scrimBlur);
                // Stretch the bottom rows of the shadow down to the bottom of the view
                int bottomRegionHeight = shadowBitmap.getHeight();
                ((Rect) shadowRenderer.srcRect).top = bottomRegionHeight - 5;
                ((Rect) shadowRenderer.srcRect).bottom = bottomRegionHeight;
                ((RectF) shadowRenderer.dstRect).top = dockTop - scrimBlur + bottomRegionHeight;
                ((RectF) shadowRenderer.dstRect).bottom = getHeight();
                shadowRenderer.drawShadowPart(
                        shadowBitmap, canvas,
                        left - scrimBlur, alphaWidth + scrimBlur);
            } else {
                shadowRenderer.drawShadow(shadowBitmap, canvas,
                        left - scrimBlur, dockTop - scrimBlur,
                        alphaWidth + scrimBlur);
            }
        }
    }

    /**
     * Does nothing while detached. Each run builds fresh drawables, so prior shader state is
     * discarded rather than updated.
     */
    public final void rebuildBlurDrawables() {
        if (!isAttachedToWindow()) {
            return;
        }

        final boolean dockBlurEnabled = App.ServiceLocatorKt.getDefaultPrefs()
                .getBoolean("pages_enable_dock_blur", false);
        final boolean wallpaperDark = WallpaperUtils.isWallpaperDark(launcher);
        // Dock blur needs the preference on, a wallpaper that is not dark and a non-tablet
        // profile.
        final boolean useDockBlur = dockBlurEnabled
                && !wallpaperDark
                && !LauncherUtilsKt.isTabletProfile();

        final boolean shouldUseBlurDrawer = LauncherUtilsKt.isDrawerBlurEnabled(launcher);

        final Bitmap bitmap = SystemUtils.getWallpaperBitmap(launcher);
        if (bitmap != null) {
            bitmapWidth = bitmap.getWidth();
        } else {
            bitmapWidth = 0;
        }

        // Dock blur
        final BlurDrawable dockShadow = new BlurDrawable();
        // The dock gets square corners in vertical bar layout.
        final float roundedRadiusDp = isVerticalBarLayout ? 0 : shelfRadius;
        dockShadow.setCornerRadii(new BlurDrawable.CornerRadii(
                roundedRadiusDp, roundedRadiusDp, 0, 0));
        dockShadow.setBounds(getLeft(), getTop(), getRight(), getBottom());
        // Null when dock blur is off or no wallpaper bitmap exists, in which case the shader is
        // cleared.
        final Bitmap dockBitmap = useDockBlur
                && bitmap != null
                ? BlurUtils.blurBitmap(
                bitmap,
                launcherPrefs.prefs.getInt("pages_dock_blur_strength", 50)
        )
                : null;
        if (!Objects.equals(dockShadow.bitmap, dockBitmap)) {
            dockShadow.bitmap = dockBitmap;
            dockShadow.paint.setShader(dockBitmap != null
                    ? new BitmapShader(dockBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                    : null);
        }

        // Dock solid color
        final int dockColor = launcherPrefs.prefs.getBoolean("pref_dock_background_color_toggle", false)
                ? launcherPrefs.prefs.getInt("pref_dock_background_color", 0xFFFFFFFF)
                : 0xFFFFFFFF;
        final int tintColor = dockColor != 0xFFFFFFFF ? dockColor : 0;
        if (dockShadow.tintColor != tintColor) {
            dockShadow.tintColor = tintColor;
            dockShadow.tintPaint.setColor(tintColor);
        }

        this.dockShadow = dockShadow;

        // Drawer blur
        BlurDrawable res = null;
        if (shouldUseBlurDrawer) {
            res = new BlurDrawable();
            res.setCornerRadii(new BlurDrawable.CornerRadii(
                    shelfRadius, shelfRadius, 0, 0));
            res.setBounds(getLeft(), getTop(), getRight(), getBottom());
            final Bitmap drawerBitmap = bitmap != null ? BlurUtils.blurBitmap(
                bitmap,
                launcherPrefs.prefs.getInt("pages_drawer_blur_strength", 50)
            ) : null;
            if (!Objects.equals(res.bitmap, drawerBitmap)) {
                res.bitmap = drawerBitmap;
                res.paint.setShader(drawerBitmap != null
                        ? new BitmapShader(drawerBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                        : null);
            }
            // Starts fully transparent until the next updateProgress or setScrimAlpha assigns a
            // real alpha.
            res.setAlpha(0);
        }

        this.drawerBlur = res;
        invalidate();
    }

    /**
     * The dock layers get the given alpha and the drawer blur gets its complement, so 200 leaves
     * the drawer blur at 55.
     */
    public final void setScrimAlpha(final int alpha) {
        dockPaint.setAlpha(alpha);
        if (drawerBlur != null) {
            drawerBlur.setAlpha(255 - alpha);
        }
        if (dockShadow != null) {
            dockShadow.setAlpha(alpha);
        }
        invalidate();
    }

    @Override
    public final void onInsetsChanged(final Rect insets) {
        super.onInsetsChanged(insets);
        final DeviceProfile deviceProfile = launcher.getDeviceProfile();
        // Vertical bar: the dock rectangle comes from the hotseat widened by the side insets, its
        // top replaced by the top inset and its bottom zeroed.
        if (deviceProfile.isVerticalBarLayout()) {
            dockPadding.set(deviceProfile.hotseatRect);
            dockPadding.bottom = 0;
            dockPadding.left += insets.left;
            dockPadding.top = insets.top;
            dockPadding.right += insets.right;
            bottomInset = 0;
        } else {
            dockPadding.setEmpty();
            // For example, a hotseat bar of 200, a bottom inset of 48 and a margin of 16 give 264.
            bottomInset = (float) (deviceProfile.hotseatBarSize + insets.bottom) + scrimMargin;
        }
        invalidate();
    }

    public final void setDrawerAlpha(final int alpha) {
        drawerPaint.setAlpha(alpha);
        ((Paint) shadowRenderer.paint).setAlpha(alpha);
        invalidate();
    }

    @Override
    public final void updateColors() {
        int drawerColor;
        final int drawerAlpha = launcherPrefs.getDrawerBackgroundOpacity();

        // A value of -1 or below means no opacity override. Otherwise a 0 to 100 value is scaled
        // to 0 to 255, so 40 becomes 102.
        if (drawerAlpha > -1) {
            final int opacity = MathKt.roundToInt(drawerAlpha * 2.55);
            drawerColor = GraphicsUtils.withAlpha(launcherPrefs.getDrawerBackgroundColor(), opacity);
        } else {
            drawerColor = launcherPrefs.getDrawerBackgroundColor();
        }

        scrimColor = drawerColor;
        // Alpha is read back from the final color, so an override replaces the stored color's own
        // alpha.
        scrimAlpha = Color.alpha(scrimColor);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Work waits for the first layout so dimensions and attachment are settled. The listener
        // removes itself, so it runs once per attach.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                final float outerRadius = shelfRadius + scrimBlur;

                final BadgeBitmapFactory.IconBuilderParams builderParams =
                        new BadgeBitmapFactory.IconBuilderParams(0);

                final float topRadius = isVerticalBarLayout ? 0 : shelfRadius;
                builderParams.topRadius = topRadius;
                builderParams.blurRadius = scrimBlur;

                // With shelfRadius 24 and scrimBlur 16, the outer radius is 40, the width 100 and
                // the height 50. The bounds below then span 16 to 84 on both axes, so only the
                // upper half of the rendered shape fits in the bitmap.
                final int width = MathKt.roundToInt(outerRadius) * 2 + 20;
                final int height = width / 2;

                final Bitmap bitmap = Bitmap.createBitmap(
                        width,
                        height,
                        Bitmap.Config.ARGB_8888
                );

                builderParams.bounds.set(
                        scrimBlur,
                        scrimBlur,
                        outerRadius * 2 + 20 - scrimBlur,
                        outerRadius * 2 + 20 - scrimBlur
                );
                builderParams.render(new Canvas(bitmap));

                shadowBitmap = bitmap;

                // Runs here rather than in onAttachedToWindow because the rebuild uses the view's
                // laid-out bounds.
                rebuildBlurDrawables();
            }
        });
    }

    @Override
    public final void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        // A null key is mapped to an empty string because switching on a null String throws. The
        // superclass still receives every key.
        switch (key != null ? key : "") {
            case "pages_enable_dock_blur":
            case "pages_enable_drawer_blur":
            case "pref_dock_background_color_toggle":
            case "pref_dock_background_color":
            case "pages_dock_blur_strength":
            case "pages_drawer_blur_strength":
                rebuildBlurDrawables();
                invalidate();
                break;
            case "pref_enable_custom_drawer_background":
            case "pref_custom_drawer_background_color":
            case "pref_drawer_opacity_level":
                updateColors();
                invalidate();
                break;
        }
        super.onSharedPreferenceChanged(sharedPreferences, key);
    }

    public final Hotseat getHotseat() {
        // The cast is unchecked; the lazy value is whatever launcher.hotseat held at first access.
        return (Hotseat) hotseatLazy.getValue();
    }

    @Override
    public final int getScrimColor(final int alpha) {
        // Replaces the alpha of scrimColor with the given one and keeps its RGB.
        return GraphicsUtils.withAlpha(scrimColor, alpha);
    }
}
