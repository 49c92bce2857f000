package projekt.launcher;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Test host: lets ViewAnimator run its own code. Robolectric's ViewAnimator shadow keeps the shown
 * child in a field of its own, so TextSwitcher.setText (which asks ViewSwitcher for the hidden
 * child) wrote every second settings title into the child being hidden.
 */
@Implements(ViewAnimator.class)
public class ViewAnimatorShadow extends ShadowViewGroup {
}
