package com.android.launcher3;

/** A view that follows the scroll of the pages it belongs to and takes their colour. */
public interface ScrollAware {
    void setScrollProgress(int progress);

    void setColor(int color);
}
