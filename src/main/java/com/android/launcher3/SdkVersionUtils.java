package com.android.launcher3;

import android.os.Build;

import java.util.Locale;

public final class SdkVersionUtils {

  // Checks if the SDK version is Android 13 or higher, also accepting
  // API 32 preview builds whose codename is Tiramisu or later.
  public static boolean isAtLeastTiramisu() {
    int i = Build.VERSION.SDK_INT;
    if (i < 33) {
      if (i >= 32) {
        String codename = Build.VERSION.CODENAME;
        // Release builds report "REL", so only preview builds reach the codename comparison.
        if (!"REL".equals(codename)) {
          Locale locale = Locale.ROOT;
          String codenameUC = codename.toUpperCase(locale);
          String tiramisuUC = "Tiramisu".toUpperCase(locale);
          // Upper-casing with Locale.ROOT keeps this lexicographic comparison independent of the
          // device locale.
          if (codenameUC.compareTo(tiramisuUC) >= 0) {
            return true;
          }
        }
      }
      return false;
    }
    return true;
  }
}
