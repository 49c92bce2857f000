package projekt.launcher.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.preference.OvgF2Z5rcgUS;

import com.android.launcher3.DelegatingCallback;
import com.android.launcher3.InsetsValues;
import com.android.launcher3.ViewCompat;

public abstract class LauncherPreferenceFragment extends OvgF2Z5rcgUS {

    /**
     * Static and shared by every instance; while it holds zeros, flagged sides get the same 0 as
     * unflagged ones.
     */
    public static InsetsValues zeroPadding = InsetsValues.of(0, 0, 0, 0);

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
    public final void BAwtIzNQbk(View view, Bundle savedInstanceState) {
        super.BAwtIzNQbk(view, savedInstanceState);
        ViewCompat.InsetsImpl.setInsetsListener(pNhaqdvrEE,
                new DelegatingCallback(14,this));
        // Only the sides this fragment asked for receive the shared insets
        pNhaqdvrEE.setPadding(
                padLeft ? zeroPadding.left : 0,
                padTop? zeroPadding.top : 0,
                padRight ? zeroPadding.right : 0,
                padBottom ? zeroPadding.bottom : 0
        );
    }
}
