/*
 * Asks for a biometric check before a locked app opens. onCreate reads the target ComponentName
 * from the "target_component" extra, looks up the app's label and builds a prompt whose title and
 * subtitle include that label, with a cancel button. The prompt requires confirmation and accepts
 * weak biometrics. AuthCallback receives the outcome and sets this activity's result and finishes
 * it. Any throwable raised while setting up is rethrown unchecked through sneakyThrow.
 */
package projekt.launcher.applock;

import android.content.ComponentName;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

import androidx.core.content.ContextCompat;
import androidx.core.os.ExecutorCompat;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.concurrent.Executor;

import projekt.launcher.R;

public final class LockPromptActivity extends AppCompatActivity {
    @Override // androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            Parcelable parcelableExtra = getIntent().getParcelableExtra("target_component");
            // Without the extra this throws before any prompt is shown.
            Intrinsics.checkNotNull(parcelableExtra);
            ComponentName componentName = (ComponentName) parcelableExtra;
            // getApplicationInfo throws NameNotFoundException when the package is not installed;
            // the catch below rethrows it as is.
            CharSequence applicationLabel = getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(componentName.getPackageName(), 0));
            String string = getString(R.string.biometric_title_app);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.biometric_title_app)");
            String format = String.format(string, Arrays.copyOf(new Object[]{applicationLabel}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(this, *args)");
            String string2 = getString(android.R.string.cancel);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(android.R.string.cancel)");
            String string3 = getString(R.string.biometric_title_app_subtitle);
            Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.biometric_title_app_subtitle)");
            String format2 = String.format(string3, Arrays.copyOf(new Object[]{applicationLabel}, 1));
            Intrinsics.checkNotNullExpressionValue(format2, "format(this, *args)");
            // Both branches deliver the prompt's callbacks on the main thread: the main executor
            // on Android P and later, and a Handler on the main looper before that.
            Executor looperExecutor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? ContextCompat.getMainExecutor(this) : ExecutorCompat.create(new Handler(getMainLooper()));
            BiometricPrompt.PromptInfo.Builder biometricPromptInfoBuilder = new BiometricPrompt.PromptInfo.Builder();
            biometricPromptInfoBuilder.setTitle(format);
            biometricPromptInfoBuilder.setSubtitle(format2);
            biometricPromptInfoBuilder.setDescription(null);
            // A negative button label is required when device credentials are not among the
            // allowed authenticators; build() throws without it.
            biometricPromptInfoBuilder.setNegativeButtonText(string2);
            // With confirmation required, passive biometrics such as face still need an explicit
            // tap before success is reported.
            biometricPromptInfoBuilder.setConfirmationRequired(true);
            biometricPromptInfoBuilder.setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK);
            BiometricPrompt.PromptInfo buildInfo = biometricPromptInfoBuilder.build();
            AuthCallback authCallback = new AuthCallback(componentName, this);
            if (looperExecutor == null) {
                new BiometricPrompt(this, authCallback).authenticate(buildInfo);
            } else {
                new BiometricPrompt(this, looperExecutor, authCallback).authenticate(buildInfo);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as a missing package) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable leaves unchanged; the method never returns
        // normally, and the throw at the call site only tells the compiler that control ends
        // there.
        throw (T) thrown;
    }
}
