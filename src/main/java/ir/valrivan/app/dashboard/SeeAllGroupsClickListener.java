/*
 * Footer link under a dashboard category list; it opens the hosting MainActivity's secondary
 * sliding menu, animated.
 */
package ir.valrivan.app.dashboard;

import android.view.View;

class SeeAllGroupsClickListener implements View.OnClickListener {
    final SubDashboardFragment fragment;

    SeeAllGroupsClickListener(SubDashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.slidingMenu.showSecondaryMenu(true);
    }
}
