package com.android.launcher3;

/** The owner of an animation that AnimatorEndListener watches; the listener only needs it to exist. */
public final class AnimationOwner {
}
