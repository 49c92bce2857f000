package com.android.launcher3.folder;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.FolderInfo;

/** A folder on the desktop: the preview of its apps, with the folder's name below it. */
public class FolderIcon extends FrameLayout {
    public final BubbleTextView mFolderName;
    // True while the icon is drawn into a bitmap; the snapshot then shows it at rest, not pressed.
    public boolean isSnapshotting;
    /** The folder this icon shows. */
    public FolderInfo folderInfo;
    /** The folder's background, sized to the icon's width; drawn by a FolderDrawable.DrawCallback. */
    public final com.android.launcher3.FolderDrawable folderDrawable = new com.android.launcher3.FolderDrawable();

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFolderName = new BubbleTextView(context);
        addView(mFolderName, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
    }

    /** Shows or hides the folder's name below its icon. */
    public void setLabelVisible(boolean visible) {
        mFolderName.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /** Draws the icon again, e.g. after the folder turned into one masked icon. */
    public void refreshMask() {
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        folderDrawable.setBounds(0, 0, w, w);
    }

    @Override
    public void draw(Canvas canvas) {
        if (isSnapshotting && isPressed()) {
            setPressed(false);
        }
        super.draw(canvas);
    }
}
