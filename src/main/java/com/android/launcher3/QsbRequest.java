package com.android.launcher3;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** A search session request for the feed overlay: where the tapped search bar stands and whether it is the drawer's. */
public final class QsbRequest {
    /** Bounds of the bar in its window. */
    public final Rect bounds = new Rect();
    public final boolean inDrawer;
    /** Extras sent with the request: the bar's bounds. */
    public final Bundle extras = new Bundle();

    public QsbRequest(SearchBarView bar, boolean inDrawer) {
        this.inDrawer = inDrawer;
        int[] pos = new int[2];
        bar.getLocationInWindow(pos);
        bounds.set(pos[0], pos[1], pos[0] + bar.getWidth(), pos[1] + bar.getHeight());
        extras.putParcelable("source_bounds", bounds);
    }

    /** The request as bytes: the drawer flag, then left, top, right and bottom of the bar. */
    public byte[] toByteArray() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeBoolean(inDrawer);
            out.writeInt(bounds.left);
            out.writeInt(bounds.top);
            out.writeInt(bounds.right);
            out.writeInt(bounds.bottom);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** The view's bounds in its window, relative to the top left corner of sourceBounds. */
    public static Rect computeOffsetBounds(View view, Rect sourceBounds) {
        int[] pos = new int[2];
        view.getLocationInWindow(pos);
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        rect.offset(pos[0] - sourceBounds.left, pos[1] - sourceBounds.top);
        return rect;
    }
}
