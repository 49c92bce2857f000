/*
 * Draws a search bar as a stretched, rounded background bitmap behind its child views, and shows a
 * mic icon that launches search when tapped. The constructor registers for preference changes and
 * builds an assistant observer; attach and detach register and unregister that observer's content
 * observer against the "assistant" secure setting. draw() lazily builds cachedIcon through
 * createIconBitmap, then drawIcon splits it into halves and a stretched middle so it spans the
 * measured width. Preference changes either toggle the mic or drop the cache so the next draw
 * rebuilds it. Measuring relies on the subclass hooks prepareMeasure, computeAvailableWidth and
 * getIconDivisor.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;

public abstract class SearchBarView extends FrameLayout
        implements View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Rect sourceRect = new Rect();
    public final RectF destRect = new RectF();
    public final ProjektLauncher launcher = (ProjektLauncher) ContextComponent.getInstance().launcher;

    /**
     * The callback given to this helper calls onStateChanged; its content observer is registered
     * only while the view is attached.
     */
    public final AssistantObserver assistantHelper;
    public View micIconView;

    /**
     * Built lazily in draw and set back to null when "qsb_new_style" changes, so the next draw
     * rebuilds it with the new corner radius.
     */
    public Bitmap cachedIcon;
    /**
     * Transparent has alpha 0, so by default createIconBitmap takes its clear-then-fill path.
     */
    public int iconColor = Color.TRANSPARENT;

    public SearchBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        // The bar's background is drawn in draw(), which a layout with no background of its own skips otherwise.
        setWillNotDraw(false);
        App.ServiceLocatorKt.getPrefsManager().registerPrefsListener(this);

        assistantHelper = new AssistantObserver(context, () -> SearchBarView.this.onStateChanged());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Uri assistantUri = Settings.Secure.getUriFor("assistant");
        // Paired with the unregister in onDetachedFromWindow so the observer is held only while
        // attached; true also reports changes to descendant URIs.
        assistantHelper.resolver.registerContentObserver(assistantUri, true, assistantHelper.observer);
        // Also looks up the mic view and sets its click listener the first time, which needs the
        // children to be inflated by now.
        updateMicVisibility();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        assistantHelper.resolver.unregisterContentObserver(assistantHelper.observer);
    }

    @Override
    public void onClick(View v) {
        if (v == micIconView) {
            SearchLauncher.launchSearch(getContext());
        }
    }

    /** Called when the assistant setting changes; subclasses may override. */
    public void onStateChanged() {}

    /**
     * The corner radius passed to build is a third of the content height with the new style and
     * half otherwise. Example: height 120 with padding 10 top and bottom gives searchSize 100,
     * radius 50 (or 33.3) and a requested 120x100 bitmap.
     */
    public final Bitmap createIconBitmap(float scalex, float scaley, int color) {
        int searchSize = getHeight() - getPaddingTop() - getPaddingBottom();
        final BadgeBitmapFactory.IconBuilderParams params = new BadgeBitmapFactory.IconBuilderParams(color);
        params.xScale = scalex;
        params.yScale = scaley;
        params.scale = params.defaultScale;

        Bitmap bitmap = params.build(
                searchSize / (App.ServiceLocatorKt.getDefaultPrefs().getBoolean("qsb_new_style", false) ? 3f : 2f),
                searchSize + 20, searchSize);

        // For a translucent colour, CLEAR first erases the rounded area and then the colour is
        // painted, so the result has the colour's own alpha instead of blending over what build
        // drew.
        if (Color.alpha(color) < 255) {
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawRoundRect(params.bounds, searchSize / 2, searchSize / 2, paint);
            paint.setXfermode(null);
            paint.setColor(color);
            canvas.drawRoundRect(params.bounds, searchSize / 2, searchSize / 2, paint);
            // Detaches the canvas from the bitmap once drawing is done.
            canvas.setBitmap(null);
        }

        // On Oreo and later the bitmap is copied to an immutable hardware bitmap unless a blur is
        // pending, in which case the software bitmap is kept.
        return Utilities.ATLEAST_OREO && launcher.pendingBlurState == null
                ? bitmap.copy(Bitmap.Config.HARDWARE, false) : bitmap;
    }

    /**
     * Returns null when no assistant component is found. Otherwise the package picks the icon
     * family and unknown packages get the default family. The coloured-search-bar setting wins,
     * and only without it does the same "original_g" key choose original over monochrome.
     */
    public final Drawable getAssistantIcon() {
        ComponentName componentName = SearchLauncher.getComponentName(getContext());
        if (componentName == null) return null;

        int iconId;
        LauncherPrefs prefsManager = App.ServiceLocatorKt.getPrefsManager();
        boolean isColored = prefsManager.shouldShowColoredSearchBar();
        switch (componentName.getPackageName()) {
            case "com.google.android.googlequicksearchbox":
                if (isColored) {
                    iconId = R.drawable.ic_qsb_gassistant_colored;
                } else {
                    iconId = prefsManager.prefs.getBoolean("pref_show_search_bar_original_g", false)
                            ? R.drawable.ic_qsb_gassistant_original
                            : R.drawable.ic_qsb_gassistant_monochrome;
                }
                break;
            case "com.amazon.dee.app":
                if (isColored) {
                    iconId = R.drawable.ic_qsb_alexa_colored;
                } else {
                    iconId = prefsManager.prefs.getBoolean("pref_show_search_bar_original_g", false)
                            ? R.drawable.ic_qsb_alexa_original
                            : R.drawable.ic_qsb_alexa_monochrome;
                }
                break;
            case "com.samsung.android.bixby.agent":
                if (isColored) {
                    iconId = R.drawable.ic_qsb_bixby_colored;
                } else {
                    iconId = prefsManager.prefs.getBoolean("pref_show_search_bar_original_g", false)
                            ? R.drawable.ic_qsb_bixby_original
                            : R.drawable.ic_qsb_bixby_monochrome;
                }
                break;
            default:
                if (isColored) {
                    iconId = R.drawable.ic_qsb_assistant_default_colored;
                } else {
                    iconId = prefsManager.prefs.getBoolean("pref_show_search_bar_original_g", false)
                            ? R.drawable.ic_qsb_assistant_default_original
                            : R.drawable.ic_qsb_assistant_default_monochrome;
                }
                break;
        }

        return androidx.core.content.res.ResourcesCompat.getDrawable(
                getResources(), iconId, getContext().getTheme());
    }

    /**
     * Requires the layout to contain a view with id mic_icon. The mic shows when the preference is
     * absent.
     */
    public final void updateMicVisibility() {
        if (micIconView == null) {
            micIconView = findViewById(R.id.mic_icon);
            micIconView.setOnClickListener(this);
        }

        boolean showMic = App.ServiceLocatorKt.getDefaultPrefs().getBoolean("pref_show_search_bar_mic", true);
        micIconView.setVisibility(showMic ? VISIBLE : GONE);
    }

    /**
     * Sets only the horizontal edges of the shared rects, so the vertical edges must already be
     * set by drawIcon. While a blur is pending, each call draws a fresh mutable ARGB_8888 copy.
     */
    public final void drawBitmapSegment(Bitmap b, Canvas c, int left, int right, float dl, float dr) {
        sourceRect.left = left;
        sourceRect.right = right;
        destRect.left = dl;
        destRect.right = dr;
        c.drawBitmap(launcher.pendingBlurState != null ? b.copy(Bitmap.Config.ARGB_8888, true) : b,
                sourceRect, destRect, paint);
    }

    /** Draws the left half, the right half and a stretched middle slice of the bitmap. */
    public final void drawIcon(Bitmap b, Canvas c) {
        int searchSize = getHeight() - getPaddingTop() - getPaddingBottom();
        int width = b.getWidth();
        int height = b.getHeight();

        sourceRect.top = 0;
        sourceRect.bottom = height;
        // Centres the bitmap vertically on the content area: a bitmap 20 taller than searchSize
        // starts 10 above the top padding.
        destRect.top = getPaddingTop() - (height - searchSize) / 2;
        destRect.bottom = destRect.top + height;

        // Extra width the builder added beyond the requested searchSize + 20 is split so each half
        // hangs that far past the padding. Example: width 140, searchSize 100 gives offset 10 and
        // halfWidth 70.
        float offset = (width - (searchSize + 20)) / 2;
        int halfWidth = width / 2;
        float l = getPaddingLeft() - offset;
        drawBitmapSegment(b, c, 0, halfWidth, l, l + halfWidth);

        float r = getWidth() - getPaddingRight() + offset;
        drawBitmapSegment(b, c, halfWidth, width, r - halfWidth, r);
        // A 10-pixel slice around the centre is stretched across the gap between the two halves,
        // so the rounded ends keep their shape at any width.
        drawBitmapSegment(b, c, halfWidth - 5, halfWidth + 5, l + halfWidth, r - halfWidth);
    }

    @Override
    public void draw(Canvas c) {
        if (cachedIcon == null) {
            // Example: iconSize 48 gives scales 0.5 and 1.
            float rowIconSize = launcher.getDeviceProfile().iconSize;
            cachedIcon = createIconBitmap(rowIconSize / 96f, rowIconSize / 48f, iconColor);
        }
        drawIcon(cachedIcon, c);
        // The background is drawn before super.draw so children paint on top of it.
        super.draw(c);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs before the subclass width hooks are used, so it can set up state they read.
        prepareMeasure();
        DeviceProfile grid = launcher.getDeviceProfile();
        int hotseatWidth = computeAvailableWidth(MeasureSpec.getSize(widthMeasureSpec));
        int iconWidth = hotseatWidth / getIconDivisor();
        int searchHeight = Math.round(grid.iconSize * 0.92f);
        // Example: hotseatWidth 1000, divisor 5 and iconSize 100 give iconWidth 200, searchHeight
        // 92, and width padding + 1000 − 108.
        int searchWidth = getPaddingLeft() + (hotseatWidth - (iconWidth - searchHeight));
        setMeasuredDimension(getPaddingRight() + searchWidth, MeasureSpec.getSize(heightMeasureSpec));

        int size = getChildCount();
        for (int i = size - 1; i >= 0; i--) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            if (child.getMeasuredWidth() <= searchHeight) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // Narrow children are centred in a square of searchHeight, so a child 60 wide gets
                // margins of 16. These margins are written after the child is measured, so they
                // take effect in layout and in later measure passes.
                lp.leftMargin = lp.rightMargin = (searchHeight - child.getMeasuredWidth()) / 2;
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // A cleared file reports a null key (Android 11 and later): nothing of the bar changed by name.
        if (key == null) return;
        // Any other key is ignored.
        switch (key) {
            case "pref_show_search_bar_mic":
                updateMicVisibility();
                break;
            case "qsb_new_style":
                cachedIcon = null;
                invalidate();
                break;
        }
    }

    public abstract int computeAvailableWidth(int maxWidth);
    /**
     * Used as a divisor in onMeasure, so it must not return zero.
     */
    public abstract int getIconDivisor();
    public abstract void prepareMeasure();

}
