package com.android.launcher3;

/** Follows the launcher's theme for the feed page and gives the page's controller. */
public interface ThemeListener {
    FeedController getFeedController();
}
