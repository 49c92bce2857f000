/*
 * Runs one deferred action chosen by an integer kind fixed at construction, casting the generic
 * target, payload and extra slots to the types that kind expects. Each creator must pair a kind
 * with matching argument types; a mismatch surfaces only inside run, as a ClassCastException.
 * Kinds 3 and 4 deliver thumbnail data to a recent task, kind 4 first clearing the task from the
 * loader's in-flight set and checking that it is still visible. Kind 5 forwards a service
 * connection, and any kind other than 0 to 5, negatives included, fills the smartspace weather
 * views.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.quickstep.OtherActivityTouchConsumer;
import com.android.quickstep.WindowTransformSwipeHandler;
import com.android.systemui.shared.recents.model.RecentTask;
import com.android.systemui.shared.recents.model.ThumbnailLoader;
import com.android.systemui.shared.system.RemoteAnimationTargetCompat;

import java.util.concurrent.CountDownLatch;

import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.views.smartspace.SmartspaceView;

/**
 * Runs one of several posted actions on a target and two arguments, selected by {@code kind}.
 */
public final class CallbackRunnable implements Runnable {
    /**
     * Selects the branch in run; any value outside 0 to 5 reaches the weather-view default branch.
     */
    public final int kind;
    public final Object payload;
    public final Object target;
    public final Object extra;

    /**
     * Handles kind 4, with target as the loader's runnable, payload as the task and extra as the
     * thumbnail. The task leaves the loading set while holding the load queue's monitor. Delivery
     * then happens only if the task is still in the visible set, so a task that has left view gets
     * nothing. The task's current icon is passed back unchanged with the new thumbnail.
     */
    private final void notifyListener() {
        ThumbnailLoader.LoadRunnable loadRunnable = (ThumbnailLoader.LoadRunnable) this.target;
        RecentTask task = (RecentTask) this.payload;
        ThumbnailData thumbnailData = (ThumbnailData) this.extra;
        synchronized (loadRunnable.loader.loadQueue) {
            loadRunnable.loader.loadingTasks.remove(task);
        }
        // Only deliver the result if the task is still visible.
        if (loadRunnable.loader.visibleTasks.contains(task)) {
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
                // Kind 0 ran emoji2's background font load through package-private emoji2 members
                // that no public API offers; nothing posts it, so its block was taken out.
                return;
            // Passes the remote animation targets and the result holder to the runner's animation
            // callback.
            case 1:
                ((LauncherAnimationRunner) target).onCreateAnimation((RemoteAnimationTargetCompat[]) payload, (RemoteAnimationRunner.AnimationResult) extra);
                return;
            case 2:
                OtherActivityTouchConsumer.setupSwipeHandler((OtherActivityTouchConsumer) target, (CountDownLatch) payload, (WindowTransformSwipeHandler) extra);
                return;
            // Unlike kind 4, this delivers the thumbnail with no visibility check and no change to
            // the loader's sets, and it takes the icon from extra.
            case 3:
                ((RecentTask) target).notifyDataLoaded((ThumbnailData) payload, (Drawable) extra);
                return;
            case 4:
                notifyListener();
                return;
            // The payload is a Pair; only its first element, the component name, is used, while
            // the binder comes from extra.
            case 5:
                ((ServiceConnection) target).onServiceConnected((ComponentName) ((android.util.Pair) payload).first, (IBinder) extra);
                return;
            default:
                SmartspaceView smartspaceView = (SmartspaceView) target;
                final String tempString = (String) payload;
                final Drawable drawable = (Drawable) extra;
                // These Kotlin checks throw at once if the view, the temperature text or the icon
                // is null, before any view is changed.
                Intrinsics.checkNotNullParameter(smartspaceView, "this$0");
                Intrinsics.checkNotNullParameter(tempString, "$tempString");
                Intrinsics.checkNotNullParameter(drawable, "$weatherIcon");
                // The layout flag picks which of two parallel view sets gets the same update: the
                // placeholder goes GONE, the weather view becomes VISIBLE and gets the click
                // listener, then the text and icon are set. Each view may be null and is then
                // skipped. A missing icon view returns early, but setting the icon is the last
                // step, so nothing else is skipped.
                if (smartspaceView.isDoubleLine) {
                    View view = smartspaceView.doubleLinePlaceholder;
                    if (view != null) {
                        view.setVisibility(8);
                    }
                    View view2 = smartspaceView.doubleLineWeather;
                    if (view2 != null) {
                        view2.setVisibility(0);
                    }
                    View view3 = smartspaceView.doubleLineWeather;
                    if (view3 != null) {
                        view3.setOnClickListener(smartspaceView.weatherClickListener);
                    }
                    TextView textView = smartspaceView.doubleLineTemperature;
                    if (textView != null) {
                        textView.setText(tempString);
                    }
                    ImageView imageView = smartspaceView.doubleLineWeatherIcon;
                    if (imageView == null) {
                        return;
                    }
                    imageView.setImageDrawable(drawable);
                    return;
                }
                // Single-line layout: the same steps, run on the single-line views.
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
     * The arguments come in the order target, payload, extra, kind, which differs from the field
     * order, so callers must follow this signature.
     */
    public CallbackRunnable(Object target, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }
}
