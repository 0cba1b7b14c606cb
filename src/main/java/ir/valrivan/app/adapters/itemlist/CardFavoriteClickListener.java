package ir.valrivan.app.adapters.itemlist;

import android.view.View;

import ir.valrivan.app.AnalyticsTracker;
import ir.valrivan.app.R;
import ir.valrivan.app.objects.Header;
import ir.valrivan.app.helpers.AppUtils;

/**
 * Toggles a card's favorite state and updates the icon, the stored count and analytics.
 */
class CardFavoriteClickListener implements View.OnClickListener {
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
        // When offline, only a toast is shown and nothing changes.
        if (!AppUtils.isNetworkConnected(adapter.activity.getApplicationContext()))
            adapter.activity.showToast(adapter.activity.getApplicationContext().getString(R.string.request_failed));
        else if (adapter.favorites.isHeaderFavorite(header.title)) {
            // The icon changes before the stored state. The glyph and color must match those in
            // CardAdapter.getItemView.
            holder.favoritesIcon.setText("\uF006");
            holder.favoritesIcon.setTextColor(0xFFBDC3C7);
            adapter.favorites.setHeaderFavorite(header.title, false);
            // "-1" means the count is hidden, and "0" is not decremented. Otherwise header.content
            // must be numeric.
            if (!header.content.equals("-1") && !header.content.equals("0")) {
                // Written back into the Header so the count survives a rebind.
                header.content = String.valueOf(Integer.valueOf(header.content) - 1);
                holder.favoritesNumber.setText(AppUtils.toPersianDigits(header.content));
            }
            AnalyticsTracker.trackFavoriteHeader(adapter.context, header.title, header.ticker, header.categoryId, false);
        } else {
            holder.favoritesIcon.setText("\uF005");
            holder.favoritesIcon.setTextColor(0xFFAA1111);
            adapter.favorites.setHeaderFavorite(header.title, true);
            // A count that is shown always goes up by one.
            if (!header.content.equals("-1")) {
                header.content = String.valueOf(Integer.valueOf(header.content) + 1);
                holder.favoritesNumber.setText(AppUtils.toPersianDigits(header.content));
            }
            AnalyticsTracker.trackFavoriteHeader(adapter.context, header.title, header.ticker, header.categoryId, true);
        }

    }
}
