/*
 * Click listener shared by two list adapters, with kind choosing the behaviour: 0 applies an icon
 * picked in ChooseIconActivity's grid, and any other value handles a row of the drawer folder
 * list. The constructor stores an adapter, a per-row payload and an extra value whose types depend
 * on kind. onClick casts them back, so a handler built with a mismatched kind fails with
 * ClassCastException at click time. The icon path renders a bitmap, saves it as the custom icon of
 * the item in ChooseIconActivity.itemInfoRef, asks the model to reload and closes the activity.
 * The folder path either toggles a checkbox or opens the folder selection screen.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import projekt.launcher.R;
import projekt.launcher.activities.ChooseIconActivity;
import projekt.launcher.fragments.layout.pages.DrawerFolderFragment;
import projekt.launcher.providers.DrawerFolderInfo;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter target;
    public final Object payload;
    public final Object extra;

    /**
     * nargs becomes kind. For kind 0, holder must be a ChooseIconActivity.IconAdapter, payload its
     * IconViewHolder and param the icon-pack package list; for any other kind they must be a
     * DrawerFolderFragment.FolderListAdapter, a CheckBox and a DrawerFolderInfo, which may be
     * null.
     */
    public ClickHandler(RecyclerView.Adapter holder, Object payload, Object param, int nargs) {
        kind = nargs;
        target = holder;
        this.payload = payload;
        extra = param;
    }

    @Override
    public final void onClick(View view) {
        Drawable icon2;
        ItemInfo itemInfo;
        String label;
        ComponentName[] array;
        Bitmap bitmap;

        int kind = this.kind;
        Object extra = this.extra;
        Object payload = this.payload;
        RecyclerView.Adapter target = this.target;
        switch (kind) {
            case 0:
                ChooseIconActivity.IconAdapter icons = (ChooseIconActivity.IconAdapter) target;
                RecyclerView.ViewHolder holder = (ChooseIconActivity.IconViewHolder) payload;
                List<String> pkgNames = (List<String>) extra;

                final ChooseIconActivity activity = icons.outer;
                int position = holder.getAdapterPosition();
                // With default icons, the adapter position indexes defaultApps directly and the
                // app's own icon is drawn through IconBitmapProcessor; otherwise getIconIndex maps
                // the position into pkgNames and the icon comes from the selected icon pack.
                if (activity.useDefaultIcons) {
                    String defaultIcon = (String) icons.defaultApps.get(position);
                    PackageManager pm = activity.getPackageManager();
                    icon2 = null;
                    try {
                        IconCache iconManager = activity.iconCache;
                        Drawable appIcon = pm.getApplicationIcon(defaultIcon);
                        Context context = iconManager.context;
                        IconBitmapProcessor processor = IconBitmapProcessor.obtain(context);
                        Bitmap iconBitmap = processor.createIconBitmap
                                (appIcon);
                        // obtain runs only after getApplicationIcon succeeds, so a missing package
                        // never takes a processor that would then need recycling.
                        processor.recycle();
                        icon2 = new BitmapDrawable(context.getResources(), iconBitmap);
                    } catch (PackageManager.NameNotFoundException e) {
                        // ignore, no icon is applied
                    }
                } else {
                    icon2 = activity.iconCache.loadIcon(activity.iconPackPackage, pkgNames.get(icons.getIconIndex(position)));
                }
                if (icon2 != null) {
                    itemInfo = ChooseIconActivity.itemInfoRef.get();
                    if (itemInfo != null) {
                        // The view tag serves as the custom label; when it is null, the icon-pack
                        // package is also passed to setCustomIcon as null.
                        label = (String) view.getTag();
                        String str7 = label == null ? null : activity.iconPackPackage;
                        IconBitmapProcessor processor2 = IconBitmapProcessor.obtain(activity);
                        // The icon is rescaled by the factor the normalizer computes for it before
                        // it is stored as the custom icon.
                        float scale = processor2.getNormalizer()
                                .getScale(icon2, null, null, null);
                        bitmap = processor2.createScaledIconBitmap(icon2, scale);
                        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(),
                                bitmap);
                        activity.iconCache.setCustomIcon
                                (drawable, itemInfo,
                                        activity.isShortcut, label, str7);
                        // The item's package is reported as changed and the model is forced to
                        // reload; a NullPointerException, for example from getTargetComponent
                        // returning null, is swallowed so that finish still runs.
                        try {
                            ContextComponent component = ContextComponent
                                    .getInstance
                                            (activity);
                            LauncherModel model = component
                                    .getPackageUpdater();
                            String label2 = itemInfo.getTargetComponent()
                                    .getPackageName();
                            model.onPackageChanged(label2, itemInfo.user);
                            model.forceReload(-1);
                        } catch (NullPointerException npe) {
                            // do nothing
                        }
                    }
                }
                // Reached on every kind-0 click, including when the package was missing or no item
                // is pending, so the chooser always closes.
                activity.finish();
                break;
            default:
                DrawerFolderFragment.FolderListAdapter drawerFolderfragmentFolderlistadapter = (DrawerFolderFragment.FolderListAdapter) target;
                CheckBox tickBox = (CheckBox) payload;
                DrawerFolderInfo folderInfo = (DrawerFolderInfo) extra;
                drawerFolderfragmentFolderlistadapter.getClass();
                // Visibility 0 is View.VISIBLE: a usable checkbox only toggles, while a disabled
                // or hidden one makes the click open the selection screen instead.
                if (tickBox.isEnabled() && tickBox.getVisibility() == 0) {
                    tickBox.setChecked(!tickBox.isChecked());
                } else {
                    int i = DrawerFolderFragment.defaultTabIndex;
                    DrawerFolderFragment drawerfolderfragment = drawerFolderfragmentFolderlistadapter.outer;
                    drawerfolderfragment.getClass();
                    // Collects the folder's target components as the preselection; a null
                    // folderInfo yields an empty array and leaves the fragment's folderInfo
                    // unchanged.
                    ArrayList arrayList = new ArrayList();
                    if (folderInfo != null) {
                        for (ShortcutInfo info : folderInfo.contents) {
                            ComponentName componentName = info.getTargetComponent();
                            // reject invalid selections
                            if (componentName == null) {
                                continue;
                            }
                            arrayList.add(componentName);
                        }
                        drawerfolderfragment.folderInfo = folderInfo;
                    }
                    array = (ComponentName[]) arrayList.toArray(new ComponentName[arrayList.size()]);
                    HashMap hashMap = new HashMap();
                    if (array == null) {
                        throw new IllegalArgumentException("Argument \"selected_items\" is marked as non-null but was passed a null value.");
                    }
                    hashMap.put("selected_items", array);
                    // The array travels as the parcelable array argument selected_items of the
                    // drawerFolderFragment-to-drawerFolderSelectFragment action.
                    NavController navController = NavHostFragment.findNavController(drawerfolderfragment);
                    Bundle bundle = new Bundle();
                    if (hashMap.containsKey("selected_items")) {
                        bundle.putParcelableArray("selected_items", (ComponentName[]) hashMap.get("selected_items"));
                    }
                    navController.navigate(R.id.action_drawerFolderFragment_to_drawerFolderSelectFragment, bundle);
                }
        }
    }
}
