// Stand-in for the Android Support library v4 android.support.v4.app.Fragment, built on the
// platform's android.app.Fragment. The app calls the real names the platform already has
// (onCreate, onCreateView, onAttach, getActivity, getArguments, setArguments, getResources,
// startActivity) and these obfuscated ones, which the platform lifecycle calls here:
// j() = onStart, k() = onResume, l() = onPause, n() = onDestroyView, q() = onDetach,
// e() = getChildFragmentManager, f() = isAdded.
package android.support.v4.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class Fragment extends android.app.Fragment {

    // The child fragment manager. DashboardFragment2.q() clears this field by reflection, by its
    // name "u".
    private z u;

    @Override
    public void onStart() {
        super.onStart();
        j();
    }

    public void j() {
    }

    @Override
    public void onResume() {
        super.onResume();
        k();
    }

    public void k() {
    }

    @Override
    public void onPause() {
        super.onPause();
        l();
    }

    public void l() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        n();
    }

    public void n() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        q();
    }

    public void q() {
    }

    public z e() {
        if (u == null) {
            u = new z(getChildFragmentManager());
        }
        return u;
    }

    public boolean f() {
        return isAdded();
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
