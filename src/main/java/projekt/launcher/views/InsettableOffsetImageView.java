/*
 * Makes OffsetImageView an Insettable whose setInsets ignores the insets, so layout and image
 * offset stay unchanged.
 */
package projekt.launcher.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.android.launcher3.Insettable;

/** Insettable variant of OffsetImageView. */
public class InsettableOffsetImageView extends OffsetImageView implements Insettable {

    public InsettableOffsetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public final void setInsets(Rect insets) {}
}
