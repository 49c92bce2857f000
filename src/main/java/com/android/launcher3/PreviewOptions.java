package com.android.launcher3;

/** How a placed item's preview is drawn; the previews drawn so far use the defaults only. */
public final class PreviewOptions {
}
