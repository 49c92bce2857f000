package com.android.launcher3;

import android.view.View;

/** Told when the animation of one of its views starts, ends, or is cancelled (with that view). */
public interface ViewAnimationHost {
    void onViewAnimationStart();

    void onViewAnimationEnd();

    void onViewAnimationCancelled(View view);
}
