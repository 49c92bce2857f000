package com.android.launcher3;

import android.net.Uri;
import android.widget.Toast;

import androidx.preference.Preference;

import java.io.InputStream;

import projekt.launcher.R;
import projekt.launcher.fragments.theming.TypographyFragment;

/**
 * Serves both as the click listener that opens the font picker and as the callback that receives
 * the picked Uri.
 */
public final class FontFileResultHandler implements ValueSupplier, Preference.OnPreferenceClickListener {

  public final TypographyFragment typographyFragment;

  public FontFileResultHandler(TypographyFragment typographyFragment) {
    this.typographyFragment = typographyFragment;
  }

  @Override
  public final boolean onPreferenceClick(Preference it) {
    int i = TypographyFragment.$r8$clinit;
    TypographyFragment this$0 = typographyFragment;
    vT7KtJefuhaquFBVlps6oJJfEnz.EJgpRJzQVJ6wnCsjWQuQHp(this$0, "this$0");
    vT7KtJefuhaquFBVlps6oJJfEnz.EJgpRJzQVJ6wnCsjWQuQHp(it, "it");

    this$0.secondaryFontPicker.launch("font/*");
    return false;
  }

  @Override
  public final void onActivityResult(Object p0) {
    try {
      Uri uri = (Uri) p0;
      int i = TypographyFragment.$r8$clinit;

      TypographyFragment this$0 = typographyFragment;
      vT7KtJefuhaquFBVlps6oJJfEnz.EJgpRJzQVJ6wnCsjWQuQHp(this$0, "this$0");

      // A null Uri or a null stream both fall through to the single failure toast below.
      if (uri != null) {
        InputStream inputStream =
            this$0.W7stUJ6eRmephu16RBd8WiuLA9O().getContentResolver().openInputStream(uri);
        if (inputStream != null) {
          Throwable th = null;
          boolean imported;
          try {
            imported =
                FontManager.importSecondaryFont(this$0.W7stUJ6eRmephu16RBd8WiuLA9O(), inputStream);
          } catch (Throwable t) {
            th = t;
            throw t;
          } finally {
            // Runs whether or not the import throws, and is passed the import's failure if there
            // was one.
            aAUMQd0e8YuHS25L9L0LPuO9f4zw.QvJAFXdtKRQ(inputStream, th);
          }
          if (!imported) {
            Toast.makeText(this$0.W7stUJ6eRmephu16RBd8WiuLA9O(),
                R.string.home_category_get_plus_play_failed_try_again, 0).show();
          }
          // Returns here so a failed import shows exactly one toast and a successful one shows
          // none.
          return;
        }
      }
      Toast.makeText(this$0.W7stUJ6eRmephu16RBd8WiuLA9O(),
          R.string.home_category_get_plus_play_failed_try_again, 0).show();
    } catch (Throwable undeclared) {
      // Checked exceptions such as those from openInputStream are rethrown unchecked, because this
      // override declares none.
      throw rethrow(undeclared);
    }
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
