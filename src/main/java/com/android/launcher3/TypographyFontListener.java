/*
 * Handles two actions for the typography settings fragment. As an activity result callback, it
 * opens the returned Uri, hands the stream to FontManager.importSmartspaceFont and closes the
 * stream on every path. It shows the same failure toast when the Uri is null, the stream cannot be
 * opened or the import returns false. As a preference click listener, it shows a confirmation
 * dialog whose positive button is handled by ActionClickListener2.
 */
package com.android.launcher3;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import java.io.InputStream;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.R;
import projekt.launcher.fragments.theming.TypographyFragment;

public final class TypographyFontListener
        implements ActivityResultCallback<Uri>,
        Preference.OnPreferenceClickListener {
    /**
     * Both callbacks call requireContext on this fragment, so they must only run while it is
     * attached.
     */
    public final TypographyFragment fragment;

    public TypographyFontListener(final TypographyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(final Uri data) {
        try {
            // Data is the picked Uri, or null when the picker was cancelled.
            final Uri uri = data;

            final TypographyFragment this$0 = this.fragment;
            Intrinsics.checkNotNullParameter(
                    this$0,
                    "this$0"
            );
            if (uri == null) {
                Toast.makeText(
                        this$0.requireContext(),
                        R.string.home_category_get_plus_play_failed_try_again,
                        Toast.LENGTH_SHORT
                ).show();
            } else {
                // openInputStream can throw FileNotFoundException for an unreadable Uri; that
                // exception leaves through the outer catch instead of showing the toast.
                final InputStream openInputStream =
                        this$0.requireContext()
                                .getContentResolver()
                                .openInputStream(uri);
                if (openInputStream == null) {
                    Toast.makeText(
                            this$0.requireContext(),
                            R.string.home_category_get_plus_play_failed_try_again,
                            Toast.LENGTH_SHORT
                    ).show();
                } else {
                    // If the import throws, closeFinally still closes the stream, adds any close
                    // failure to the thrown exception as suppressed, and the original exception is
                    // rethrown.
                    boolean importFailed;
                    try {
                        importFailed = !FontManager.importSmartspaceFont(
                                this$0.requireContext(),
                                openInputStream
                        );
                    } catch (Throwable t) {
                        // Close the stream before passing the failure on
                        CloseableKt.closeFinally(
                                openInputStream,
                                t
                        );
                        throw t;
                    }

                    // On a normal return the stream is closed directly, and an exception from
                    // close propagates as it is.
                    CloseableKt.closeFinally(
                            openInputStream,
                            null
                    );
                    if (importFailed) {
                        Toast.makeText(
                                this$0.requireContext(),
                                R.string.home_category_get_plus_play_failed_try_again,
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                }
            }
        } catch (Throwable undeclared) {
            // This lets checked exceptions from opening or importing leave onActivityResult, whose
            // signature declares none, without being wrapped.
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final boolean onPreferenceClick(
            final Preference preference
    ) {
        // get fragment this$0 out
        final TypographyFragment this$0 = this.fragment;

        // check if this$0 is not null
        Intrinsics.checkNotNullParameter(
                this$0,
                "this$0"
        );
        // check if preference is not null
        Intrinsics.checkNotNullParameter(
                preference,
                "it"
        );
        // set context
        Context context = this$0.requireContext();
        // The negative button gets a null listener, so tapping it only dismisses the dialog.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.reset_font_delete_confirmation);
        builder.setNegativeButton(
                android.R.string.cancel,
                null
        );
        builder.setPositiveButton(
                R.string.reset_confirmation_positive,
                new ActionClickListener2(5, this$0)
        );
        builder.show();
        // Returning false reports the click as not handled, so the preference's default click
        // handling still runs after the dialog is shown.
        return false;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast throws the original throwable as it is; the RuntimeException return
        // type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
