/*
 * Wraps its base context through LocaleWrapper before attachment and customises back presses. Back
 * presses use the normal handling except on API 29. There the activity finishes itself with its
 * exit transition when neither the navigation host's child stack nor the activity's own fragment
 * stack has entries.
 */
package com.android.launcher3;

import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;

import java.util.Objects;

import projekt.launcher.R;

public class MainActivity extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        int childBackStackSize;
        NavHostFragment navHostFragment;
        // On API 29 the activity finishes with its transition once no fragment back stack is left.
        if (Build.VERSION.SDK_INT == 29) {
            Fragment findFragmentById = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
            if (findFragmentById instanceof NavHostFragment) {
                navHostFragment = (NavHostFragment) findFragmentById;
            } else {
                // A missing fragment, or a different fragment type under the nav host id, counts
                // as an empty child back stack.
                navHostFragment = null;
            }
            if (navHostFragment != null) {
                childBackStackSize = navHostFragment.getChildFragmentManager().getBackStackEntryCount();
            } else {
                childBackStackSize = 0;
            }
            if (childBackStackSize == 0) {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                int backStackSize = supportFragmentManager.getBackStackEntryCount();
                if (backStackSize == 0) {
                    finishAfterTransition();
                    return;
                }
            }
        }
        // Reached on every other API level, and on API 29 whenever either back stack still has
        // entries.
        super.onBackPressed();
    }

    @Override
    public final void attachBaseContext(Context context) {
        Objects.requireNonNull(context, "newBase");
        super.attachBaseContext(LocaleWrapper.wrap(context));
    }
}
