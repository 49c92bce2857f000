package com.android.launcher3;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import java.net.URISyntaxException;

/** Carries out a launcher dialog's confirmed choice: opens the chosen intent from the view it was made for. */
public final class ViewHelper {
    private ViewHelper() {
    }

    /** intentUri is the chosen intent as Intent.toUri gives it; one that does not parse opens nothing. */
    public static void apply(View view, Launcher launcher, String intentUri) {
        try {
            launcher.startActivitySafely(view, Intent.parseUri(intentUri, 0), null);
        } catch (URISyntaxException e) {
            Log.e("ViewHelper", "Invalid intent: " + intentUri, e);
        }
    }
}
