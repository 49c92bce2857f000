/*
 * Draws a glow that rises from the bottom of the view as animationProgress grows, colored by a
 * radial gradient built from preferences. A prerendered alpha strip forms the soft upper edge and
 * a solid rectangle fills the space below it, both painted with one shader paint. loadGlowSettings
 * runs at construction and on each listed preference change. updateShader needs the measured size,
 * so it runs from onMeasure and after reloads once a size is known.
 */
package projekt.launcher.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.android.launcher3.Launcher;
import androidx.core.graphics.ColorUtils;
import com.android.launcher3.Insettable;
import com.android.launcher3.LauncherPrefs;
import com.android.launcher3.Interpolators;
import com.android.launcher3.Utilities;
import com.android.launcher3.LauncherUtilsKt;
import projekt.launcher.R;

import projekt.launcher.App;

public class PassiveGlowView extends View implements
        Insettable,
        SharedPreferences.OnSharedPreferenceChangeListener
{
    // Color gradient properties
    public boolean glowEnabled;
    /**
     * glowColor is composited over both of these in updateShader.
     */
    public int glowColor;
    public int topGlowColor;
    public int bottomGlowColor;

    // Drawing properties
    public final Bitmap glowBitmap;
    public final Paint paint = new Paint();
    public int width;
    public int height;

    // Animation properties
    public float animationProgress;
    /**
     * Alpha at animationProgress 0: 0 in the vertical bar layout, otherwise 100 of 255.
     */
    public final float minAlpha;
    public final boolean reverseGradient;
    public final RectF topRect = new RectF();
    public final RectF bottomRect = new RectF();
    public final int glowHeight;
    public float overflowScale;
    public final AccelerateInterpolator interpolator = new AccelerateInterpolator();

    public PassiveGlowView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        Launcher appState = Launcher.getLauncher(context);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Before Android P the gradient's middle stop takes the top color, and onDraw slows the
        // rise to 85%.
        reverseGradient = !Utilities.ATLEAST_P;
        glowHeight = LauncherUtilsKt.dpToPx(500f, dm);
        int bitmapWidth = LauncherUtilsKt.dpToPx(2f, dm);
        // ALPHA_8 keeps only alpha, so the gradient leaves an alpha ramp reaching 242 at 80% of
        // the height and full opacity at the bottom; onDraw colors it with the paint's shader.
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, glowHeight, Bitmap.Config.ALPHA_8);
        Paint bitmapPaint = new Paint(Paint.DITHER_FLAG);
        bitmapPaint.setShader(
                new LinearGradient(0, 0, 0, (float) bitmap.getHeight(),
                        new int[] { 16777215, ColorUtils.setAlphaComponent(-1, 242), -1 },
                        new float[] { 0.0f, 0.8f, 1.0f },
                        Shader.TileMode.CLAMP
                )
        );
        new Canvas(bitmap).drawRect(0f, 0f, (float) bitmap.getWidth(), (float) bitmap.getHeight(),
                bitmapPaint);
        glowBitmap = bitmap;

        minAlpha = appState.getDeviceProfile().isVerticalBarLayout() ? 0f : 100f;
        loadGlowSettings();
        App.ServiceLocatorKt.getPrefsManager().registerPrefsListener(this);
    }

    /**
     * Load settings
     */
    public final void loadGlowSettings() {
        LauncherPrefs prefsManager = App.ServiceLocatorKt.getPrefsManager();
        // A gradient glow opacity of -1 turns drawing off in onDraw.
        glowEnabled = prefsManager.getGradientGlowOpacity() > -1;
        int source = getResources().getInteger(R.integer.passive_glow_alpha);
        int bOpacity = prefsManager.getDrawerBackgroundOpacity();
        SharedPreferences prefs = prefsManager.prefs;
        // Custom colors apply only while the custom gradient switch is on, otherwise -1. Either
        // way the alpha is replaced with the passive_glow_alpha resource.
        bottomGlowColor = ColorUtils.setAlphaComponent(
                prefs.getBoolean("pref_enable_custom_gradient_glow", false)
                        ? prefs.getInt("pref_enable_custom_gradient_bottom_glow_color", -1)
                        : -1,
                source
        );
        topGlowColor = ColorUtils.setAlphaComponent(
                prefs.getBoolean("pref_enable_custom_gradient_glow", false)
                        ? prefs.getInt("pref_enable_custom_gradient_top_glow_color", -1)
                        : -1,
                source
        );
        // With the switch on, a stored overflow percent becomes a scale, e.g. 150 gives 1.5. A
        // stored -1 or a switch that is off gives 1.
        float i = (prefs.getBoolean("pref_enable_custom_gradient_glow", false)
                ? prefs.getInt("pref_glow_overflow", 100)
                : -1) != -1
                ? ((prefs.getBoolean("pref_enable_custom_gradient_glow", false)
                ? prefs.getInt("pref_glow_overflow", 100)
                : -1) / 100f)
                : 1f;
        overflowScale = i;
        // A drawer opacity percent maps to 0–255, e.g. 40 gives 102. If it is -1 and glow is on,
        // the color is made fully transparent. If glow is also off, glowColor keeps its previous
        // value.
        if (bOpacity > -1) {
            glowColor = ColorUtils.setAlphaComponent(
                    prefsManager.getDrawerBackgroundColor(),
                    (int) (bOpacity * 2.55)
            );
        } else if (glowEnabled) {
            glowColor = ColorUtils.setAlphaComponent(glowColor, 0);
        }
    }

    /**
     * Dynamically update the View Shader according to View size, settings and color
     */
    public final void updateShader() {
        int bottomColorFinal = ColorUtils.compositeColors(glowColor, bottomGlowColor);
        int topColorFinal = ColorUtils.compositeColors(glowColor, topGlowColor);
        // The centre lies 5% of the height below the bottom edge. For a 1080×2000 view the radius
        // is 2100 and the middle stop is 100/2100, exactly at the bottom edge.
        float radius = Math.max(height, width) * 1.05f;
        radius = (radius - height) / radius;
        RadialGradient shader = new RadialGradient(
                width * 0.5f,
                height * 1.05f,
                Math.max(height, width) * 1.05f,
                new int[]{bottomColorFinal, reverseGradient ? topColorFinal : bottomColorFinal, topColorFinal},
                new float[]{0f, radius, 1f},
                Shader.TileMode.CLAMP);
        paint.setShader(shader);
    }

    @Override
    public final void setInsets(Rect rect) {}

    @Override
    public final void onDraw(Canvas canvas) {
        if (!glowEnabled) {
            return;
        }

        float min = 0.29f * overflowScale;
        float interpolatedViewAnimationProgress = LauncherUtilsKt.interpolateValue(
                animationProgress * (reverseGradient ? 0.85f : 1f), 0f, 1f, min, 1f, Interpolators.DEFAULT_INTERPOLATOR);
        // With interpolated value p, the strip top is height·(1−p) − glowHeight·p. For height
        // 2000, glowHeight 1500 and p 0.5, the strip spans 250–1750 and the rectangle 1750–2000.
        // At p 1 the rectangle covers the whole view.
        float viewTopOffset = (height * (1.0f - interpolatedViewAnimationProgress))
                - (glowHeight * interpolatedViewAnimationProgress);
        // The default AccelerateInterpolator squares progress. With minAlpha 100, progress 0.5
        // gives 0.25·155 + 100, truncated to 138.
        paint.setAlpha(
                (int) ((interpolator.getInterpolation(animationProgress)
                        * (255f - minAlpha)) + minAlpha)
        );
        // This local shadows the height field, which is read below as this.height. Flooring gives
        // the strip and the rectangle one shared whole-pixel edge.
        float height = (float) Math.floor((double) (glowHeight + viewTopOffset));
        topRect.set(0f, viewTopOffset, (float) width, height);
        bottomRect.set(0f, height, (float) width, (float) this.height);
        canvas.drawBitmap(glowBitmap, (Rect) null, topRect, paint);
        canvas.drawRect(bottomRect, paint);
    }

    /** Get the width and height of the view once it has been measured and update shader with it */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // RadialGradient rejects a zero radius, so the shader waits for a nonzero size.
        if ((width + height) > 0) {
            updateShader();
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs,
                                                String key) {
        // Switching on a null String throws NullPointerException, so a null key becomes an empty
        // string that matches no case.
        switch (key != null ? key : "") {
            case "pref_enable_custom_drawer_background":
            case "pref_drawer_opacity_level":
            case "pref_enable_custom_gradient_glow":
            case "pref_glow_opacity":
            case "pref_enable_custom_gradient_top_glow_color":
            case "pref_enable_custom_gradient_bottom_glow_color":
            case "pref_custom_drawer_background_color":
            case "pref_glow_overflow":
                loadGlowSettings();
                if ((width + height) > 0) {
                    updateShader();
                }
                invalidate();
        }
    }
}
