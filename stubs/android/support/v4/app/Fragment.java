// Stand-in for the Android Support library v4 android.support.v4.app.Fragment, built on the
// platform's android.app.Fragment, whose lifecycle and members the app calls by their own names.
// e() is the support getChildFragmentManager, under the obfuscated name the code uses: the
// platform Fragment holds that name for its own manager, with another return type.
package android.support.v4.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class Fragment extends android.app.Fragment {

    // The child fragment manager. DashboardFragment2.onDetach() clears this field by reflection,
    // by its name.
    private FragmentManager mChildFragmentManager;

    public FragmentManager e() {
        if (mChildFragmentManager == null) {
            mChildFragmentManager = new FragmentManager(getChildFragmentManager());
        }
        return mChildFragmentManager;
    }

    /**
     * The transaction's custom animations are tween animations (R.anim), which the platform's
     * fragment manager cannot load itself. An animator of the same length plays the tween on
     * this fragment's view, so the manager still waits for it before removing the view.
     */
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        if (nextAnim == 0) {
            return null;
        }
        // Taken now: by the time an exit animator starts, the fragment has let go of its view.
        final View view = getView();
        final Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animation.computeDurationHint());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator a) {
                view.startAnimation(animation);
            }
        });
        return animator;
    }
}
