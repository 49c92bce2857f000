package com.android.launcher3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import projekt.launcher.preferences.IconPreviewPreference;

/** Starts loading the icon preview in the preference's scope when clicked. */
public final class PreviewClickListener implements View.OnClickListener {

    public final LinearLayout iconContainer;

    public final ProgressBar progressBar;

    public final IconPreviewPreference preference;

    /**
     * All three references are held for the listener's lifetime and read again on every click.
     */
    public PreviewClickListener(IconPreviewPreference iconPreviewPreference, LinearLayout linearLayout, ProgressBar progressBar) {
        this.preference = iconPreviewPreference;
        this.iconContainer = linearLayout;
        this.progressBar = progressBar;
    }

    @Override
    public final void onClick(View view) {
        IconPreviewPreference iconPreviewPreference = this.preference;
        vT7KtJefuhaquFBVlps6oJJfEnz.EJgpRJzQVJ6wnCsjWQuQHp(iconPreviewPreference, "this$0");
        LinearLayout linearLayout = this.iconContainer;
        vT7KtJefuhaquFBVlps6oJJfEnz.RMrdetowljRvhTk(linearLayout, "iconContainer");
        ProgressBar progressBar = this.progressBar;
        vT7KtJefuhaquFBVlps6oJJfEnz.RMrdetowljRvhTk(progressBar, "progressBar");
        // Each click builds a new IconPreviewLoadCoroutine in the preference's scope, so repeated
        // clicks start separate loads and the handler returns without waiting.
        JPaGjBFjukUZJxYr3D3OivSQsFI.xjr0LuLLtRWAz0ldwO7878nkeP3D(JPaGjBFjukUZJxYr3D3OivSQsFI.oINe3ctDSStNn8lAma2Uz1dc09(iconPreviewPreference), null, new IconPreviewLoadCoroutine(progressBar, iconPreviewPreference, linearLayout, true, null), 3);
    }
}
