package com.android.launcher3;

import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.preference.Preference;

import java.io.InputStream;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.R;
import projekt.launcher.fragments.theming.TypographyFragment;

public final class FontFileResultHandler implements ActivityResultCallback<Uri>, Preference.OnPreferenceClickListener {

  public final TypographyFragment typographyFragment;

  public FontFileResultHandler(TypographyFragment typographyFragment) {
    this.typographyFragment = typographyFragment;
  }

  @Override
  public final boolean onPreferenceClick(Preference it) {
    TypographyFragment this$0 = typographyFragment;
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    Intrinsics.checkNotNullParameter(it, "it");

    this$0.secondaryFontPicker.launch("font/*");
    // Returning false reports the click as not handled, so the preference keeps its default click
    // behaviour.
    return false;
  }

  @Override
  public final void onActivityResult(Uri uri) {
    try {
      TypographyFragment this$0 = typographyFragment;
      Intrinsics.checkNotNullParameter(this$0, "this$0");

      if (uri != null) {
        InputStream inputStream =
            this$0.requireContext().getContentResolver().openInputStream(uri);
        if (inputStream != null) {
          Throwable th = null;
          boolean imported;
          try {
            imported =
                FontManager.importSecondaryFont(this$0.requireContext(), inputStream);
          } catch (Throwable t) {
            th = t;
            throw t;
          } finally {
            // closeFinally closes the stream whether the import returns or throws, and it gets any
            // thrown error so that a failure on close does not replace it.
            CloseableKt.closeFinally(inputStream, th);
          }
          if (!imported) {
            Toast.makeText(this$0.requireContext(),
                R.string.home_category_get_plus_play_failed_try_again, 0).show();
          }
          // Returning here limits the toast below to the null Uri and null stream cases, so a
          // failed import shows one toast, not two.
          return;
        }
      }
      Toast.makeText(this$0.requireContext(),
          R.string.home_category_get_plus_play_failed_try_again, 0).show();
    } catch (Throwable undeclared) {
      // Any throwable, including checked ones from openInputStream, goes out unchanged through
      // rethrow, so this callback can throw it without declaring it.
      throw rethrow(undeclared);
    }
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
