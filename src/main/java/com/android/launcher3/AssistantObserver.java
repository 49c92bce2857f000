package com.android.launcher3;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/** Watches a setting (the chosen assistant app) and runs a callback on the main thread when it changes. */
public final class AssistantObserver {
    public final ContentResolver resolver;
    public final ContentObserver observer;

    public AssistantObserver(Context context, Runnable onChange) {
        this.resolver = context.getContentResolver();
        this.observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                onChange.run();
            }
        };
    }
}
