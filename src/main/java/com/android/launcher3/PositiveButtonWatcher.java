package com.android.launcher3;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AlertDialog;

/**
 * Keeps the dialog's positive button enabled only while the watched text is non-empty. The two
 * callbacks that fire before afterTextChanged deliberately do nothing.
 */
public final class PositiveButtonWatcher implements TextWatcher {
    public final AlertDialog dialog;

    public PositiveButtonWatcher(AlertDialog alertDialog) {
        dialog = alertDialog;
    }

    /**
     * This method is called to notify you that, within {@code s},
     * the {@code count} characters beginning at {@code start}
     * have just replaced old text that had length {@code before}.
     * It is an error to attempt to make changes to {@code s} from
     * this callback.
     *
     * @param s      char sequence
     * @param start  start
     * @param before before
     * @param count  count
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * This method is called to notify you that, within {@code s},
     * the {@code count} characters beginning at {@code start}
     * are about to be replaced by new text with length {@code after}.
     * It is an error to attempt to make changes to {@code s} from
     * this callback.
     *
     * @param s     char sequence
     * @param start start
     * @param count count
     * @param after after
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * This method is called to notify you that, somewhere within
     * {@code s}, the text has been changed.
     * It is legitimate to make further changes to {@code s} from
     * this callback, but be careful not to get yourself into an infinite
     * loop, because any changes you make will cause this method to be
     * called again recursively.
     * (You are not told where the change took place because other
     * afterTextChanged() methods may already have made other changes
     * and invalidated the offsets.  But if you need to know here,
     * you can use {@link Spannable#setSpan} in {@link #onTextChanged}
     * to mark your place and then look up from here where the span
     * ended up.
     *
     * @param s editable
     */
    @Override
    public final void afterTextChanged(Editable s) {
        // Null and empty text both disable the button. Any single character, even a space, enables
        // it. The button is looked up on every edit rather than cached.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(!(s == null || s.length() == 0));
    }
}
