/*
 * Enables a dialog's OK button only while the edited text is non-empty.
 */
package projekt.launcher.fragments.layout.pages;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.appcompat.app.AlertDialog;

public final class RenameTabTextWatcher implements TextWatcher {
    public final AlertDialog dialog;

    public RenameTabTextWatcher(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // TextUtils.isEmpty is true only for null or zero length, so text made only of spaces
        // still enables OK. Each edit re-checks the text, so clearing the field disables OK again.
        if (TextUtils.isEmpty(s)) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        } else {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
