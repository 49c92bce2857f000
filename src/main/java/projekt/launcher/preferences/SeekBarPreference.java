/*
 * A seek bar preference that uses the app's own layout, always shows its current value and puts a
 * unit text from the app's units attribute beside it. The shorter constructors pass a mask to the
 * masked constructor, which fills in defaults and hands off to the four-argument constructor. That
 * constructor reads the unit once, and each bind copies it into the layout.
 */
package projekt.launcher.preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.android.launcher3.EmptyPlaceholder;

import androidx.preference.PreferenceViewHolder;

import projekt.launcher.R;

public final class SeekBarPreference extends androidx.preference.SeekBarPreference {
	/**
	 * Read once at construction and never changed, so changing the unit later means building a new
	 * preference.
	 */
	public final CharSequence valueUnit;

	public SeekBarPreference(Context context) {
		this(context, null, 0, 0, 14, null);
	}

	public SeekBarPreference(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0, 0, 12, null);
	}

	public SeekBarPreference(Context context, AttributeSet attributeSet, int i) {
		this(context, attributeSet, i, 0, 8, null);
	}

	public SeekBarPreference(Context context, AttributeSet attributeSet, int i, int i2) {
		super(context, attributeSet, i, i2);
		// This layout must hold the view with id seekbar_value_unit, or the unit is never shown.
		setLayoutResource(R.layout.preference_widget_seekbar);
		setShowSeekBarValue(true);

		// The same defStyleAttr and defStyleRes are used here, so a theme style can supply the
		// unit as well as inline XML.
		TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.SeekBarPreferenceUnit, i, i2);
		// The app's units attribute. This is null when the attribute is not set.
		valueUnit = a.getText(R.styleable.SeekBarPreferenceUnit_units);
		a.recycle();
	}

	// Arguments whose bit is set in mask are replaced by their defaults
	public SeekBarPreference(Context context, AttributeSet attributeSet, int i, int i2, int mask, EmptyPlaceholder marker) {
		// The same bit rules apply as in the other masked constructors, but here the default style
		// is R.attr.seekBarPreferenceStyle.
		this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? R.attr.seekBarPreferenceStyle : i,
				(mask & 8) != 0 ? 0 : i2);
	}

	@SuppressLint("SetTextI18n")
	@Override
	public final void onBindViewHolder(PreferenceViewHolder preferenceViewHolder) {
		super.onBindViewHolder(preferenceViewHolder);
		TextView valueUnitTextView = null;
		View findViewById = preferenceViewHolder.findViewById(R.id.seekbar_value_unit);

		// The instanceof test is false for null, so a layout that lacks the view, or has a view of
		// another type there, is skipped without a cast error.
		if (findViewById instanceof TextView)
			valueUnitTextView = (TextView) findViewById;

		if (valueUnitTextView != null) {
			// A null unit makes TextView show empty text.
			valueUnitTextView.setText(valueUnit);
		}
	}
}
