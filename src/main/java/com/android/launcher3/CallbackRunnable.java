package com.android.launcher3;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompatInitializer;

import com.android.quickstep.OtherActivityTouchConsumer;
import com.android.quickstep.WindowTransformSwipeHandler;
import com.android.systemui.shared.recents.model.RecentTask;
import com.android.systemui.shared.recents.model.ThumbnailLoader;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

import projekt.launcher.views.smartspace.SmartspaceView;

/**
 * Runs one of several posted actions on a target and two arguments, selected by {@code kind}.
 */
public final class CallbackRunnable implements Runnable {
    /**
     * Selects the action in run(); values 0 to 5 each have their own case, and any other value
     * runs the smartspace weather update.
     */
    public final int kind;
    public final Object payload;
    public final Object target;
    public final Object extra;

    private final void notifyListener() {
        ThumbnailLoader.LoadRunnable loadRunnable = (ThumbnailLoader.LoadRunnable) this.target;
        RecentTask task = (RecentTask) this.payload;
        ThumbnailData thumbnailData = (ThumbnailData) this.extra;
        // The removal holds the loadQueue monitor, so it runs one at a time with any other block
        // synchronized on that queue.
        synchronized (loadRunnable.loader.loadQueue) {
            CollectionUtils.removeItem(loadRunnable.loader.loadingTasks, task);
        }
        // Only deliver the result if the task is still visible.
        if (loadRunnable.loader.visibleTasks.contains(task)) {
            // The icon passed is the task's own current icon, not one loaded with the thumbnail.
            task.notifyDataLoaded(thumbnailData, task.icon);
        }
    }

    @Override
    public final void run() {
        int i = this.kind;
        final Object payload = this.payload;
        Object extra = this.extra;
        Object target = this.target;
        switch (i) {
            case 0:
                final EmojiCompatInitializer.LrWWYcw7WoHJEGrHX0zV3i7H loader = (EmojiCompatInitializer.LrWWYcw7WoHJEGrHX0zV3i7H) target;
                final androidx.emoji2.text.MV8mKOgvyBuH.BfeLyh22Sp4SIJc0 loaderCallback = (androidx.emoji2.text.MV8mKOgvyBuH.BfeLyh22Sp4SIJc0) payload;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) extra;
                loader.getClass();
                // A missing config is thrown and caught below like any other failure, so every
                // error reaches the callback the same way.
                try {
                    final androidx.emoji2.text.MV8mKOgvyBuH.OvgF2Z5rcgUS config = androidx.emoji2.text.g9qDM7gVZBt64SIbmS1jd3TdFeN5i.Hs5NKLQPR5OufHYdpnapvd5m18j(loader.Hs5NKLQPR5OufHYdpnapvd5m18j);
                    if (config != null) {
                        final androidx.emoji2.text.MtiuDfo6Pztayrs8Cx.LrWWYcw7WoHJEGrHX0zV3i7H metadataLoader = (androidx.emoji2.text.MtiuDfo6Pztayrs8Cx.LrWWYcw7WoHJEGrHX0zV3i7H) config.Hs5NKLQPR5OufHYdpnapvd5m18j;
                        // The executor is stored while holding the metadata loader's lock.
                        synchronized (metadataLoader.dFLTl06Itf9k) {
                            metadataLoader.EJgpRJzQVJ6wnCsjWQuQHp = threadPoolExecutor;
                        }
                        config.Hs5NKLQPR5OufHYdpnapvd5m18j.Hs5NKLQPR5OufHYdpnapvd5m18j(new androidx.emoji2.text.eUnGy5VIPGIyR(loaderCallback, threadPoolExecutor));
                        // On success the executor is left running for the load that was started.
                        return;
                    }
                    throw new RuntimeException("EmojiCompat font provider not available on this device.");
                } catch (Throwable th) {
                    loaderCallback.Hs5NKLQPR5OufHYdpnapvd5m18j(th);
                    // The executor is shut down only after a failure, once the callback has been
                    // told.
                    threadPoolExecutor.shutdown();
                    return;
                }
            case 1:
                ((LauncherAnimationRunner) target).onCreateAnimation((AnimationTarget[]) payload, (RemoteAnimationRunner.AnimationResult) extra);
                return;
            case 2:
                OtherActivityTouchConsumer.setupSwipeHandler((OtherActivityTouchConsumer) target, (CountDownLatch) payload, (WindowTransformSwipeHandler) extra);
                return;
            case 3:
                ((RecentTask) target).notifyDataLoaded((ThumbnailData) payload, (Drawable) extra);
                return;
            case 4:
                notifyListener();
                return;
            case 5:
                ((ServiceConnection) target).onServiceConnected((ComponentName) ((ServiceConnector.ConnectionPair) payload).first, (IBinder) extra);
                return;
            default:
                SmartspaceView smartspaceView = (SmartspaceView) target;
                final String tempString = (String) payload;
                final Drawable drawable = (Drawable) extra;
                Intrinsics.EJgpRJzQVJ6wnCsjWQuQHp(smartspaceView, "this$0");
                Intrinsics.EJgpRJzQVJ6wnCsjWQuQHp(tempString, "$tempString");
                Intrinsics.EJgpRJzQVJ6wnCsjWQuQHp(drawable, "$weatherIcon");
                // Only one layout is updated, the double-line or the single-line views, never
                // both.
                if (smartspaceView.isDoubleLine) {
                    View view = smartspaceView.doubleLinePlaceholder;
                    if (view != null) {
                        // 8 is View.GONE, so the placeholder is removed from the layout.
                        view.setVisibility(8);
                    }
                    View view2 = smartspaceView.doubleLineWeather;
                    if (view2 != null) {
                        // 0 is View.VISIBLE.
                        view2.setVisibility(0);
                    }
                    View view3 = smartspaceView.doubleLineWeather;
                    if (view3 != null) {
                        view3.setOnClickListener(smartspaceView.weatherClickListener);
                    }
                    TextView textView = smartspaceView.doubleLineTemperature;
                    // Each view may be null; a missing one is skipped and the rest are still
                    // updated.
                    if (textView != null) {
                        textView.setText(tempString);
                    }
                    ImageView imageView = smartspaceView.doubleLineWeatherIcon;
                    // The icon is the last step, so returning early here skips nothing else.
                    if (imageView == null) {
                        return;
                    }
                    imageView.setImageDrawable(drawable);
                    return;
                }
                View view4 = smartspaceView.singleLinePlaceholder;
                if (view4 != null) {
                    view4.setVisibility(8);
                }
                View view5 = smartspaceView.singleLineWeather;
                if (view5 != null) {
                    view5.setVisibility(0);
                }
                View view6 = smartspaceView.singleLineWeather;
                if (view6 != null) {
                    view6.setOnClickListener(smartspaceView.weatherClickListener);
                }
                TextView textView2 = smartspaceView.singleLineTemperature;
                if (textView2 != null) {
                    textView2.setText(tempString);
                }
                ImageView imageView2 = smartspaceView.singleLineWeatherIcon;
                if (imageView2 == null) {
                    return;
                }
                imageView2.setImageDrawable(drawable);
                return;
        }
    }

    /**
     * Arguments come in the order target, payload, extra, kind, which differs from the field
     * order; callers must match it.
     */
    public CallbackRunnable(Object target, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }
}
