/*
 * Abstract callback that a subclass implements to receive the error or success outcome of a
 * biometric prompt.
 */
package com.android.launcher3;

import androidx.biometric.BiometricPrompt;

public abstract class BiometricCallback {
  public abstract void onAuthenticationError(int errorCode, CharSequence errString);

  public abstract void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result);
}
