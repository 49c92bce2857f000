/*
 * Focus listener for the app drawer search box that hides the fallback search view when focus
 * leaves and its text is empty. Text that is present keeps the view visible, and gaining focus
 * changes nothing.
 */
package com.android.launcher3;

import android.text.TextUtils;
import android.view.View;

import projekt.launcher.views.qsb.AllAppsQsbLayout;

public final class QsbFocusListener implements View.OnFocusChangeListener {
    public final AllAppsQsbLayout layout;

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (TextUtils.isEmpty(layout.mFallbackSearchView.getText())) {
                layout.mFallbackSearchView.setVisibility(View.GONE);
            }
        }
    }

    public QsbFocusListener(AllAppsQsbLayout layout) {
        this.layout = layout;
    }
}
