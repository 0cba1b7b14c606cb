/*
 * Toggles the favorite state of one grid Item when its favorites button is tapped. It follows the
 * same steps as the card listener, but keys everything on item ids, shows the state through the
 * OnOffButton, and reports to analytics before writing to the database. Offline it only shows the
 * request-failed toast.
 */
package ir.valrivan.app.adapters.itemlist;

import android.view.View;

import ir.valrivan.app.AnalyticsTracker;
import ir.valrivan.app.R;
import ir.valrivan.app.objects.Item;
import ir.valrivan.app.helpers.AppUtils;

class GridFavoriteClickListener implements View.OnClickListener {
    final Item item;
    final GridItemHolder holder;
    final ItemGridAdapter adapter;

    GridFavoriteClickListener(ItemGridAdapter adapter, Item item, GridItemHolder holder) {
        this.item = item;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isNetworkConnected(adapter.activity.getApplicationContext()))
            adapter.activity.showToast(adapter.activity.getApplicationContext().getString(R.string.request_failed));
        else if (adapter.favorites.isItemFavorite(item.id)) {
            // item.values[0] is the title the grid shows, so values must have at least one entry.
            AnalyticsTracker.trackFavoriteItem(adapter.context, item.id, item.values[0], false);
            adapter.favorites.setItemFavorite(item.id, false);
            // "-1" stays hidden and "0" is not decremented; for example "5" becomes "4". Any other
            // value must be numeric.
            if (!item.favoritesCount.equals("-1") && !item.favoritesCount.equals("0")) {
                item.favoritesCount = String.valueOf(Integer.valueOf(item.favoritesCount) - 1);
                holder.favoritesNumber.setText(AppUtils.toPersianDigits(item.favoritesCount));
            }
            // The button status is set after the database write, so it matches the stored state.
            holder.favoritesButton.setStatus(false);
        } else {
            AnalyticsTracker.trackFavoriteItem(adapter.context, item.id, item.values[0], true);
            adapter.favorites.setItemFavorite(item.id, true);
            if (!item.favoritesCount.equals("-1")) {
                item.favoritesCount = String.valueOf(Integer.valueOf(item.favoritesCount) + 1);
                holder.favoritesNumber.setText(AppUtils.toPersianDigits(item.favoritesCount));
            }
            holder.favoritesButton.setStatus(true);
        }
    }
}
