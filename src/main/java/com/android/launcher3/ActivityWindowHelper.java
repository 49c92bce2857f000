/*
 * Wraps one Activity to dump its window's view tree into a byte stream and to register remote
 * animations taken from a provider. dumpHierarchy follows the window, its peeked decor view and
 * that view's root to reach the root view, returning false when any link is missing. Otherwise it
 * records the root's screen position, encodes its hierarchy and returns true.
 */
package com.android.launcher3;

import android.app.Activity;
import android.view.RemoteAnimationDefinition;
import android.view.View;
import android.view.ViewHierarchyEncoder;

import com.android.quickstep.util.RemoteAnimationProvider;

import java.io.ByteArrayOutputStream;

public final class ActivityWindowHelper {
    public final Activity activity;

    public ActivityWindowHelper(Activity activity) {
        this.activity = activity;
    }

    public final boolean dumpHierarchy(ByteArrayOutputStream stream) {
        View view;
        Activity activity = this.activity;
        
        // peekDecorView does not create a decor view, so a window that has none yields false
        // instead.
        if (activity.getWindow() != null && 
            activity.getWindow().peekDecorView() != null && 
            activity.getWindow().peekDecorView().getViewRootImpl() != null) {
            view = activity.getWindow().peekDecorView().getViewRootImpl().getView();
        } else {
            view = null;
        }

        if (view == null) {
            return false;
        }

        ViewHierarchyEncoder encoder = new ViewHierarchyEncoder(stream);
        int[] location = view.getLocationOnScreen();
        // The root's screen offset is written as window-level properties before the encoded tree.
        encoder.addProperty("window:left", location[0]);
        encoder.addProperty("window:top", location[1]);
        view.encode(encoder);
        encoder.endStream();
        
        return true;
    }

    public final void registerRemoteAnimations(RemoteAnimationProvider provider) {
        RemoteAnimationDefinition definition = provider.getDefinition();
        this.activity.registerRemoteAnimations(definition);
    }
}
