package com.android.launcher3;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Process;
import android.os.UserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Applies edits of items (title, icon, place) to the launcher's model, which then rebinds what it
 * shows. Places are kept in the favorites table of launcher.db, one row an item, keyed by its intent.
 */
public final class ModelWriter {
    private final LauncherModel model;

    public ModelWriter(LauncherModel model) {
        this.model = model;
    }

    /** Called after an item's title or icon changed. */
    public void updateItem(ItemInfo item) {
        model.forceReload(-1);
    }

    private static SQLiteDatabase database(Context context) {
        return ContextComponent.getInstance(context).provider.databaseHelper.getWritableDatabase();
    }

    /** The key an item's row is stored under: its intent with the user's serial number. */
    private static String keyOf(Context context, ItemInfo item) {
        long serial = ((UserManager) context.getSystemService(Context.USER_SERVICE))
                .getSerialNumberForUser(item.user != null ? item.user : Process.myUserHandle());
        return item.getIntent().toUri(0) + "#" + serial;
    }

    /** Stores the item's container, page and cell: updates its row, or adds one. */
    public static void writeItemPlace(Context context, ItemInfo item) {
        ContentValues values = new ContentValues();
        String key = keyOf(context, item);
        values.put("title", item.title == null ? null : item.title.toString());
        values.put("container", item.container);
        values.put("screen", item.screenId);
        values.put("cellX", item.cellX);
        values.put("cellY", item.cellY);
        values.put("itemType", item.itemType);
        SQLiteDatabase db = database(context);
        if (db.update("favorites", values, "intent = ?", new String[] {key}) == 0) {
            values.put("intent", key);
            item.id = db.insert("favorites", null, values);
        }
    }

    /** Stores a new place of a moved item. */
    public void moveItemInDatabase(Context context, ItemInfo item, long container, int screen, int cellX, int cellY) {
        item.container = container;
        item.screenId = screen;
        item.cellX = cellX;
        item.cellY = cellY;
        writeItemPlace(context, item);
    }

    /**
     * Reads every stored place, keyed as the rows are, into {container, screen, cellX, cellY, row id};
     * an empty map means the home screen was never laid out.
     */
    public static Map<String, int[]> loadItemPlaces(Context context) {
        Map<String, int[]> places = new HashMap<>();
        try (Cursor c = database(context).query("favorites", new String[] {"intent", "container", "screen", "cellX", "cellY", "_id"},
                null, null, null, null, null)) {
            while (c.moveToNext()) {
                places.put(c.getString(0), new int[] {c.getInt(1), c.getInt(2), c.getInt(3), c.getInt(4), c.getInt(5)});
            }
        }
        return places;
    }

    /** The widgets stored on the home screen, each with its row id and place. */
    public static java.util.List<WidgetHolder> loadWidgets(Context context) {
        java.util.List<WidgetHolder> widgets = new java.util.ArrayList<>();
        try (Cursor c = database(context).query("favorites", new String[] {"_id", "intent", "container", "screen", "cellX", "cellY"},
                "itemType = ?", new String[] {String.valueOf(WidgetHolder.ITEM_TYPE_APPWIDGET)}, null, null, null)) {
            while (c.moveToNext()) {
                String key = c.getString(1);
                android.content.Intent intent;
                try {
                    intent = android.content.Intent.parseUri(key.substring(0, key.lastIndexOf('#')), 0);
                } catch (java.net.URISyntaxException | IndexOutOfBoundsException e) {
                    continue;
                }
                WidgetHolder widget = new WidgetHolder(
                        intent.getIntExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, -1), intent.getComponent());
                widget.id = c.getLong(0);
                widget.container = c.getInt(2);
                widget.screenId = c.getInt(3);
                widget.cellX = c.getInt(4);
                widget.cellY = c.getInt(5);
                widgets.add(widget);
            }
        }
        return widgets;
    }

    /** The stored place of an item, or null when it has none. */
    public static int[] placeOf(Context context, Map<String, int[]> places, ItemInfo item) {
        return places.get(keyOf(context, item));
    }
}
