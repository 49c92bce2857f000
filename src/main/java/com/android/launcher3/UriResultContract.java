/*
 * Base contract for activity results that yield a Uri. It never returns a synchronous result, so
 * every launch goes through the activity, and parsing takes the result intent's data.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;

import kotlin.jvm.internal.Intrinsics;

public abstract class UriResultContract extends ActivityResultContract<Uri, Uri> {
    @Override
    public final ActivityResultContract.SynchronousResult<Uri> getSynchronousResult(Context context,
            Uri input) {
        Intrinsics.checkNotNullParameter(context, "context");
        return null;
    }

    @Override
    public final Uri parseResult(int i, Intent intent) {
        // -1 is the OK result code; any other result carries no data.
        if (!(i == -1)) {
            intent = null;
        }
        // A null intent, whether missing or cleared above, gives a null Uri; an OK result whose
        // intent has no data also gives null.
        if (intent != null) {
            return intent.getData();
        }
        return null;
    }
}
