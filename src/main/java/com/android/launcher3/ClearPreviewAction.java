/*
 * Takes a view argument, which is checked as non-null under the label "$receiver". Resets the
 * preview holder's state and clears the pending and cached entries of its stable id map, then
 * returns one fixed shared value.
 */
package com.android.launcher3;

import android.view.View;

/** Resets the holder's state and clears both entries of its id map. */
public final class ClearPreviewAction extends Yj5F1P3aBStX8Bxdo6Ug implements FVK3654h9mo4c5PFlsZGPx3pzqm {

    public final PreviewState holder;

    public ClearPreviewAction(PreviewHolder previewHolder) {
        super(1);
        this.holder = previewHolder;
    }

    @Override
    public final Object RMrdetowljRvhTk(Object obj) {
        vT7KtJefuhaquFBVlps6oJJfEnz.pHCSGQt5WVjRW((View) obj, "$receiver");
        // The constructor only ever stores a PreviewHolder in this field, so this cast cannot
        // fail.
        PreviewHolder previewHolder = (PreviewHolder) this.holder;
        previewHolder.state.reset();
        StableIdMap stableIdMap = previewHolder.stableIdMap;
        stableIdMap.pending = null;
        stableIdMap.cache = null;
        return Q2gnkSfEOYrTnaM2dr1.Hs5NKLQPR5OufHYdpnapvd5m18j;
    }
}
