/*
 * Immutable record of one component entry, holding its id, texts, icon URL, action, category,
 * extra value and an integer order.
 */
package com.android.launcher3;

public final class ComponentEntry {
    public final String id;
    public final String title;
    public final String subtitle;
    public final String iconUrl;
    public final ComponentAction action;
    public final String summary;
    public final String category;
    public final String extra;
    public final int order;

    /**
     * The action arrives as a BasicComponentAction but is stored under its ComponentAction type.
     */
    public ComponentEntry(String id, String title, String subtitle, String iconUrl, BasicComponentAction action, String summary, String category, String extra, int order) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.iconUrl = iconUrl;
        this.action = action;
        this.summary = summary;
        this.category = category;
        this.extra = extra;
        this.order = order;
    }
}
