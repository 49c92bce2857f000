package projekt.launcher.preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import projekt.launcher.R;

public class GridPreviewPreference extends Preference {
	public int rows;
	public int columns;

	public PreferenceViewHolder holder;

	public GridPreviewPreference(@NonNull Context context) {
		super(context);
	}

	public GridPreviewPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public GridPreviewPreference(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Builds rows lines of columns cells each, with a newline only between rows. For example, 2
	 * rows and 3 columns give two lines of three cells and one newline. Zero rows gives an empty
	 * string.
	 */
	public static String buildGridText(int rows, int columns) {
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < rows; i++) {
			StringBuilder rb = new StringBuilder();

			for (int j = 0; j < columns; j++) {
				rb.append("\uffed\ufe0f\ufe0f");
			}

			sb.append(rb);

			if (i + 1 != rows)
				sb.append("\n");
		}

		return sb.toString();
	}

	public final void setGridSize(int rows, int columns) {
		var h = holder;

		// Before binding, the size is only stored and is drawn at bind time. Once bound, the stored
		// rows and columns are updated and the text is updated directly.
		if (h == null) {
			this.rows = rows;
			this.columns = columns;
		} else {
			this.rows = rows;
			this.columns = columns;
			((TextView) h.findViewById(R.id.grid_preview)).setText(buildGridText(rows, columns));
		}
	}

	/** A preview that is not interactive takes neither clicks nor focus. */
	public final void setInteractive(boolean interactive) {
		setSelectable(interactive);
	}

	@Override
	public final void onBindViewHolder(PreferenceViewHolder preferenceViewHolder) {
		super.onBindViewHolder(preferenceViewHolder);
		this.holder = preferenceViewHolder;

		((TextView) preferenceViewHolder.findViewById(R.id.grid_preview))
				.setText(buildGridText(rows, columns));
	}
}
