package com.android.launcher3.views;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import com.android.launcher3.ContextComponent;
import com.android.launcher3.GestureActionLauncher;
import com.android.launcher3.IconPackManager;
import com.android.launcher3.ItemOrderComparator;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherLongClickAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.fragments.layout.OverviewCustomizationFragment;

// The launcher's options popup: a menu of the home-screen options the overview customisation lists, opened at a point of the home screen, and the icon-pack menu.
public final class OptionsPopupView {
    /** The menu the popup showed last: 0 none yet, 1 the options, 2 the icon packs. */
    public static int popupMode;

    private OptionsPopupView() {
    }

    /** The widgets entry: opens the widgets sheet (none in safe mode, which says so instead). */
    public static void onWidgetsClicked(View view) {
        new LauncherLongClickAction(-1).onLongClick(view);
    }

    /**
     * Opens the options menu at (x, y) of the launcher's drag layer: the entries the overview
     * customisation stored (name:position), in their order, else that page's defaults.
     */
    public static void show(Launcher launcher, float x, float y) {
        popupMode = 1;
        List<String> items = new ArrayList<>(App.ServiceLocatorKt.getPrefsManager().getSharedPreferences()
                .getStringSet("key_overview_items", new LinkedHashSet<>()));
        if (items.isEmpty()) {
            for (int i = 0; i < OverviewCustomizationFragment.DEFAULT_ITEMS.length; i++) {
                items.add(OverviewCustomizationFragment.DEFAULT_ITEMS[i] + i);
            }
        }
        Collections.sort(items, new ItemOrderComparator(3));
        List<String> values = Arrays.asList(launcher.getResources().getStringArray(R.array.overview_actions_values));
        String[] entries = launcher.getResources().getStringArray(R.array.overview_actions_entries);
        CharSequence[] titles = new CharSequence[items.size()];
        for (int i = 0; i < titles.length; i++) {
            items.set(i, items.get(i).split(":")[0]);
            // a name the page does not know keeps its "none" title, as on the page
            titles[i] = values.contains(items.get(i)) ? entries[values.indexOf(items.get(i))] : launcher.getString(R.string.none);
        }
        showMenu(launcher, x, y, titles, which -> {
            switch (items.get(which)) {
                case "wallpaper":
                    launcher.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                            launcher.getString(R.string.wallpaper_button_text)));
                    break;
                case "iconpack":
                    showIconPackMenu(launcher, x, y);
                    break;
                case "settings":
                    launcher.startActivity(new Intent(launcher, SettingsActivity.class));
                    break;
                case "system_settings":
                    launcher.startActivity(new Intent(Settings.ACTION_SETTINGS));
                    break;
                case "qs_pulldown":
                    new LauncherLongClickAction(2).onLongClick(launcher.dragLayer);
                    break;
                case "qs_expand":
                    new LauncherLongClickAction(3).onLongClick(launcher.dragLayer);
                    break;
                case "edit_page":
                    new LauncherLongClickAction(4).onLongClick(launcher.dragLayer);
                    break;
                case "widgets":
                    // the widgets entry's action: the widgets sheet, whose rows add a widget to the desktop
                    new LauncherLongClickAction(1).onLongClick(launcher.dragLayer);
                    break;
                default:
                    GestureActionLauncher.performAction(launcher, items.get(which), null, false, null, false);
            }
        });
    }

    /** Opens the options menu, for editing the home screen, in the middle of the launcher. */
    public static void showEditPopup(View view) {
        Launcher launcher = launcherOf(view);
        if (launcher != null) {
            show(launcher, launcher.dragLayer.getWidth() / 2f, launcher.dragLayer.getHeight() / 2f);
        }
    }

    /** Opens the icon-pack panel of the launcher, else the icon-pack menu in its middle. */
    public static void showIconPackPopup(View view) {
        Launcher launcher = launcherOf(view);
        if (launcher instanceof projekt.launcher.ProjektLauncher && ((projekt.launcher.ProjektLauncher) launcher).iconPackPanel != null) {
            ((projekt.launcher.ProjektLauncher) launcher).showIconPackPanel();
        } else if (launcher != null) {
            showIconPackMenu(launcher, launcher.dragLayer.getWidth() / 2f, launcher.dragLayer.getHeight() / 2f);
        }
    }

    /** Lists the system default and the installed icon packs; the picked one is stored and the icons are bound again. */
    private static void showIconPackMenu(Launcher launcher, float x, float y) {
        popupMode = 2;
        List<IconPackManager.IconEntry> packs = new ArrayList<>(
                ContextComponent.getInstance(launcher).getIconPackManager().getIconPacks().values());
        CharSequence[] titles = new CharSequence[packs.size() + 1];
        titles[0] = launcher.getString(R.string.icon_pack_default);
        for (int i = 0; i < packs.size(); i++) {
            titles[i + 1] = packs.get(i).label;
        }
        showMenu(launcher, x, y, titles, which -> {
            App.ServiceLocatorKt.getPrefsManager().setIconPack(which == 0 ? "" : packs.get(which - 1).packageName);
            launcher.bindApps();
        });
    }

    /** The launcher the view belongs to, else the running launcher; null when none runs. */
    private static Launcher launcherOf(View view) {
        Context context = view.getContext();
        while (!(context instanceof Launcher) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Launcher) {
            return (Launcher) context;
        }
        ContextComponent component = ContextComponent.getInstanceNoCreate();
        return component != null ? component.launcher : null;
    }

    /** Receives the index of the picked menu entry. */
    private interface EntryListener {
        void onEntryPicked(int which);
    }

    /**
     * Shows a menu anchored at (x, y): a one-pixel view is added to the drag layer there, the menu
     * opens once it is laid out, and it is removed when the menu closes.
     */
    private static void showMenu(Launcher launcher, float x, float y, CharSequence[] titles, EntryListener listener) {
        View anchor = new View(launcher);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(1, 1);
        params.leftMargin = (int) x;
        params.topMargin = (int) y;
        PopupMenu menu = new PopupMenu(launcher, anchor);
        for (int i = 0; i < titles.length; i++) {
            menu.getMenu().add(0, i, i, titles[i]);
        }
        menu.setOnMenuItemClickListener(item -> {
            listener.onEntryPicked(item.getItemId());
            return true;
        });
        menu.setOnDismissListener(m -> {
            launcher.closePopup = null;
            launcher.dragLayer.removeView(anchor);
        });
        anchor.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                v.removeOnLayoutChangeListener(this);
                launcher.closePopup = menu::dismiss;
                menu.show();
            }
        });
        launcher.dragLayer.addView(anchor, params);
    }
}
