/*
 * Full-screen intro screen. It inflates the intro layout and checks that every view it needs is
 * present, then plays a Lottie animation. When the animation ends, it swaps the icon layout for
 * the welcome layout with staggered fade-ins. Two seconds after that it posts a SwitchRunnable
 * built with 17 and this activity. The binding field is set in onCreate and read by the animator
 * listener, so the listener depends on every lookup having succeeded.
 */
package projekt.launcher.activities;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.android.launcher3.ActivityIntroBinding;
import com.android.launcher3.MainActivity;
import com.android.launcher3.SwitchRunnable;

import projekt.launcher.R;

/**
 * Intro screen that plays the welcome animation and then fades in the welcome text.
 */
public final class IntroActivity extends MainActivity {
    public final static int NO_OPTIONS = 0;
    /**
     * Assigned only after every required view is found, and always before playAnimation, so the
     * listener callbacks never see it null.
     */
    public ActivityIntroBinding binding;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Android requires the superclass onCreate to run before the activity builds its content.
        super.onCreate(savedInstanceState);

        // hide status bar and navigation bar
        getWindow().getDecorView().setSystemUiVisibility(
                getWindow().getDecorView().getSystemUiVisibility()
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);

        // Inflated without a parent and not attached; setContentView attaches it later as the
        // window content.
        View view = getLayoutInflater().inflate(R.layout.activity_intro, null, false);
        // id of the view being looked up, reported if it is missing
        int id = R.id.animation_view;
        // Each step sets id before its lookup, so a null result falls through to the throw naming
        // exactly that view. For example, a missing description2 leaves id equal to
        // R.id.description2.
        LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.animation_view);
        if (animationView != null) {
            id = R.id.button;
            // The button, icon and reveal views must exist, but they are only checked and not
            // passed to the binding.
            if ((Button) ViewBindings.findChildViewById(view, R.id.button) != null) {
                id = R.id.description1;
                TextView description1 = (TextView) ViewBindings.findChildViewById(view, R.id.description1);
                if (description1 != null) {
                    id = R.id.description2;
                    TextView description2 = (TextView) ViewBindings.findChildViewById(view, R.id.description2);
                    if (description2 != null) {
                        id = R.id.description3;
                        TextView description3 = (TextView) ViewBindings.findChildViewById(view, R.id.description3);
                        if (description3 != null) {
                            id = R.id.icon;
                            if ((ImageView) ViewBindings.findChildViewById(view, R.id.icon) != null) {
                                id = R.id.reveal;
                                if ((ImageView) ViewBindings.findChildViewById(view, R.id.reveal) != null) {
                                    id = R.id.title;
                                    TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.title);
                                    if (title != null) {
                                        id = R.id.welcome_icon;
                                        RelativeLayout welcomeIcon = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.welcome_icon);
                                        if (welcomeIcon != null) {
                                            id = R.id.welcome_screen;
                                            RelativeLayout welcomeScreen = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.welcome_screen);
                                            if (welcomeScreen != null) {
                                                // The layout's root must be a FrameLayout; any other
                                                // root type fails this cast with a
                                                // ClassCastException.
                                                FrameLayout root = (FrameLayout) view;
                                                // The binding holds the root plus the seven views
                                                // found above, and the listener reads them through
                                                // it.
                                                binding = new ActivityIntroBinding(root, animationView, description1,
                                                        description2, description3, title, welcomeIcon, welcomeScreen);
                                                setContentView(root);

                                                // intro_slide_title is used as a format string, with
                                                // the app name as its one argument.
                                                binding.title.setText(String.format(getString(R.string.intro_slide_title), getString(R.string.app_name)));

                                                binding.animationView.setAnimation(R.raw.welcome_icon);
                                                // At speed 1.2 the animation runs 20% faster than
                                                // authored, so a 3-second animation would finish in
                                                // 2.5 seconds.
                                                binding.animationView.setSpeed(1.2f);

                                                // The listener is registered before playAnimation so
                                                // that the start callback is not missed.
                                                binding.animationView.addAnimatorListener(new Animator.AnimatorListener() {
                                                    @Override
                                                    public final void onAnimationStart(Animator animation) {
                                                        // While the animation plays, only the icon layout
                                                        // shows and the welcome layout takes no space.
                                                        binding.welcomeIcon.setVisibility(View.VISIBLE);
                                                        binding.welcomeScreen.setVisibility(View.GONE);
                                                    }

                                                    @Override
                                                    public final void onAnimationEnd(Animator animation) {
                                                        // When the animation ends, the two layouts swap: the
                                                        // icon hides and the welcome layout appears.
                                                        binding.welcomeIcon.setVisibility(View.GONE);
                                                        binding.welcomeScreen.setVisibility(View.VISIBLE);

                                                        // Alpha goes from fully transparent to opaque over
                                                        // one second, easing out as it nears the end.
                                                        Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
                                                        fadeInAnimation.setInterpolator(new DecelerateInterpolator());
                                                        fadeInAnimation.setDuration(1000);
                                                        binding.welcomeScreen.setAnimation(fadeInAnimation);

                                                        // All three descriptions start fading at the same
                                                        // moment but take 1000, 2000 and 3000 ms. They
                                                        // therefore reach full opacity one after another,
                                                        // which gives the staggered effect.
                                                        binding.description1.setVisibility(View.VISIBLE);
                                                        Animation fadeInAnimation2 = new AlphaAnimation(0.0f, 1.0f);
                                                        fadeInAnimation2.setInterpolator(new DecelerateInterpolator());
                                                        fadeInAnimation2.setDuration(1000);
                                                        binding.description1.setAnimation(fadeInAnimation2);

                                                        binding.description2.setVisibility(View.VISIBLE);
                                                        Animation fadeInAnimation3 = new AlphaAnimation(0.0f, 1.0f);
                                                        fadeInAnimation3.setInterpolator(new DecelerateInterpolator());
                                                        fadeInAnimation3.setDuration(2000);
                                                        binding.description2.setAnimation(fadeInAnimation3);

                                                        binding.description3.setVisibility(View.VISIBLE);
                                                        Animation fadeInAnimation4 = new AlphaAnimation(0.0f, 1.0f);
                                                        fadeInAnimation4.setInterpolator(new DecelerateInterpolator());
                                                        fadeInAnimation4.setDuration(3000);
                                                        binding.description3.setAnimation(fadeInAnimation4);

                                                        // The runnable is given this activity, and the value
                                                        // 17 is passed as it stands.
                                                        SwitchRunnable onboarding = new SwitchRunnable(17, IntroActivity.this);
                                                        // It is posted on the animation view two seconds
                                                        // after the end, while description3's three-second
                                                        // fade is still running.
                                                        binding.animationView.postDelayed(onboarding, 2000);
                                                    }

                                                    @Override
                                                    public final void onAnimationCancel(Animator animation) {}
                                                    @Override
                                                    public final void onAnimationRepeat(Animator animation) {}
                                                });
                                                binding.animationView.playAnimation();
                                                // Returning here skips the throw below, which is
                                                // reached only when a lookup failed.
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName reports the full resource name, such as a package-qualified id/title
        // entry, so the error points at the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The body is empty and the superclass is not called, so the back key does nothing on this
     * screen.
     */
    @Override
    public final void onBackPressed() {
    }
}
