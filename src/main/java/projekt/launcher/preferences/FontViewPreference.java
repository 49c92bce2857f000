/*
 * A preference row that starts loading the primary, secondary and smartspace fonts once its view
 * is bound, giving each load a callback that holds the bound view holder. While the row is
 * attached, a preferences-change listener built around this preference stays registered with the
 * app's prefs manager. The holder must be stored in onBindViewHolder before registerListeners
 * runs, because registerListeners does nothing until a holder exists.
 */
package projekt.launcher.preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

import com.android.launcher3.DelegatingCallback;
import com.android.launcher3.DispatchingListener;
import com.android.launcher3.EmptyPlaceholder;
import com.android.launcher3.FontManager;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.PrefChangeListener;
import androidx.preference.PreferenceViewHolder;
import com.android.launcher3.PreferenceStyles;
import com.android.launcher3.SwitchingCallback;

import java.util.HashSet;

import projekt.launcher.App;

public final class FontViewPreference extends Preference {
	/**
	 * Null until the first bind; later binds replace it, so callbacks created after that get the
	 * newest holder.
	 */
	public PreferenceViewHolder holder;

	/**
	 * Each load gets its own callback that wraps the same holder. Calling this before any bind
	 * starts no loads.
	 */
	public final void registerListeners() {
		var h = holder;
		if (h != null) {
			var context = getContext();
			// Kotlin's check throws NullPointerException if the context is null, before any font
			// load starts.
			Intrinsics.checkNotNullExpressionValue(context, "context");
			FontManager.loadPrimaryFont(context, new DispatchingListener(20, h));
			FontManager.loadSecondaryFont(context, new SwitchingCallback(18, h));
			FontManager.loadSmartspaceFont(context, new DelegatingCallback(23, h));
		}
	}

	/**
	 * Built once per preference with this instance. It is registered on attach and removed on
	 * detach.
	 */
	public final PrefChangeListener listener = new PrefChangeListener(0, this);

	public FontViewPreference(Context context) {
		this(context, null, 0, 0, 14, null);
	}

	public FontViewPreference(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0, 0, 12, null);
	}

	public FontViewPreference(Context context, AttributeSet attributeSet, int i) {
		this(context, attributeSet, i, 0, 8, null);
	}

	public FontViewPreference(Context context, AttributeSet attributeSet, int i, int i2) {
		super(context, attributeSet, i, i2);
	}

	// Arguments whose bit is set in mask are replaced by their defaults
	public FontViewPreference(Context context, AttributeSet attributeSet, int i, int i2, int mask, EmptyPlaceholder marker) {
		// Trace: the one-argument constructor passes 14, which sets bits 2, 4 and 8. The attribute
		// set becomes null, the style comes from PreferenceStyles.getDefaultStyleAttr and the
		// style resource becomes 0. Passing 12 keeps the attribute set, and passing 8 also keeps
		// the given style attribute.
		this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? PreferenceStyles.getDefaultStyleAttr(context) : i,
				(mask & 8) != 0 ? 0 : i2);
	}

	@Override
	public final void onAttached() {
		super.onAttached();
		HashSet set = App.connectListeners;
		App.ServiceLocatorKt.getPrefsManager().registerPrefsListener(listener);
	}

	@Override
	public final void onDetached() {
		super.onDetached();
		// Once the screen is closed, font changes no longer reload this row.
		App.ServiceLocatorKt.getPrefsManager().prefs.unregisterOnSharedPreferenceChangeListener(listener);
	}

	@Override
	public final void onBindViewHolder(PreferenceViewHolder preferenceViewHolder) {
		super.onBindViewHolder(preferenceViewHolder);
		// Stored before registerListeners, which reads this field.
		this.holder = preferenceViewHolder;
		registerListeners();
	}
}
