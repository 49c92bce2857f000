/*
 * Activity-result contract that launches the caller's Intent unchanged. It wraps the returned
 * result code and data Intent into an ActivityResult, so the caller receives both raw values.
 */
package com.android.launcher3;

import android.content.Context;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;
import kotlin.jvm.internal.Intrinsics;
import android.content.Intent;

import androidx.activity.ComponentActivity;

public final class FontPickContract extends ActivityResultContract<Intent, ActivityResult> {
  @Override
  public final Intent createIntent(Context context, Intent obj) {
    Intent input = (Intent) obj;
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(input, "input");
    // The caller builds the whole Intent; null context or input fails the Kotlin null checks
    // before it is returned.
    return input;
  }

  @Override
  public final ActivityResult parseResult(int i, Intent intent) {
    return new ActivityResult(i, intent);
  }
}
