package com.android.launcher3;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import projekt.launcher.R;

// Opens the system's assistant, for the "assistant" gesture action.
public final class SearchLauncher {
    private SearchLauncher() {
    }

    /** The assistant app the system settings name, or null when none is set. */
    public static ComponentName getComponentName(Context context) {
        String assistant = Settings.Secure.getString(context.getContentResolver(), "assistant");
        return assistant == null || assistant.isEmpty() ? null : ComponentName.unflattenFromString(assistant);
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
