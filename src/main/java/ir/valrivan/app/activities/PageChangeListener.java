/*
 * Forwards each newly selected pager page to DetailsActivity.showItem, which refreshes the arrows
 * and the item buttons; scroll progress and state changes are ignored.
 */
package ir.valrivan.app.activities;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

	final DetailsActivity activity;

	PageChangeListener(DetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		activity.showItem(position);
	}

	@Override
	public void onPageScrollStateChanged(int position) {

	}
}
