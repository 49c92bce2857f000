/*
 * Handles the result of the biometric prompt shown for a locked app. On success, any running lock
 * timer for the app's package is cancelled and, when the fingerprint_lock_timeout preference is
 * positive, a new LockTimer is started and stored under the package name in the shared
 * PreferenceStore.timers map. The prompt activity then finishes with RESULT_OK. On error, a toast
 * is shown and the activity finishes with RESULT_CANCELED.
 */
package projekt.launcher.applock;

import android.content.ComponentName;
import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricPrompt;

import com.android.launcher3.BiometricCallback;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.LockTimer;
import com.android.launcher3.PreferenceStore;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import projekt.launcher.App;
import projekt.launcher.R;

public final class AuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final ComponentName componentName;
    public final LockPromptActivity activity;

    public AuthCallback(ComponentName componentName, LockPromptActivity activity) {
        this.componentName = componentName;
        this.activity = activity;
    }

    @Override // com.android.launcher3.BiometricCallback
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        // The map is static and keyed by package name, so all components of one package share one
        // timer.
        LinkedHashMap timers = PreferenceStore.timers;
        Intrinsics.checkNotNullParameter(this.componentName, "componentName");
        CountDownTimer countDownTimer = (CountDownTimer) timers.get(this.componentName.getPackageName());
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The preference is in minutes and defaults to "-1"; "5" gives a 300000 ms timer, while
        // "0" or a negative value starts none; text that is not an integer throws
        // NumberFormatException.
        String string = App.ServiceLocatorKt.getDefaultPrefs().getString("fingerprint_lock_timeout", "-1");
        Intrinsics.checkNotNull(string);
        long parseInt = Integer.parseInt(string);
        if (parseInt > 0) {
            long millis = TimeUnit.MINUTES.toMillis(parseInt);
            String packageName = this.componentName.getPackageName();
            Intrinsics.checkNotNullExpressionValue(packageName, "componentName.packageName");
            CountDownTimer lockTimer = new LockTimer(millis, this.componentName);
            lockTimer.start();
            timers.put(packageName, lockTimer);
        }
        // -1 is Activity.RESULT_OK.
        this.activity.setResult(-1, new Intent());
        this.activity.finish();
    }

    @Override // com.android.launcher3.BiometricCallback
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        Intrinsics.checkNotNullParameter(errString, "errString");
        AppCompatActivity appCompatActivity = this.activity;
        // Codes 7 and 9 are BiometricPrompt's ERROR_LOCKOUT and ERROR_LOCKOUT_PERMANENT, which get
        // the app's own warning; any other code shows the system's message.
        CharSequence string = (errorCode == 7 || errorCode == 9) ? appCompatActivity.getString(R.string.pref_biometrics_warning) : errString;
        Toast.makeText(appCompatActivity, string, 0).show();
        // 0 is Activity.RESULT_CANCELED, so the caller sees the unlock as refused.
        this.activity.setResult(0);
        this.activity.finish();
    }
}
