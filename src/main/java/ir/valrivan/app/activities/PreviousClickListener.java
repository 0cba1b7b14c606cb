/*
 * Moves the details pager one page back when the left arrow is tapped; the page change then
 * reaches showItem through the page listener.
 */
package ir.valrivan.app.activities;

import android.view.View;

class PreviousClickListener implements View.OnClickListener {

	final DetailsActivity activity;

	PreviousClickListener(DetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() - 1);
	}
}
