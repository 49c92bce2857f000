/*
 * Binds one launcher activity into an app-chooser row. A shared three-argument callback casts its
 * holder and item, then fills the label and the icon from the activity info. It then reads the
 * data source that was stored as a tag on the row view. It sets the checkbox from that source's
 * enabled flag at the holder's adapter position. A missing tag, or a tag that is not an
 * ItemFilter, throws IllegalStateException.
 */
package com.android.launcher3;

import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AppInfoBinder extends Lambda<Unit> implements
    ThreeArgCallback<BaseAppChooserFragment.AppViewHolder,
        Integer, LauncherActivityInfo, Unit> {
  /**
   * The binder holds no state, so one object serves every row.
   */
  public final static AppInfoBinder INSTANCE = new AppInfoBinder();

  public AppInfoBinder() {
    // Passes 3 to the Kotlin lambda base, matching the three parameters of invoke.
    super(3);
  }

  @Override
  public final Unit invoke(Object rawHolder, Integer position, Object rawItem) {
    BaseAppChooserFragment.AppViewHolder holder = (BaseAppChooserFragment.AppViewHolder) rawHolder;
    position.intValue();
    LauncherActivityInfo info = (LauncherActivityInfo) rawItem;
    Intrinsics.checkNotNullParameter(info, "item");

    CharSequence label = info.getLabel();
    holder.labelView.setText(label);
    Drawable icon = info.getIcon(0);
    holder.iconView.setImageDrawable(icon);

    View containerView = holder.itemView;
    int tag = projekt.launcher.R.id.rec_view_item_selectable_data_source;
    Object object = containerView.getTag(tag);
    FolderItemList folderItemList = object instanceof FolderItemList ?
        (FolderItemList) object : null;

    if (folderItemList == null) {
      throw new IllegalStateException(("isSelected() can only be called " +
          "from within an onBind block.").toString());
    }
    if (!(folderItemList instanceof ItemFilter)) {
      throw new IllegalStateException(("Current data source is not a " +
          "SelectableDataSource.").toString());
    }

    ItemFilter fa = (ItemFilter) folderItemList;

    // The holder's current binding-adapter position is used rather than the position argument, so
    // the flag is read for where the row sits now.
    int adapterPosition = holder.getBindingAdapterPosition();
    boolean enabledFlag = fa.isEnabledFlag(adapterPosition);
    holder.checkBox.setChecked(enabledFlag);

    return Unit.INSTANCE;
  }
}
