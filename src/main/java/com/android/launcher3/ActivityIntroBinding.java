/*
 * Holds fixed references to the views of one intro screen, so the code driving the intro reaches
 * each view through a field rather than looking it up again. The constructor only stores its
 * arguments and checks nothing, so any null passed in stays in its field.
 */
package com.android.launcher3;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

/** The views of the activity_intro screen that the intro animation drives. */
public final class ActivityIntroBinding {
    public final FrameLayout root;
    public final LottieAnimationView animationView;
    public final TextView description1;
    public final TextView description2;
    public final TextView description3;
    public final TextView title;
    public final RelativeLayout welcomeIcon;
    public final RelativeLayout welcomeScreen;

    /**
     * Three TextView parameters share a type, so swapping description1, description2 and
     * description3 at the call site would compile and silently mix up the text fields.
     */
    public ActivityIntroBinding(FrameLayout root, LottieAnimationView animationView, TextView description1,
            TextView description2, TextView description3, TextView title, RelativeLayout welcomeIcon,
            RelativeLayout welcomeScreen) {
        this.root = root;
        this.animationView = animationView;
        this.description1 = description1;
        this.description2 = description2;
        this.description3 = description3;
        this.title = title;
        this.welcomeIcon = welcomeIcon;
        this.welcomeScreen = welcomeScreen;
    }
}
