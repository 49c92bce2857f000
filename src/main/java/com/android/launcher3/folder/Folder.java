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
    public static final Rect TEMP_RECT = tempRect;

    public TextView folderName;
    // The grid of the folder's apps; null in a folder layout without one.
    public androidx.recyclerview.widget.RecyclerView content;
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

    /** Closes the open folder. */
    public void closeFolder() {
        closeComplete();
    }

    /** The number of items the folder shows. */
    public int getItemCount() {
        return content == null || content.getAdapter() == null ? 0 : content.getAdapter().getItemCount();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        folderName = findViewById(R.id.folder_name);
        content = findViewById(R.id.folder_content);
    }

    // Typeface target tied to one folder: a loaded typeface goes to that folder's name field.
    public static final class FolderNameUpdater {
        public final Folder folder;

        public FolderNameUpdater(Folder folder) {
            this.folder = folder;
        }
    }
}
