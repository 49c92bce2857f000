package com.android.launcher3.folder;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import projekt.launcher.R;

// The open folder panel: a vertical layout whose name field takes the font chosen in the settings.
public class Folder extends LinearLayout {
    /** Scratch rectangle for bounds worked out on the main thread. */
    public static final Rect tempRect = new Rect();

    public TextView folderName;
    // The folder's options dialog, shown by a tap on its header; null until one is built for it.
    public android.app.Dialog dialog;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Ends a close: hides the panel and takes it off its parent. */
    public void closeComplete() {
        setVisibility(GONE);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        folderName = findViewById(R.id.folder_name);
    }

    // Typeface target tied to one folder: a loaded typeface goes to that folder's name field.
    public static final class FolderNameUpdater {
        public final Folder folder;

        public FolderNameUpdater(Folder folder) {
            this.folder = folder;
        }
    }
}
