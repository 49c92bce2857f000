/*
 * A list preference that drops clicks unless its unlocked flag is set.
 */
package projekt.launcher.preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.ListPreference;

/**
 * Simple ListPreference subclass that won't open the dialog if the preference is locked
 */

public class ProListPreference extends ListPreference {
	/**
	 * Starts false, so a new instance ignores every click until code sets this to true.
	 */
	public boolean unlocked;

	public ProListPreference(@NonNull Context context) {
		super(context);
	}

	public ProListPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public ProListPreference(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public ProListPreference(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public final void onClick() {
		// When locked, nothing happens and no dialog or feedback appears.
		if (unlocked)
			super.onClick();
	}
}
