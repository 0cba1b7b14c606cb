/*
 * Toggles the favorite state of one item when the details screen's favorite button is tapped,
 * updating the local store, the icon and the shown count together. Nothing changes without a
 * network connection.
 */
package ir.valrivan.app.activities;

import android.view.View;

import ir.valrivan.app.AnalyticsTracker;
import ir.valrivan.app.R;
import ir.valrivan.app.helpers.AppUtils;
import ir.valrivan.app.objects.Item;

class FavoriteClickListener implements View.OnClickListener {

	final DetailsActivity activity;
	final Item item;

	FavoriteClickListener(DetailsActivity detailsActivity, Item item) {
		this.activity = detailsActivity;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// An offline tap only shows the request-failed toast; the store is left untouched.
		if (!AppUtils.isNetworkConnected(activity.getApplicationContext())) {
			activity.showToast(activity.getApplicationContext().getString(R.string.request_failed));
		} else {
			int favoritesCount;
			if (activity.favoriteStore.isItemFavorite(item.id)) {
				AnalyticsTracker.trackFavoriteItem(activity.getApplicationContext(), item.id, item.values[0], false);

				// remove from favorites
				activity.favoriteStore.setItemFavorite(item.id, false);
				activity.favoriteIcon.setText("\uf097");
				activity.favoriteIcon.setTextColor(activity.getResources().getColorStateList(R.color.button_hover_color));

				// update TextView
				if (!item.favoritesCount.equals("-1") && !item.favoritesCount.equals("0")) {
					favoritesCount = Integer.valueOf(item.favoritesCount) - 1;
					item.favoritesCount = String.valueOf(favoritesCount);
					activity.favoritesCount.setText(AppUtils.toPersianDigits(item.favoritesCount));
				}
			} else {
				AnalyticsTracker.trackFavoriteItem(activity.getApplicationContext(), item.id, item.values[0], true);

				// mark as favorite
				activity.favoriteStore.setItemFavorite(item.id, true);
				activity.favoriteIcon.setText("\uf02e");
				activity.favoriteIcon.setTextColor(activity.getResources().getColorStateList(R.color.button_details_flag_on_color));

				// update TextView
				if (!item.favoritesCount.equals("-1")) {
					favoritesCount = Integer.valueOf(item.favoritesCount) + 1;
					item.favoritesCount = String.valueOf(favoritesCount);
					activity.favoritesCount.setText(AppUtils.toPersianDigits(item.favoritesCount));
				}
			}
		}
	}
}
