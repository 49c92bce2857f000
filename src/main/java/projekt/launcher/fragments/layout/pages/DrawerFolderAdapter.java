package projekt.launcher.fragments.layout.pages;

import androidx.recyclerview.widget.Po118rqLH8BMbiUagAQhDj;

import com.android.launcher3.HandleTouchListener;
import kotlin.jvm.internal.Lambda;
import com.android.launcher3.ThreeArgCallback;
import kotlin.Unit;

import projekt.launcher.providers.DrawerFolderInfo;

/**
 * Binds a tab row by setting its title and attaching a HandleTouchListener, wired to touchHelper,
 * to the handle view. The position argument is ignored.
 */
public final class DrawerFolderAdapter extends Lambda<Unit>
        implements ThreeArgCallback<DrawerTabFragment.TabViewHolder, Integer, DrawerFolderInfo, Unit> {
    public final Po118rqLH8BMbiUagAQhDj touchHelper;

    public DrawerFolderAdapter(Po118rqLH8BMbiUagAQhDj touchHelper) {
        // Arity 3 matches the three arguments of invoke.
        super(3);
        this.touchHelper = touchHelper;
    }

    @Override
    public Unit invoke(DrawerTabFragment.TabViewHolder tabViewHolder, Integer integer, DrawerFolderInfo item) {
        tabViewHolder.titleView.setText(item.title);
        tabViewHolder.handleView.setOnTouchListener(new HandleTouchListener(touchHelper, tabViewHolder, 1));
        return Unit.INSTANCE;
    }
}
