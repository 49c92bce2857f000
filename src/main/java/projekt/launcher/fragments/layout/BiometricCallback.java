/*
 * Handles the outcome of the biometric prompt built in InterfaceFragment.authenticate. On success
 * it runs the action it was given. On an error it shows a short toast with either the system's
 * error text or, for lockouts, the fragment's warning string.
 */
package projekt.launcher.fragments.layout;

import android.widget.Toast;

import androidx.biometric.BiometricPrompt;

import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.R;

public final class BiometricCallback extends BiometricPrompt.AuthenticationCallback {
    private final Runnable runnable;
    private final InterfaceFragment fragment;

    public BiometricCallback(Runnable runnable, InterfaceFragment fragment) {
        this.runnable = runnable;
        this.fragment = fragment;
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        runnable.run();
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        Intrinsics.checkNotNullParameter(errString, "errString");
        InterfaceFragment interfaceFragment = fragment;
        // Lockout errors get the app's own warning text
        if (errorCode == 7 || errorCode == 9) {
            errString = interfaceFragment.requireContext().getString(R.string.pref_biometrics_warning);
        }
        // A length of 0 is Toast.LENGTH_SHORT. requireContext throws IllegalStateException if the
        // fragment has been detached by the time the error arrives.
        Toast.makeText(interfaceFragment.requireContext(), errString, 0).show();
    }
}
