package com.android.launcher3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Property;
import android.widget.FrameLayout;

/**
 * A view behind the drawer whose drawing follows the drawer's progress (scrimAlpha: 0 open, 1 at
 * home), with a drawable (the drawer's handle) at drawableAlpha.
 */
public abstract class InvalidatingView extends FrameLayout {
    /** The handle drawable's alpha, 0 to 255, as the state animations set it. */
    public static final Property<InvalidatingView, Integer> SCRIM_ALPHA =
            new Property<InvalidatingView, Integer>(Integer.class, "scrimAlpha") {
                @Override
                public Integer get(InvalidatingView view) {
                    return view.drawableAlpha;
                }

                @Override
                public void set(InvalidatingView view, Integer alpha) {
                    view.drawableAlpha = alpha;
                    if (view.drawable != null) {
                        view.drawable.setAlpha(alpha);
                    }
                    view.invalidate();
                }
            };

    /** The drawer's progress the view draws: 0 open over the screen, 1 at home. */
    public float scrimAlpha;
    public Drawable drawable;
    public int drawableAlpha;
    /** How far below its top the view's scrim starts. */
    public float scrimOffset;

    public InvalidatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** Takes a new scrimAlpha into what the view draws. */
    public abstract void onScrimChanged();

    /** Works out the scrim again, e.g. after the drawer's travel changed, and redraws it. */
    public void updateScrim() {
        onScrimChanged();
        invalidate();
    }
}
