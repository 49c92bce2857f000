package projekt.launcher.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.preference.PreferenceFragmentCompat;

import com.android.launcher3.DelegatingCallback;

public abstract class LauncherPreferenceFragment extends PreferenceFragmentCompat {

    /**
     * Static and shared by every instance; while it holds zeros, flagged sides get the same 0 as
     * unflagged ones.
     */
    public static Insets zeroPadding = Insets.of(0, 0, 0, 0);

    public final boolean padLeft;
    public final boolean padTop;
    public final boolean padRight;
    public final boolean padBottom;

    // Pads the list on every side by default
    public LauncherPreferenceFragment() {
        this(true, true, true, true);
    }

    public LauncherPreferenceFragment(boolean padLeft, boolean padTop,
                                      boolean padRight, boolean padBottom) {
        this.padLeft = padLeft;
        this.padTop = padTop;
        this.padRight = padRight;
        this.padBottom = padBottom;
    }

    /**
     * Final so subclasses cannot skip the listener or the padding; they choose sides only through
     * the constructor flags.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewCompat.setOnApplyWindowInsetsListener(getListView(),
                new DelegatingCallback(14,this));
        // Only the sides this fragment asked for receive the shared insets
        getListView().setPadding(
                padLeft ? zeroPadding.left : 0,
                padTop? zeroPadding.top : 0,
                padRight ? zeroPadding.right : 0,
                padBottom ? zeroPadding.bottom : 0
        );
    }

    /** Each return to the screen re-evaluates the entries whose state depends on the system. */
    @Override
    public void onResume() {
        super.onResume();
        refreshCategory();
    }

    /** Re-evaluates system-dependent entries; screens without any keep this empty default. */
    public void refreshCategory() {
    }
}
