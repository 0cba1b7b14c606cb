// Stand-in for the Android Support library v4 fragment pager adapter (obfuscated
// android.support.v4.app.af), on the platform's fragment manager. a(int) = getItem, the fragment
// for a page. Each page's fragment is added to the pager under a tag made of the pager's id and
// the position, so a fragment the manager still holds (the pager's view was rebuilt) is shown
// again instead of a second one; a page that leaves the pager's range is removed.
package android.support.v4.app;

import android.support.v4.view.ap;
import android.view.View;
import android.view.ViewGroup;

public abstract class af extends ap {
    private final z fragmentManager;
    private android.app.FragmentTransaction transaction;

    public af(z fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment a(int position);

    @Override
    public Object a(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.fragmentManager.beginTransaction();
        }
        String tag = "android:switcher:" + container.getId() + ":" + position;
        android.app.Fragment fragment = fragmentManager.fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = a(position);
            transaction.add(container.getId(), fragment, tag);
        }
        return fragment;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.fragmentManager.beginTransaction();
        }
        transaction.remove((android.app.Fragment) object);
    }

    @Override
    public boolean a(View view, Object object) {
        return ((android.app.Fragment) object).getView() == view;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }
}
