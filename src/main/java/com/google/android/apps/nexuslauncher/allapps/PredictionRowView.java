package com.google.android.apps.nexuslauncher.allapps;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Property;
import android.widget.LinearLayout;

import com.android.launcher3.AppInfo;
import com.android.launcher3.BubbleTextView;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.FloatValueHolder;
import com.android.launcher3.IconStyler;
import com.android.launcher3.Launcher;
import com.google.android.apps.nexuslauncher.CustomAppPredictor;

import projekt.launcher.R;

/**
 * The row of predicted app icons at the top of the app drawer: the recently launched apps, one
 * per drawer column, with a line or an "All apps" label under it as the divider setting says.
 */
public class PredictionRowView extends LinearLayout {
    /** Moves the row down from its place by the given pixels. */
    public static final Property<PredictionRowView, Integer> offsetProperty =
            new Property<PredictionRowView, Integer>(Integer.class, "offset") {
                @Override
                public Integer get(PredictionRowView row) {
                    return row.offset;
                }

                @Override
                public void set(PredictionRowView row, Integer value) {
                    row.setOffset(value);
                }
            };

    public CustomAppPredictor.PredictionController predictionController;
    public PredictionsFloatingHeader header;
    /** pref_show_predictions as the header last read it. */
    public boolean showPredictions;
    /** Set while the list is scrolled past the row, which then hides. */
    public boolean scrolledOut;
    /** The list's top position while the row follows it (0 or below). */
    public int scrollPosition;
    /** The divider under the row: 1 none, 2 a line, 3 the text of dividerLayout. */
    public int dividerType = 1;
    public final TextPaint dividerTextPaint = new TextPaint();
    public Layout dividerLayout;
    /** The offset while the drawer opens and while it hides. */
    public final int shownOffset = 0;
    public final int hiddenOffset;
    public int offset;
    /** How far the line divider has faded out (0 shown, 1 gone). */
    public final FloatValueHolder dividerHolder = new FloatValueHolder(this::invalidate);
    /** How far the text divider has faded in (0 gone, 1 shown). */
    public final FloatValueHolder labelHolder = new FloatValueHolder(this::invalidate);
    private final Paint linePaint = new Paint();

    public PredictionRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        hiddenOffset = getResources().getDimensionPixelSize(R.dimen.all_apps_header_top_padding);
        linePaint.setColor(Color.WHITE);
        dividerTextPaint.setColor(Color.WHITE);
        labelHolder.value = 1;
    }

    /** Shows the recently launched apps among the drawer's apps, at most one per drawer column. */
    public void applyPredictions() {
        removeAllViews();
        if (header != null && header.apps != null && predictionController != null) {
            Launcher launcher = Launcher.getLauncher(getContext());
            DeviceProfile profile = launcher.getDeviceProfile();
            int columns = profile.inv.numDrawerColumns;
            setWeightSum(columns);
            for (ComponentName component : predictionController.getPredictions()) {
                for (AppInfo app : header.apps) {
                    if (getChildCount() < columns && component.equals(app.componentName)) {
                        BubbleTextView icon = new BubbleTextView(getContext());
                        icon.applyFromApplicationInfo(app, profile);
                        IconStyler.updateIconLines(icon);
                        addView(icon, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                    }
                }
            }
        }
        updateVisibility();
        if (header != null) {
            header.rowHeight = computeHeight();
        }
        requestLayout();
    }

    /** Shows the row while predictions are on and it holds icons. */
    public void updateVisibility() {
        setVisibility(showPredictions && getChildCount() > 0 ? VISIBLE : GONE);
    }

    /** The row's height with its divider padding; 0 while it is hidden. */
    public int computeHeight() {
        if (!showPredictions || getChildCount() == 0) {
            return 0;
        }
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return getMeasuredHeight();
    }

    public void setOffset(int newOffset) {
        offset = newOffset;
        updateTranslationAndAlpha();
    }

    /** Follows the list's scroll and the offset; hides while scrolled out. */
    public void updateTranslationAndAlpha() {
        setTranslationY(offset + scrollPosition);
        setAlpha(scrolledOut ? 0f : 1f);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int bottom = getHeight() - getPaddingBottom();
        if (dividerType == 2) {
            linePaint.setAlpha(Math.round(255 * (1 - dividerHolder.value)));
            canvas.drawRect(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), getHeight(), linePaint);
        } else if (dividerType == 3 && dividerLayout != null) {
            dividerTextPaint.setAlpha(Math.round(255 * labelHolder.value));
            canvas.save();
            canvas.translate((getWidth() - dividerLayout.getWidth()) / 2f, bottom
                    + getResources().getDimensionPixelSize(R.dimen.all_apps_label_top_padding));
            dividerLayout.draw(canvas);
            canvas.restore();
        }
    }
}
