/*
 * The all-apps floating header that hosts the prediction row and drives it from scroll, visibility
 * animations, preferences and prediction updates. The prediction controller comes from the
 * launcher's user event dispatcher. The header listens to that controller only while attached to a
 * window. predictionRow is looked up in onFinishInflate, and every later method dereferences it,
 * so inflation must finish first. setApps and refreshPredictionRow turn the show-predictions and
 * divider preferences into row visibility, divider type, bottom padding and the header's
 * rowHeight.
 */
package com.google.android.apps.nexuslauncher.allapps;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Property;
import android.view.animation.Interpolator;

import com.android.launcher3.DeviceProfile;
import com.android.launcher3.LauncherUtilsKt;
import com.android.launcher3.FloatValueHolder;
import com.android.launcher3.FloatingHeaderListener;
import com.android.launcher3.Launcher;
import com.android.launcher3.PropertyAnimator;
import com.android.launcher3.TaskRunnable;
import com.android.launcher3.Utilities;
import com.android.launcher3.allapps.AllAppsContainerView;
import com.android.launcher3.allapps.FloatingHeaderView;
import com.google.android.apps.nexuslauncher.CustomAppPredictor;

import projekt.launcher.App;
import projekt.launcher.R;

public class PredictionsFloatingHeader extends FloatingHeaderView
        implements FloatingHeaderListener,
        CustomAppPredictor.PredictionController.PredictionListener {
    /**
     * The setter stores the value and applies it to contentView, so get returns the last animated
     * value rather than reading the view's alpha back.
     */
    public static final Property<PredictionsFloatingHeader, Float> contentAlphaProperty =
            new Property<PredictionsFloatingHeader, Float>(Float.class, "contentAlpha") {
                @Override
                public final Float get(PredictionsFloatingHeader object) {
                    return object.contentAlpha;
                }

                @Override
                public final void set(PredictionsFloatingHeader object, Float value) {
                    object.contentAlpha = value;
                    object.contentView.setAlpha(value);
                }
            };
    /**
     * Taken at construction; the cast requires the launcher's user event dispatcher to be a
     * CustomAppPredictor.
     */
    public final CustomAppPredictor.PredictionController predictionController;
    /**
     * Null until onFinishInflate assigns it.
     */
    public PredictionRowView predictionRow;
    public float contentAlpha;
    /**
     * When true, hiding through the spring animation also calls the all-apps controller's onHide.
     */
    public boolean predictionsScrolled;
    public final int topPadding;


    public PredictionsFloatingHeader(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        contentAlpha = 1;
        topPadding = context.getResources()
                .getDimensionPixelSize(R.dimen.all_apps_header_top_padding);
        CustomAppPredictor predictor = (CustomAppPredictor) Launcher.getLauncher(
                context).getUserEventDispatcher();
        predictionController = predictor.predictionController;
    }

    @Override
    public final void onScroll(int scrollY, int distanceToScroll) {
        // The row counts as scrolled out until scrollY reaches distanceToScroll minus topPadding;
        // with a distance of 300 and padding of 24, scrollY 200 scrolls it out, while 280 keeps it
        // in and records 280 as its position.
        if (scrollY < distanceToScroll - topPadding) {
            PredictionRowView row = predictionRow;
            row.scrolledOut = true;
            row.updateTranslationAndAlpha();
            return;
        }
        PredictionRowView row = predictionRow;
        // updateTranslationAndAlpha runs after each field change, so the second call applies the
        // new scroll position.
        row.scrolledOut = false;
        row.updateTranslationAndAlpha();
        row.scrollPosition = scrollY;
        row.updateTranslationAndAlpha();
    }

    @Override
    public final boolean shouldShowPredictions() {
        // Reads the shared default preferences; predictions stay off unless the key has been set
        // to true.
        return App.ServiceLocatorKt.getDefaultPrefs().getBoolean("pref_show_predictions", false);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listening only while attached and removing on detach means the controller keeps no
        // reference to a detached header; updateRow then requests a refresh right away.
        predictionController.listeners.add(this);
        updateRow();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        predictionController.listeners.remove(this);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        predictionRow = (PredictionRowView) findViewById(R.id.prediction_row);
        // The row shares the header's controller.
        predictionRow.predictionController = predictionController;
    }

    @Override
    public final void setAnimatedVisibility(boolean isAnimatedFromAllAppsSpring,
            boolean isVisible, PropertyAnimator propertyAnimator,
            Interpolator interpolator) {
        // onHide is called only for a spring-driven hide that happens after predictions were
        // scrolled.
        if (isAnimatedFromAllAppsSpring && !isVisible && predictionsScrolled) {
            Launcher.getLauncher(getContext()).allAppsController.onHide();
        }
        visible = isVisible;
        float alpha = isVisible ? 1f : 0f;
        propertyAnimator.setFloatProperty(this, contentAlphaProperty, alpha, interpolator);
        PredictionRowView row = predictionRow;
        // isHidden is true when the row's alpha is above zero; only then is the offset animated,
        // otherwise it is set directly.
        boolean isHidden = row.getAlpha() > 0;
        // Without the spring the row goes to hiddenOffset; with it, to shownOffset when becoming
        // visible and to 0 when hiding.
        int offset =
                !isAnimatedFromAllAppsSpring ? row.hiddenOffset : isVisible ? row.shownOffset : 0;
        if (!isHidden) {
            row.setOffset(offset);
        } else {
            propertyAnimator.setIntProperty(row, PredictionRowView.offsetProperty, offset,
                    interpolator);
        }
        // The divider value animates to 1 only on a spring-driven hide, while the label value goes
        // to 1 for any spring-driven change.
        propertyAnimator.setFloatProperty(row.dividerHolder, FloatValueHolder.VALUE_PROPERTY,
                isAnimatedFromAllAppsSpring && !isVisible ? 1f : 0f, interpolator);
        propertyAnimator.setFloatProperty(row.labelHolder, FloatValueHolder.VALUE_PROPERTY,
                isAnimatedFromAllAppsSpring ? 1f : 0f, interpolator);
    }

    public final void refreshPredictionRow() {
        boolean showPredictions =
                App.ServiceLocatorKt.getDefaultPrefs().getBoolean("pref_show_predictions", false);
        PredictionRowView row = predictionRow;
        // updateVisibility runs only when the preference differs from the row's current flag.
        if (showPredictions != row.showPredictions) {
            row.showPredictions = showPredictions;
            row.updateVisibility();
        }
        SharedPreferences prefs = App.ServiceLocatorKt.getDefaultPrefs();
        // Divider preference strings map to style numbers "none" 1, "o" 2 and "p" 3, and "p" is
        // the default.
        String divider = prefs.getString("app_search_prediction_divider", "p");
        int dividerStyle;
        if ("none".equals(divider)) {
            dividerStyle = 1;
        } else if ("o".equals(divider)) {
            dividerStyle = 2;
        } else if ("p".equals(divider)) {
            dividerStyle = 3;
        } else {
            // Unsupported values are reported, removed and treated as the default "p" style.
            Log.e("Prefs", "Drawer predictions divider " + divider + " not supported");
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove("app_search_prediction_divider");
            // commit writes synchronously, so the bad value is gone before the next read.
            editor.commit();
            dividerStyle = 3;
        }
        // The ordinals 0, 1 and 2 select dividerType 1, 2 and 3; any other ordinal leaves
        // dividerType as it was.
        int dividerOrdinal = LauncherUtilsKt.ordinal(dividerStyle);
        if (dividerOrdinal == 0) {
            row.dividerType = 1;
        } else if (dividerOrdinal == 1) {
            row.dividerType = 2;
        } else if (dividerOrdinal == 2) {
            row.dividerType = 3;
            TextPaint paint = row.dividerTextPaint;
            paint.setAntiAlias(true);
            paint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            paint.setTextSize(row.getResources()
                    .getDimensionPixelSize(R.dimen.all_apps_label_text_size));
            CharSequence text = row.getResources()
                    .getText(R.string.app_search_prediction_p_divider);
            // The layout width equals the measured text width, so the label is laid out on a
            // single centered line.
            int width = Math.round(paint.measureText(text.toString()));
            // Both branches pass multiplier 1, extra spacing 0 and includePad true, so the layout
            // matches on every API level.
            row.dividerLayout = Utilities.ATLEAST_MARSHMALLOW
                    ? StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER).setLineSpacing(0.0F, 1.0F).setIncludePad(true)
                    .build()
                    : new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_CENTER, 1.0F,
                    0.0F, true);
        }
        // Bottom padding reserves room for the divider: none for type 1, the divider height for
        // type 2, and for type 3 label top padding plus layout height plus label bottom padding,
        // e.g. 8 + 19 + 12 = 39 px.
        int bottomPadding = 0;
        int dividerType = row.dividerType;
        if (dividerType == 2) {
            bottomPadding = row.getResources()
                    .getDimensionPixelSize(R.dimen.all_apps_prediction_row_divider_height);
        } else if (dividerType == 3) {
            int height = row.dividerLayout.getHeight();
            bottomPadding = row.getResources().getDimensionPixelSize(R.dimen.all_apps_label_top_padding)
                    + height
                    + row.getResources().getDimensionPixelSize(R.dimen.all_apps_label_bottom_padding);
        }
        row.setPadding(row.getPaddingLeft(), row.getPaddingTop(), row.getPaddingRight(),
                bottomPadding);
        // Recomputed after the padding change so the header's row height includes the divider
        // space.
        rowHeight = predictionRow.computeHeight();
    }

    @Override
    public final void setApps(com.android.launcher3.AppInfo[] appInfos, boolean hasPreviousApps) {
        boolean showPredictions =
                App.ServiceLocatorKt.getDefaultPrefs().getBoolean("pref_show_predictions", false);
        // The back-reference is set before refreshing; refreshPredictionRow repeats the preference
        // check, which then finds nothing to change.
        predictionRow.header = this;
        if (showPredictions != predictionRow.showPredictions) {
            predictionRow.showPredictions = showPredictions;
            predictionRow.updateVisibility();
        }
        refreshPredictionRow();
        super.setApps(appInfos, hasPreviousApps);
    }

    @Override
    public final void updateRow() {
        PredictionRowView row = predictionRow;
        // Posting runs the row update later on the view's message queue instead of inside the
        // current call.
        post(new TaskRunnable(12, row));
    }

    @Override
    public final void setContentInsets(Rect insets) {
        DeviceProfile profile = Launcher.getLauncher(getContext()).getDeviceProfile();
        // Side padding is the device profile's sidePadding plus sideMargin; top and bottom are
        // kept, so the divider padding set in refreshPredictionRow survives.
        int paddingLeftRight = profile.sidePadding + profile.sideMargin;
        predictionRow.setPadding(paddingLeftRight, predictionRow.getPaddingTop(),
                paddingLeftRight, predictionRow.getPaddingBottom());
    }
}
