/*
 * Toggles an item's favorite flag from an image row, and while offline only shows a failure toast.
 * It reads the current flag from favoriteStore at click time. It then records analytics, stores
 * the opposite flag, switches the icon glyph and color, and adjusts the favorites count, which is
 * kept as a string on the item.
 */
package ir.valrivan.app.adapters.itemlist;

import android.view.View;

import ir.valrivan.app.AnalyticsTracker;
import ir.valrivan.app.R;
import ir.valrivan.app.helpers.AppUtils;
import ir.valrivan.app.objects.Item;

class FavoriteToggleListener implements View.OnClickListener {
    final ItemListAdapter adapter;
    final Item item;
    final ItemWithImageViewHolder holder;

    FavoriteToggleListener(ItemListAdapter adapter, Item item, ItemWithImageViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (!AppUtils.isNetworkConnected(adapter.activity.getApplicationContext())) {
            adapter.activity.showToast(adapter.activity.getApplicationContext().getString(R.string.request_failed));
        } else if (adapter.favoriteStore.isItemFavorite(item.id)) {
            AnalyticsTracker.trackFavoriteItem(adapter.context, item.id, item.values[0], false);
            adapter.favoriteStore.setItemFavorite(item.id, false);
            holder.favoriteIcon.setText("\uf097");
            holder.favoriteIcon.setTextColor(-4340793);
            // A count of "-1" means no count is shown, and "0" is not lowered, so the count never
            // goes below zero; for example "5" becomes "4".
            if (!item.favoritesCount.equals("-1") && !item.favoritesCount.equals("0")) {
                item.favoritesCount = String.valueOf(Integer.valueOf(item.favoritesCount) - 1);
                holder.favoritesNumberView.setText(AppUtils.toPersianDigits(item.favoritesCount));
            }
        } else {
            AnalyticsTracker.trackFavoriteItem(adapter.context, item.id, item.values[0], true);
            adapter.favoriteStore.setItemFavorite(item.id, true);
            holder.favoriteIcon.setText("\uf02e");
            holder.favoriteIcon.setTextColor(-5631727);
            // Only "-1" is skipped here; the new string is written back to the item, so a later
            // rebind shows the same number.
            if (!item.favoritesCount.equals("-1")) {
                item.favoritesCount = String.valueOf(Integer.valueOf(item.favoritesCount) + 1);
                holder.favoritesNumberView.setText(AppUtils.toPersianDigits(item.favoritesCount));
            }
        }
    }
}
