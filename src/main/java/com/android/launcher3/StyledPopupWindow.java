/*
 * PopupWindow that, after the platform constructor runs, reads its own popupWindow style
 * attributes to set anchor overlap and the background drawable. The drop-down and update overrides
 * only forward to PopupWindow.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

public final class StyledPopupWindow extends PopupWindow {
    public StyledPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Uses the same defStyleAttr and defStyleRes as the super call, so theme and style
        // defaults resolve the same way.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.popupWindow, defStyleAttr, defStyleRes);
        // Overlap is applied only when the attribute is present, so PopupWindow's own default
        // stays otherwise.
        if (a.hasValue(2)) {
            PopupWindowHelper.applyOverlap(this, a.getBoolean(2, false));
        }
        Drawable drawable = null;

        if (a.hasValue(0)) {
            int resId = a.getResourceId(0, 0);
            // A non-zero id means the attribute references a resource, which is loaded through the
            // context; an inline value such as a literal color gives id 0 and is read directly
            // from the TypedArray.
            if (resId != 0) {
                drawable = JsonPointParser.getDrawable(context, resId);
            } else {
                drawable = a.getDrawable(0);
            }
        }

        // Runs even when no background attribute was set, so the background becomes null in that
        // case.
        setBackgroundDrawable(drawable);
        // Must come after the last read from the TypedArray.
        a.recycle();
    }

    @Override
    public final void showAsDropDown(View view, int i, int i2) {
        super.showAsDropDown(view, i, i2);
    }

    @Override
    public final void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public final void update(View anchor, int x, int y, int w, int h) {
        super.update(anchor, x, y, w, h);
    }
}
