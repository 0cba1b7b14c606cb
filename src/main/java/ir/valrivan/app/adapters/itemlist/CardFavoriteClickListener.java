/*
 * Toggles the favorite state of one Header card when its favorites area is tapped. It updates the
 * row's glyph, color and count, writes the state through the adapter's AppDatabase, and reports
 * the change to AnalyticsTracker. Without a network connection it only shows the request-failed
 * toast and changes nothing.
 */
package ir.valrivan.app.adapters.itemlist;

import android.view.View;

import ir.valrivan.app.AnalyticsTracker;
import ir.valrivan.app.R;
import ir.valrivan.app.objects.Header;
import ir.valrivan.app.helpers.AppUtils;

class CardFavoriteClickListener implements View.OnClickListener {
    /**
     * Captured when the row is bound, so the listener always acts on the card that was shown at
     * that moment.
     */
    final Header header;
    final CardItemHolder holder;
    final CardAdapter adapter;

    CardFavoriteClickListener(CardAdapter adapter, Header header, CardItemHolder holder) {
        this.header = header;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isNetworkConnected(adapter.activity.getApplicationContext()))
            adapter.activity.showToast(adapter.activity.getApplicationContext().getString(R.string.request_failed));
        else if (adapter.favorites.isHeaderFavorite(header.headerId)) {
            holder.favoritesIcon.setText("\uF006");
            holder.favoritesIcon.setTextColor(0xFFBDC3C7);
            adapter.favorites.setHeaderFavorite(header.headerId, false);
            // "-1" means the count is hidden, and "0" is not decremented. Otherwise header.favoritesCount
            // must be numeric.
            if (!header.favoritesCount.equals("-1") && !header.favoritesCount.equals("0")) {
                // The count is changed on the header object itself, so a later rebind shows the
                // new value; for example "12" becomes "11".
                header.favoritesCount = String.valueOf(Integer.valueOf(header.favoritesCount) - 1);
                holder.favoritesNumber.setText(AppUtils.toPersianDigits(header.favoritesCount));
            }
            AnalyticsTracker.trackFavoriteHeader(adapter.context, header.headerId, header.name, header.sourceName, false);
        } else {
            holder.favoritesIcon.setText("\uF005");
            holder.favoritesIcon.setTextColor(0xFFAA1111);
            adapter.favorites.setHeaderFavorite(header.headerId, true);
            // Any value other than "-1" must be numeric; "0" becomes "1".
            if (!header.favoritesCount.equals("-1")) {
                header.favoritesCount = String.valueOf(Integer.valueOf(header.favoritesCount) + 1);
                holder.favoritesNumber.setText(AppUtils.toPersianDigits(header.favoritesCount));
            }
            AnalyticsTracker.trackFavoriteHeader(adapter.context, header.headerId, header.name, header.sourceName, true);
        }

    }
}
