/*
 * A TextWatcher whose three callbacks do nothing; subclasses can override afterTextChanged or
 * beforeTextChanged, but onTextChanged is final.
 */
package com.android.launcher3;

import android.text.Editable;
import android.text.TextWatcher;

public class EmptyTextWatcher implements TextWatcher {
    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
