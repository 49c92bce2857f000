package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.UserHandle;
import android.util.Pair;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListPopupWindow;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

import projekt.launcher.App;

/**
 * The icon-pack engine: finds icon packs by the intent actions they answer, lists a pack's icons
 * from its drawable.xml / appfilter.xml, loads them from the pack's resources and stores the icon a
 * user picked for an item.
 */
public final class IconCache {
    /**
     * Intent actions that icon packs declare for the launchers they support. A package answering
     * one of them is an icon pack, and its own launcher activity is its dashboard.
     */
    public static final String[] dashboardActions = {
            "org.adw.launcher.THEMES",
            "org.adw.launcher.icons.ACTION_PICK_ICON",
            "com.novalauncher.THEME",
            "com.teslacoilsw.launcher.THEME",
            "com.anddoes.launcher.THEME",
            "com.gau.go.launcherex.theme",
            "com.fede.launcher.THEME_ICONPACK",
    };

    /** Where setCustomIcon keeps the pack and icon name picked for an app, by component and user. */
    private static final String CUSTOM_ICONS_PREFS = "custom_icons";

    public final Context context;
    public final PackageManager packageManager;
    /** The icon names of the pack loaded last by loadIconPackIcons, in the pack's order. */
    public final ArrayList<String> iconNames = new ArrayList<>();
    private final HashMap<String, Resources> packResources = new HashMap<>();
    private final HashMap<String, ArrayList<String>> drawablesByPack = new HashMap<>();
    /** The appfilter of the pack in use: component (ComponentName.toString()) to drawable name. */
    public final HashMap<String, String> componentKeys = new HashMap<>();
    /** The drawable ids of the pack in use, by name; only names the pack has. */
    public final HashMap<String, Integer> iconsByKey = new HashMap<>();
    /** The pack componentKeys and iconsByKey were read from. */
    private String keysPack;

    public IconCache(Context context) {
        this.context = context.getApplicationContext();
        this.packageManager = this.context.getPackageManager();
    }

    /**
     * The names of the drawables the pack offers: its drawable.xml list, or the drawables its
     * appfilter.xml maps components to; names without a drawable in the pack are left out. Empty
     * when the pack is not installed.
     */
    public synchronized ArrayList<String> loadIconPackIcons(String packPackage) {
        iconNames.clear();
        iconNames.addAll(readIconNames(packPackage, null));
        return new ArrayList<>(iconNames);
    }

    /** The drawable names the pack offers, as loadIconPackIcons lists them; read once per pack. */
    public synchronized ArrayList<String> getDrawablesForPackage(String packPackage) {
        ArrayList<String> names = drawablesByPack.get(packPackage);
        if (names == null) {
            names = readIconNames(packPackage, null);
            drawablesByPack.put(packPackage, names);
        }
        return names;
    }

    /** The pack's drawable of that name, or null. */
    public Drawable getDrawable(String packPackage, String iconName) {
        return loadIcon(packPackage, iconName);
    }

    /** Whether dynamic calendar and clock icons are drawn (setting pref_dynamic_icons, on by default). */
    public boolean isDynamicIconEnabled() {
        return App.ServiceLocatorKt.getPrefsManager().prefs.getBoolean("pref_dynamic_icons", true);
    }

    /** The dynamic icon as an adaptive icon, so it takes the icon shape; a legacy icon is inset on white. */
    public Drawable createDynamicAdaptiveIcon(Drawable drawable) {
        if (!LauncherUtilsKt.isAtLeastApi26 || drawable instanceof AdaptiveIconDrawable) {
            return drawable;
        }
        return new AdaptiveIconDrawable(new ColorDrawable(Color.WHITE),
                new InsetDrawable(drawable, AdaptiveIconDrawable.getExtraInsetFraction()));
    }

    /**
     * The icon of the component in the icon pack in use (pref_icon_pack), from the pack's
     * appfilter; the activity's own icon where the pack has none or no pack is in use.
     */
    public synchronized Drawable getDrawableIconForComponent(ComponentName component) {
        String pack = App.ServiceLocatorKt.getPrefsManager().getIconPack();
        if (!pack.equals(keysPack)) {
            keysPack = pack;
            componentKeys.clear();
            iconsByKey.clear();
            Resources res = getPackResources(pack);
            for (String name : readIconNames(pack, componentKeys)) {
                iconsByKey.put(name, res.getIdentifier(name, "drawable", pack));
            }
        }
        if (component != null) {
            Drawable icon = loadIcon(pack, componentKeys.get(component.toString()));
            if (icon != null) {
                return icon;
            }
            try {
                return packageManager.getActivityIcon(component);
            } catch (PackageManager.NameNotFoundException e) {
                // Gone meanwhile: the default icon below.
            }
        }
        return packageManager.getDefaultActivityIcon();
    }

    /**
     * The names of the drawables the pack offers: its drawable.xml list, or the drawables its
     * appfilter.xml maps components to; names without a drawable in the pack are left out. Empty
     * when the pack is not installed. components, when given, receives the appfilter's mapping.
     */
    private ArrayList<String> readIconNames(String packPackage, HashMap<String, String> components) {
        ArrayList<String> result = new ArrayList<>();
        Resources res = getPackResources(packPackage);
        if (res != null) {
            LinkedHashSet<String> names = new LinkedHashSet<>();
            if (components == null) {
                readDrawableNames(res, packPackage, "drawable", names, null);
            }
            if (names.isEmpty()) {
                readDrawableNames(res, packPackage, "appfilter", names, components);
            }
            for (String name : names) {
                if (res.getIdentifier(name, "drawable", packPackage) != 0) {
                    result.add(name);
                }
            }
        }
        return result;
    }

    /** The pack's drawable of that name, or null when the pack or the drawable is missing. */
    public Drawable loadIcon(String packPackage, String iconName) {
        Resources res = getPackResources(packPackage);
        if (res == null || iconName == null) {
            return null;
        }
        int id = res.getIdentifier(iconName, "drawable", packPackage);
        try {
            return id != 0 ? res.getDrawable(id, null) : null;
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * The installed icon packs: first their package names ordered by label, second their entries
     * by package name.
     */
    public Pair<ArrayList<String>, HashMap<String, IconPackManager.IconEntry>> getIconPacks() {
        HashMap<String, IconPackManager.IconEntry> packs =
                ContextComponent.getInstance(context).getIconPackManager().getIconPacks();
        ArrayList<String> names = new ArrayList<>(packs.keySet());
        names.sort((a, b) -> String.valueOf(packs.get(a).label)
                .compareToIgnoreCase(String.valueOf(packs.get(b).label)));
        return Pair.create(names, packs);
    }

    /**
     * Gives the item the picked icon. A shortcut carries it itself: the pack and icon name, or
     * both empty with its bitmap when no name is known. For an app the names are kept in the
     * custom_icons preferences and the bitmap in files/custom_icons, keyed by component and user.
     */
    public void setCustomIcon(Drawable icon, ItemInfo info, boolean isShortcut, String iconName, String packPackage) {
        Bitmap bitmap = toBitmap(icon);
        String name = iconName != null && packPackage != null ? iconName : "";
        String pack = iconName != null && packPackage != null ? packPackage : "";
        if (isShortcut && info instanceof ShortcutInfo) {
            ShortcutInfo shortcut = (ShortcutInfo) info;
            shortcut.iconName = name;
            shortcut.iconPackPackageName = pack;
            shortcut.iconBitmap = bitmap;
            return;
        }
        ComponentName component = info.getTargetComponent();
        if (component == null) {
            return;
        }
        String key = customIconKey(component, info.user);
        SharedPreferences prefs = customIconPrefs(context);
        prefs.edit().putString(key + "#pack", pack).putString(key + "#name", name).apply();
        File file = customIconFile(context, key);
        if (!file.getParentFile().isDirectory() && !file.getParentFile().mkdirs()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The key setCustomIcon stores an app's choice under. */
    static String customIconKey(ComponentName component, UserHandle user) {
        return component.flattenToString() + "#" + user.hashCode();
    }

    /** The custom_icons preferences, where the pack and icon name of each choice are kept. */
    static SharedPreferences customIconPrefs(Context context) {
        return context.getSharedPreferences(CUSTOM_ICONS_PREFS, Context.MODE_PRIVATE);
    }

    /** The file the bitmap of a choice is kept in. */
    static File customIconFile(Context context, String key) {
        return new File(new File(context.getFilesDir(), CUSTOM_ICONS_PREFS), Integer.toHexString(key.hashCode()) + ".png");
    }

    /**
     * A popup under the anchor for one item: "reset" (its own icon back), the system default (the
     * icons of the installed apps), then the installed icon packs; ItemPopupClickListener acts on
     * the picked row. Null when no icon pack is installed.
     */
    public ListPopupWindow createIconPackPopup(ImageView anchor, ItemInfo item, String appPackage, boolean isShortcut) {
        Context viewContext = anchor.getContext();
        Pair<ArrayList<String>, HashMap<String, IconPackManager.IconEntry>> packs = getIconPacks();
        if (packs.first.isEmpty()) {
            return null;
        }
        // The rows' packs: none for "reset", "" for the system default, then each pack.
        ArrayList<String> rows = new ArrayList<>();
        rows.add(null);
        rows.add("");
        rows.addAll(packs.first);
        ArrayList<CharSequence> labels = new ArrayList<>();
        labels.add(viewContext.getString(projekt.launcher.R.string.reset_icon));
        labels.add(viewContext.getString(projekt.launcher.R.string.icon_pack_default));
        for (String pack : packs.first) {
            labels.add(packs.second.get(pack).label);
        }
        ListPopupWindow popup = new ListPopupWindow(viewContext);
        popup.setAnchorView(anchor);
        popup.setModal(true);
        popup.setContentWidth(viewContext.getResources().getDisplayMetrics().widthPixels / 2);
        popup.setAdapter(new ArrayAdapter<>(viewContext, android.R.layout.simple_list_item_1, labels));
        // The reset runs at once, on the thread of the click.
        popup.setOnItemClickListener(new ItemPopupClickListener(this, popup, Runnable::run, item, isShortcut,
                appPackage, Pair.create(rows, packs.second)));
        return popup;
    }

    private synchronized Resources getPackResources(String packPackage) {
        if (packPackage == null || packPackage.isEmpty()) {
            return null;
        }
        Resources res = packResources.get(packPackage);
        if (res == null) {
            try {
                res = packageManager.getResourcesForApplication(packPackage);
                packResources.put(packPackage, res);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return res;
    }

    /** Adds the drawable="..." values of the pack's res/xml/<file>.xml, or else assets/<file>.xml. */
    private static void readDrawableNames(Resources res, String packPackage, String file, LinkedHashSet<String> names,
            HashMap<String, String> components) {
        int id = res.getIdentifier(file, "xml", packPackage);
        InputStream in = null;
        try {
            XmlPullParser parser;
            if (id != 0) {
                parser = res.getXml(id);
            } else {
                in = res.getAssets().open(file + ".xml");
                parser = XmlPullParserFactory.newInstance().newPullParser();
                parser.setInput(in, null);
            }
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    String drawable = parser.getAttributeValue(null, "drawable");
                    if (drawable != null && !drawable.isEmpty()) {
                        names.add(drawable);
                        String component = parser.getAttributeValue(null, "component");
                        if (components != null && component != null) {
                            components.put(component, drawable);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A pack without this file, or with a broken one, offers no names from it.
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private Bitmap toBitmap(Drawable icon) {
        if (icon instanceof BitmapDrawable && ((BitmapDrawable) icon).getBitmap() != null) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        int width = Math.max(1, icon.getIntrinsicWidth());
        int height = Math.max(1, icon.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, width, height);
        icon.draw(canvas);
        return bitmap;
    }
}
