package com.android.launcher3;

import android.content.Intent;

import androidx.activity.ComponentActivity;

/**
 * The launch input must already be the Intent and is passed through unchanged. The result pairs
 * the returned Intent with the result code.
 */
public final class FontPickContract extends J8ij5Tf7zzHINYxHyVvpdKIp<Intent, ZSFpIn1I9hAM9uiZyTJR> {
  @Override
  public final Intent createIntent(ComponentActivity context, Object obj) {
    Intent input = (Intent) obj;
    vT7KtJefuhaquFBVlps6oJJfEnz.EJgpRJzQVJ6wnCsjWQuQHp(context, "context");
    vT7KtJefuhaquFBVlps6oJJfEnz.EJgpRJzQVJ6wnCsjWQuQHp(input, "input");
    return input;
  }

  @Override
  public final Object parseResult(Intent intent, int i) {
    return new ZSFpIn1I9hAM9uiZyTJR(intent, i);
  }
}
