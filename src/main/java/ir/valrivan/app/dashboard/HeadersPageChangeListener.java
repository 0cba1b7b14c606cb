/*
 * Reports each newly selected dashboard tab to AnalyticsTracker, naming it after the header at
 * that page position. This relies on the pages following the order of the headers list that
 * setupPager builds the adapter from.
 */
package ir.valrivan.app.dashboard;

import android.support.v4.view.ViewPager;

import ir.valrivan.app.AnalyticsTracker;
import ir.valrivan.app.objects.ProfileInfo;

class HeadersPageChangeListener implements ViewPager.OnPageChangeListener {
    final DashboardFragment2 fragment;

    HeadersPageChangeListener(DashboardFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        AnalyticsTracker.trackScreen(fragment.getActivity(), "Dashboard: " + ((ProfileInfo) fragment.headers.get(position)).name);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
