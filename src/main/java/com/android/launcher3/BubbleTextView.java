package com.android.launcher3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/** An app's icon above its label. A click opens the app through the launcher. */
public class BubbleTextView extends TextView {
    private ItemInfo info;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        setMaxLines(1);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
        setOnClickListener(v -> {
            if (info != null) {
                Launcher.getLauncher(v.getContext()).startActivitySafely(v, info.getIntent(), info);
            }
        });
        // A long press on an icon of a desktop or dock page starts moving it.
        setOnLongClickListener(v -> {
            Launcher launcher = Launcher.getLauncher(v.getContext());
            if (info == null || !(v.getParent() instanceof CellLayout) || launcher.isDragging()
                    || !launcher.isInState(LauncherState.NORMAL)) {
                return false;
            }
            v.performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS);
            launcher.workspace.startDrag(v, (CellLayout) v.getParent(), new DragOptions());
            return true;
        });
    }

    public void applyFromApplicationInfo(AppInfo app, DeviceProfile profile) {
        info = app;
        setTag(app);
        setText(app.title);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, profile.iconTextSize);
        setCompoundDrawablePadding(profile.iconDrawablePadding);
        Drawable icon = app.icon.mutate();
        icon.setBounds(0, 0, profile.iconSize, profile.iconSize);
        setCompoundDrawables(null, icon, null, null);
    }
}
