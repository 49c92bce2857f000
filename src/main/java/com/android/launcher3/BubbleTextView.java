package com.android.launcher3;

import android.content.Context;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.graphics.PathParser;

import projekt.launcher.App;

/** An app's icon above its label. A click opens the app through the launcher. */
public class BubbleTextView extends TextView {
    private ItemInfo info;
    /** The icon drawn above the label, as applyIcon last got it. */
    public Drawable icon;
    /** The label's text size in pixels before the scale of its place (IconStyler). */
    public float textScale;
    /** True for an icon inside an open folder. */
    public boolean inFolder;
    /** The width in pixels of the label at its text size. */
    public int textWidth;
    private int iconSize;
    private boolean labelVisible = true;
    private boolean masked;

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
            // Let go without moving it, the icon shows its popup (app info, edit).
            DragController.DragListener popup = new DragController.DragListener() {
                private final java.util.List<Long> place = placeOf(info);

                @Override
                public void onDragStart(android.view.View dragged) {
                }

                @Override
                public void onDragEnd() {
                    launcher.dragController.removeDragListener(this);
                    if (place.equals(placeOf(info))) {
                        com.android.launcher3.popup.PopupShortcut.showFor(launcher, v);
                    }
                }
            };
            launcher.dragController.addDragListener(popup);
            if (info.container == ItemInfo.CONTAINER_HOTSEAT) {
                // a dock icon moves through the dock's drag, which a locked home screen refuses
                new LauncherLongClickAction(0).onLongClick(v);
                if (!launcher.isDragging()) {
                    launcher.dragController.removeDragListener(popup);
                    return false;
                }
            } else {
                launcher.workspace.startDrag(v, (CellLayout) v.getParent(), new DragOptions());
            }
            return true;
        });
    }

    /** Where the item is: its container, page and cell. */
    private static java.util.List<Long> placeOf(ItemInfo item) {
        return java.util.Arrays.asList(item.container, (long) item.screenId, (long) item.cellX, (long) item.cellY);
    }

    public void applyFromApplicationInfo(AppInfo app, DeviceProfile profile) {
        info = app;
        setTag(app);
        setText(app.title);
        textScale = profile.iconTextSize;
        setTextSize(TypedValue.COMPLEX_UNIT_PX, profile.iconTextSize);
        setCompoundDrawablePadding(profile.iconDrawablePadding);
        iconSize = profile.iconSize;
        applyIcon(app.icon.mutate());
    }

    /** Set on an icon of the drawer's preview: it takes the drawer's label style. */
    public boolean customIconTextColorEnabled;
    /** Set on an icon of the folder's preview: it takes the folder's label style. */
    public boolean folderTweaksEnabled;

    /** Shows an item with its own icon bitmap (an icon preview of the settings) at the launcher's sizes. */
    public void applyItemInfo(ItemInfoWithIcon item) {
        info = item;
        setTag(item);
        setText(item.title);
        DeviceProfile profile = ContextComponent.getInstance().launcherAppState.getDeviceProfile();
        textScale = profile.iconTextSize;
        setTextSize(TypedValue.COMPLEX_UNIT_PX, profile.iconTextSize);
        setCompoundDrawablePadding(profile.iconDrawablePadding);
        iconSize = profile.iconSize;
        applyIcon(new android.graphics.drawable.BitmapDrawable(getResources(), item.iconBitmap));
    }

    /** Takes the icon and label style of its place again, after a style preference changed. */
    public void onSharedPreferenceChanged(android.content.SharedPreferences prefs, String key) {
        if (customIconTextColorEnabled) {
            IconStyler.updateIconLines(this);
        } else {
            inFolder |= folderTweaksEnabled;
            IconStyler.applyIconStyle(this, true);
        }
    }

    /** Sets the size the icon is drawn at by the next applyIcon. */
    public void setIconSize(int size) {
        iconSize = size;
    }

    /**
     * Shows the drawable above the label at the icon size; an adaptive icon is cut to the icon
     * shape of the settings (pref_override_icon_shape).
     */
    public void applyIcon(Drawable drawable) {
        icon = drawable;
        Drawable shown = drawable;
        if (drawable instanceof AdaptiveIconDrawable) {
            AdaptiveIconDrawable adaptive = (AdaptiveIconDrawable) drawable;
            shown = new ShapedIconDrawable(adaptive.getBackground(), adaptive.getForeground(),
                    PathParser.createPathFromPathData(App.ServiceLocatorKt.getPrefsManager().getIconShape()));
        }
        shown.setBounds(0, 0, iconSize, iconSize);
        setCompoundDrawables(null, shown, null, null);
    }

    /** A dock icon shows its label only when the dock settings say so (pref_enable_dock_icon_text). */
    public boolean isLabelVisible() {
        if (getParent() instanceof CellLayout && info != null && info.container == ItemInfo.CONTAINER_HOTSEAT
                && !App.ServiceLocatorKt.getPrefsManager().shouldShowDockIconText()) {
            return false;
        }
        return labelVisible;
    }

    /** Shows or hides the label; a hidden label keeps its place and is drawn transparent. */
    public void setLabelVisible(boolean visible, boolean keepColor) {
        labelVisible = visible;
        setTextColor(getTextColors().withAlpha(visible ? 255 : 0));
    }

    /** Marks the label of a folder drawn as one masked icon; the label is laid out again. */
    public void setMasked(boolean masked, boolean relayout) {
        this.masked = masked;
        if (relayout) {
            requestLayout();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        textWidth = (int) getPaint().measureText(text.toString());
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        textWidth = (int) getPaint().measureText(getText().toString());
    }
}
