package com.android.launcher3;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import java.io.IOException;
import java.io.InputStream;

import projekt.launcher.R;
import projekt.launcher.fragments.theming.TypographyFragment;

/**
 * Typography actions: kind 0 imports the primary font picked by the user; kinds 1 and 2 ask
 * before resetting the primary or the smartspace font.
 */
public final class FontClickListener implements ActivityResultCallback<Uri>, Preference.OnPreferenceClickListener {
    public final TypographyFragment fragment;
    public final int kind;

    public FontClickListener(TypographyFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    /** Kind 0: imports the picked file; a cancelled pick, unreadable file or bad font shows a toast. */
    @Override
    public void onActivityResult(Uri uri) {
        Context context = fragment.requireContext();
        boolean imported = false;
        if (uri != null) {
            try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
                imported = inputStream != null && FontManager.importPrimaryFont(context, inputStream);
            } catch (IOException e) {
                // A read error leaves imported false; a close error after a good import keeps it
                // true.
            }
        }
        if (!imported) {
            Toast.makeText(context, R.string.home_category_get_plus_play_failed_try_again, Toast.LENGTH_SHORT).show();
        }
    }

    /** Kinds 1 and 2: the font file is deleted only from the dialog's positive button. */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        final Context context = fragment.requireContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.reset_font_delete_confirmation);
        builder.setNegativeButton(android.R.string.cancel, null);
        if (kind == 1) {
            // DialogClickListener2's default branch resets the primary font.
            builder.setPositiveButton(R.string.reset_confirmation_positive, new DialogClickListener2(9, fragment));
        } else {
            builder.setPositiveButton(R.string.reset_confirmation_positive,
                    (dialog, which) -> FontManager.importSmartspaceFont(context, null));
        }
        builder.show();
        return false;
    }
}
