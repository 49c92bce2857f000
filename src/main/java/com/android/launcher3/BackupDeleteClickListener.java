/*
 * Handles a tap on a backup's delete action in a bottom sheet. It removes the backup's cached
 * preview file, then deletes the backup document. Only when that deletion succeeds does it refresh
 * the activity through its background task, close the sheet and show a toast naming the backup.
 */
package com.android.launcher3;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;

import kotlin.text.StringsKt;

import projekt.launcher.R;
import projekt.launcher.activities.backupreset.BackupResetActivity;

public final class BackupDeleteClickListener implements View.OnClickListener
{
    public final DocumentFile file;
    public final View view;
    public final BackupResetActivity activity;
    public final BottomSheetDialog bottomSheetDialog;


    public BackupDeleteClickListener(DocumentFile file, View view, BackupResetActivity activity, BottomSheetDialog bottomSheetDialog) {
        this.file = file;
        this.view = view;
        this.activity = activity;
        this.bottomSheetDialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View viewToHandleClick) {
        DocumentFile backupFile = this.file;
        // These checks run at click time, so a null captured field throws here rather than in the
        // constructor.
        Intrinsics.checkNotNullParameter(backupFile, "$file");
        View view = this.view;
        Intrinsics.checkNotNullParameter(view, "$view");
        BackupResetActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        BottomSheetDialog dialog = this.bottomSheetDialog;
        Intrinsics.checkNotNullParameter(dialog, "$bottomSheetDialog");
        String fileName = backupFile.getName();
        // A document with no name throws here, before anything is deleted.
        Intrinsics.checkNotNull(fileName);
        // This match is case-sensitive and strips every occurrence. For example, "daily.backup"
        // becomes "daily" for the toast.
        String backupName = StringsKt.replace(fileName, ".backup", "", false);
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        // The preview is keyed by the full file name, extension included. Its delete result is
        // ignored and it runs first, so the preview is gone even if the backup itself survives.
        new File(new File(context.getCacheDir(), "prof_previews"), backupFile.getName()).delete();
        // On failure nothing else happens: the sheet stays open and no message is shown.
        if (backupFile.delete()) {
            activity.launchBackgroundTask();
            dialog.dismiss();
            Toast.makeText(view.getContext(), activity.getString(R.string.backup_delete_successful, backupName), 1).show();
        }
    }
}
