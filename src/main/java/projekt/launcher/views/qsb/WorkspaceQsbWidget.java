/*
 * A variant of the hotseat search bar that leaves its bottom margin alone and measures with the
 * full given width, ignoring hotseat padding.
 */
package projekt.launcher.views.qsb;

import android.content.Context;
import android.util.AttributeSet;

public class WorkspaceQsbWidget extends HotseatQsbWidget {

    public WorkspaceQsbWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void prepareMeasure() {
    }

    @Override
    public final int computeAvailableWidth(int widthMeasureSize) {
        return widthMeasureSize;
    }
}
