package com.android.launcher3;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import projekt.launcher.R;

// Opens the system's assistant, for the "assistant" gesture action.
public final class SearchLauncher {
    private SearchLauncher() {
    }

    /** Starts the assistant app; a toast tells when no assistant is installed. */
    public static void launchSearch(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_ASSIST).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
