package projekt.launcher.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.android.launcher3.k1OEnyzENL774T9o9TJzl6PwyLd;

/** Insettable variant of OffsetImageView. */
public class InsettableOffsetImageView extends OffsetImageView implements k1OEnyzENL774T9o9TJzl6PwyLd {

    public InsettableOffsetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty: the insets passed in are not applied to this view.
     */
    @Override public final void W8jgyf9rIRXUv(Rect insets) {}
}
