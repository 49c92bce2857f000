/*
 * Each click launches a coroutine in the preference's lifecycle scope. The coroutine builds an
 * IconPreviewLoadCoroutine from the captured progress bar, preference and icon container and runs
 * its load. Every click starts a separate launch; earlier launches are neither cancelled nor
 * merged.
 */
package com.android.launcher3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import projekt.launcher.preferences.IconPreviewPreference;

/** Starts loading the icon preview in the preference's scope when clicked. */
public final class PreviewClickListener implements View.OnClickListener {

    public final LinearLayout iconContainer;

    public final ProgressBar progressBar;

    public final IconPreviewPreference preference;

    public PreviewClickListener(IconPreviewPreference iconPreviewPreference, LinearLayout linearLayout, ProgressBar progressBar) {
        this.preference = iconPreviewPreference;
        this.iconContainer = linearLayout;
        this.progressBar = progressBar;
    }

    @Override
    public final void onClick(View view) {
        IconPreviewPreference iconPreviewPreference = this.preference;
        // These Kotlin null checks throw NullPointerException before anything is launched.
        Intrinsics.checkNotNullParameter(iconPreviewPreference, "this$0");
        LinearLayout linearLayout = this.iconContainer;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "iconContainer");
        ProgressBar progressBar = this.progressBar;
        Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
        // The default start schedules the coroutine right away. Because it runs in the lifecycle
        // scope, it is cancelled when the preference's lifecycle is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(iconPreviewPreference), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new IconPreviewLoadCoroutine(progressBar, iconPreviewPreference, linearLayout, true).load(continuation));
    }
}
