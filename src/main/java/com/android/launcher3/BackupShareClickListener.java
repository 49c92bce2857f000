/*
 * Shares a backup file from a bottom sheet. On click it closes the sheet and builds a send intent
 * that carries the file's content URI and a formatted message. It then opens the system chooser.
 * All four fields are set in the constructor and only read in onClick.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.documentfile.provider.DocumentFile;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.R;
import projekt.launcher.activities.backupreset.BackupResetActivity;

public final class BackupShareClickListener implements View.OnClickListener {
    public final BottomSheetDialog bottomSheet;
    public final BackupResetActivity activity;
    public final String backupName;
    public final DocumentFile backupFile;

    public BackupShareClickListener(BottomSheetDialog bottomSheetDialog, BackupResetActivity backupResetActivity, String str, DocumentFile backupDirectory) {
        this.bottomSheet = bottomSheetDialog;
        this.activity = backupResetActivity;
        this.backupName = str;
        this.backupFile = backupDirectory;
    }

    @Override
    public final void onClick(View view) {
        BottomSheetDialog dialog = this.bottomSheet;
        // These checks run before the dismiss, so a null captured value throws
        // NullPointerException and no share is attempted.
        Intrinsics.checkNotNullParameter(dialog, "$bottomSheetDialog");
        Context activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        String str = this.backupName;
        Intrinsics.checkNotNullParameter(str, "$backupName");
        DocumentFile backupDirectory = this.backupFile;
        Intrinsics.checkNotNullParameter(backupDirectory, "$file");
        dialog.dismiss();
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("application/octet-stream");
        String string = activity.getString(R.string.share_content);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.share_content)");
        // share_content is formatted with two arguments in order, the app name and then the backup
        // name; a format string with more placeholders would throw MissingFormatArgumentException.
        String format = String.format(string, Arrays.copyOf(new Object[]{activity.getString(R.string.app_name), str}, 2));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        intent.putExtra("android.intent.extra.TEXT", format);
        // Only the file's URI is passed as the stream extra; the receiving app reads the content
        // through that URI.
        intent.putExtra("android.intent.extra.STREAM", backupDirectory.getUri());
        String string2 = activity.getString(R.string.share_briefing);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.share_briefing)");
        String format2 = String.format(string2, Arrays.copyOf(new Object[]{activity.getString(R.string.app_name)}, 1));
        Intrinsics.checkNotNullExpressionValue(format2, "format(format, *args)");
        // The chooser title is share_briefing formatted with the app name alone.
        activity.startActivity(Intent.createChooser(intent, format2));
    }
}
