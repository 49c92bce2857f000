/*
 * Draws notification badges on launcher icons, either as a plain dot or as a dot with a count. The
 * constructor calls loadSettings, which reads from shared preferences the badge style, corner
 * placement, size scale and optional custom color, and resets any unsupported stored values. It
 * also builds the badge bitmap ahead of time and passes a TaggedCallback to the secondary-font
 * loader. draw reads these cached fields instead of reading preferences on each call.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import androidx.core.graphics.ColorUtils;

import projekt.launcher.App;

public final class BadgeRenderer {
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Icon size from which the badge size and offset are derived.
     */
    public final int iconSize;
    public final Context context;

    // 1 = top right, 2 = top left, 3 = bottom right, 4 = bottom left
    public int placement;
    /**
     * Badge diameter; draw places the badge center half of this inside the chosen icon corner.
     */
    public float dotSize;
    /**
     * Negative half of the badge bitmap height, so the bitmap is drawn centered on the translated
     * origin.
     */
    public float iconOffset;
    public float radius;
    public int dotOffset;
    /**
     * draw places the count's baseline at half of this value below the badge center.
     */
    public int textHeight;
    public Bitmap badgeBitmap;
    // -1 when no custom badge color is set
    public int customColor;
    public boolean showsText;
    private static final String TAG = "BadgeRenderer";

    /**
     * Settings load right away, and no listener is passed on to the font callback.
     */
    public BadgeRenderer(int size, Context context) {
        this.context = context;
        iconSize = size;
        textPaint.setTextAlign(Paint.Align.CENTER);
        loadSettings(null);
    }

    /**
     * Loads settings for badges.
     */
    public final void loadSettings(final DispatchingListener dispatchingListener) {
        LauncherPrefs prefsManager = App.ServiceLocatorKt.getPrefsManager();
        SharedPreferences prefs = prefsManager.prefs;

        // 1 = dot, 2 = text; unsupported values are reset to the default
        String styleValue = prefs.getString("pref_icon_badging_style", "dot");
        int style;
        if (styleValue.equals("dot")) {
            style = 1;
        } else if (styleValue.equals("text")) {
            style = 2;
        } else {
            // For an unknown value, the stored key is deleted with a synchronous commit so later
            // reads get the default, and this call falls back to the dot style.
            Log.e("Prefs", "Notification badge style " + styleValue + " not supported");
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove("pref_icon_badging_style");
            editor.commit();
            style = 1;
        }
        showsText = style == 2;

        String placementValue = prefs.getString("pref_icon_badging_placement", "top_right");
        int newPlacement;
        switch (placementValue) {
            case "bottom_right":
                newPlacement = 3;
                break;
            case "top_left":
                newPlacement = 2;
                break;
            case "bottom_left":
                newPlacement = 4;
                break;
            case "top_right":
                newPlacement = 1;
                break;
            default:
                Log.e("Prefs", "Notification badge placement " + placementValue + " not supported");
                SharedPreferences.Editor editor = prefs.edit();
                editor.remove("pref_icon_badging_placement");
                editor.commit();
                newPlacement = 1;
                break;
        }
        placement = newPlacement;

        // Text badges are larger than dots so they can fit a count: 38% of the icon size versus
        // 30%.
        float badgeSize = showsText ? 0.38f : 0.3f;
        // Example: icon size 100, dot style, custom size on at 150 gives 100 * 0.3 * 1.5 = 45.
        // With the toggle off, the factor is 1 whatever size is stored.
        dotSize = iconSize * badgeSize * (prefs.getBoolean("pref_enable_custom_notification_dot_size", false) ? (prefs.getInt("pref_notification_dot_size", 100) / 100f) : 1);
        // The offset uses the same factor: 100 * 0.02 * 1.5 rounds to 3.
        dotOffset = Math.round(iconSize * 0.02f * (prefs.getBoolean("pref_enable_custom_notification_dot_size", false) ? (prefs.getInt("pref_notification_dot_size", 100) / 100f) : 1));

        int size = Math.round(dotSize);
        BadgeBitmapFactory.IconBuilderParams params = new BadgeBitmapFactory.IconBuilderParams(0);
        // Stroke and shadow scale with the rounded size: 45 gives 1.40625 and 2.8125.
        params.strokeWidth = 1.0f * size / 32;
        params.shadowRadius = 1.0f * size / 16;
        badgeBitmap = params.createBitmap((float) size / 2, size, size);
        iconOffset = -badgeBitmap.getHeight() * 0.5f;
        radius = params.dotRadius;
        // The stored color is used only when the toggle is on; otherwise -1 tells draw to keep the
        // caller's color.
        customColor = prefs.getBoolean("pref_notification_badge_color_toggle", false) ? prefs.getInt("pref_notification_badge_color", -1) : -1;

        // Font loading finishes through TaggedCallback, which receives this renderer, the rounded
        // size and the caller's listener.
        FontManager.loadSecondaryFontCached(context, new TaggedCallback(this, size, dispatchingListener));
    }

    /**
     * Nothing is drawn when iconBounds or adjust is null. A null badgeInfo still draws the dot but
     * no count.
     */
    public final void draw(Canvas canvas, int color, BadgeInfo badgeInfo, Rect iconBounds, float scale, Point adjust) {
        if (iconBounds == null || adjust == null) {
            Log.e(TAG, "Invalid null argument(s) passed in call to draw.");
            return;
        }
        if (customColor != -1) {
            color = customColor;
        }
        // Alpha is forced to opaque, so the luminance test and the fill ignore any transparency in
        // the source color.
        int bgColor = ColorUtils.setAlphaComponent(color, 0xff);
        double luminance = ColorUtils.calculateLuminance(bgColor);
        if (luminance < 0.5) {
            // draw light text
            textPaint.setColor(Color.WHITE);
        } else {
            // draw dark text
            textPaint.setColor(Color.BLACK);
        }
        // Saved so that the restore at the end undoes the translate and scale.
        canvas.save();
        // place at provided anchor point
        float x = (placement != 2 && placement != 4) ? iconBounds.right - dotSize / 2 : iconBounds.left + dotSize / 2;
        float y = (placement != 4 && placement != 3) ? iconBounds.top + dotSize / 2 : iconBounds.bottom - dotSize / 2;

        // translate, then scale
        canvas.translate(x + Math.min(dotOffset, adjust.x),
                y - Math.min(dotOffset, adjust.y));
        // The translation first shifts the center right and up by adjust, with each shift capped
        // at dotOffset. Scaling after that resizes the badge around its own center.
        canvas.scale(scale, scale);
        bitmapPaint.setColor(Color.BLACK);
        // The bitmap is drawn first with black paint, then a circle in the badge color is filled
        // over it at the origin.
        canvas.drawBitmap(badgeBitmap, iconOffset, iconOffset, bitmapPaint);
        bitmapPaint.setColor(bgColor);
        canvas.drawCircle(0, 0, radius, bitmapPaint);

        // draw
        if (showsText && badgeInfo != null) {
            int number = badgeInfo.getCount();
            if (number > 0) {
                // Counts above nine show as 9+, so 12 displays 9+. Zero or negative counts draw no
                // text.
                String text = number > 9 ? "9+" : String.valueOf(number);
                canvas.drawText(text, 0, textHeight / 2f, textPaint);
            }
        }
        canvas.restore();
    }

    public interface BadgeRendererMarker { }
}
