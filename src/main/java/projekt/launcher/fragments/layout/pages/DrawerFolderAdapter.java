/*
 * Binds one drawer folder entry to a tab row: invoke receives the row's holder, its position and
 * the folder, fills in the title, and wires the row's handle to the shared ItemTouchHelper.
 */
package projekt.launcher.fragments.layout.pages;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.android.launcher3.HandleTouchListener;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;

import projekt.launcher.providers.DrawerFolderInfo;

public final class DrawerFolderAdapter extends Lambda<Unit>
        implements Function3<DrawerTabFragment.TabViewHolder, Integer, DrawerFolderInfo, Unit> {
    public final ItemTouchHelper touchHelper;

    public DrawerFolderAdapter(ItemTouchHelper touchHelper) {
        super(3);
        this.touchHelper = touchHelper;
    }

    @Override
    public Unit invoke(DrawerTabFragment.TabViewHolder tabViewHolder, Integer integer, DrawerFolderInfo item) {
        tabViewHolder.titleView.setText(item.title);
        // A new listener replaces the previous one on each bind, so a recycled row stays tied to
        // its current holder.
        tabViewHolder.handleView.setOnTouchListener(new HandleTouchListener(touchHelper, tabViewHolder, 1));
        return Unit.INSTANCE;
    }
}
