/*
 * An activity that calls finish right after MainActivity's onCreate setup, so it closes as soon as
 * it is created.
 */
package projekt.launcher.activities;

import android.os.Bundle;

import com.android.launcher3.MainActivity;

public class KustomAutoFinishActivity extends MainActivity {
    public static final int NO_RESULT = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
