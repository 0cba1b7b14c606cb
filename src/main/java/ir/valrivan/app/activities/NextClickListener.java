/*
 * Moves the details pager one page forward when the right arrow is tapped; the page change then
 * reaches showItem through the page listener.
 */
package ir.valrivan.app.activities;

import android.view.View;

class NextClickListener implements View.OnClickListener {

	final DetailsActivity activity;

	NextClickListener(DetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1);
	}
}
