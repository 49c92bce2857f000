package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import com.android.launcher3.folder.FolderIcon;

import projekt.launcher.views.EditBottomSheet;

/**
 * The edit sheet's reset button for a folder. Kind 1 (the only kind the sheet sets) drops the
 * folder's custom icon and shows the preview of its apps again.
 */
public final class FolderResetListener implements View.OnClickListener {
    public static final int KIND_RESET_ICON = 1;

    public final FolderInfo folderInfo;
    public final FolderIcon folderIcon;
    public final EditBottomSheet sheet;
    public final ImageView iconView;
    public final int kind;

    public FolderResetListener(FolderInfo folderInfo, FolderIcon folderIcon, EditBottomSheet sheet,
            ImageView iconView, int kind) {
        this.folderInfo = folderInfo;
        this.folderIcon = folderIcon;
        this.sheet = sheet;
        this.iconView = iconView;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind != KIND_RESET_ICON) {
            return;
        }
        folderInfo.folderIcon = null;
        // The live folder icon is drawn without its name label, as the sheet does when it binds.
        int visibility = folderIcon.mFolderName.getVisibility();
        folderIcon.mFolderName.setVisibility(View.GONE);
        folderIcon.isSnapshotting = true;
        if (folderIcon.getWidth() > 0 && folderIcon.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(folderIcon.getWidth(), folderIcon.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            folderIcon.draw(canvas);
            canvas.setBitmap(null);
            iconView.setImageBitmap(bitmap);
        }
        folderIcon.mFolderName.setVisibility(visibility);
        folderIcon.isSnapshotting = false;
        sheet.mLauncher.getModelWriter().updateItem(folderInfo);
    }
}
