package com.android.launcher3;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import projekt.launcher.views.AppInfoBottomSheet;

/** Opens the store page of the app whose installer row was clicked, then closes the app-info sheet. */
public final class InstallerClickListener implements View.OnClickListener {
    private final PackageManager pm;
    private final String packageName;
    private final AppInfoBottomSheet sheet;

    public InstallerClickListener(PackageManager pm, String packageName, AppInfoBottomSheet sheet) {
        this.pm = pm;
        this.packageName = packageName;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        // With nothing to open the page, the click only closes the sheet.
        if (intent.resolveActivity(pm) != null) {
            sheet.getContext().startActivity(intent);
        }
        sheet.dismiss(true);
    }
}
