/*
 * Toggles a header's favorite flag when its icon is tapped, but only while the network is
 * connected. Offline it shows a failure toast and changes nothing. Otherwise it flips the shared
 * state cell, swaps the icon glyph, writes the new flag through the adapter's favoriteStore and
 * reports it to analytics.
 */
package ir.valrivan.app.adapters.itemlist;

import android.view.View;

import ir.valrivan.app.AnalyticsTracker;
import ir.valrivan.app.R;
import ir.valrivan.app.helpers.AppUtils;
import ir.valrivan.app.objects.Header;

class FavoriteClickListener implements View.OnClickListener {
    final ItemListAdapter adapter;
    /**
     * One-element array made by getHeaderView from favoriteStore; flipping it in place lets
     * repeated taps toggle from the latest state.
     */
    final boolean[] favoriteState;
    final HeaderViewHolder holder;
    final Header header;

    FavoriteClickListener(ItemListAdapter adapter, boolean[] favoriteState, HeaderViewHolder holder, Header header) {
        this.adapter = adapter;
        this.favoriteState = favoriteState;
        this.holder = holder;
        this.header = header;
    }

    @Override
    public void onClick(View view) {
        if (!AppUtils.isNetworkConnected(adapter.activity.getApplicationContext())) {
            adapter.activity.showToast(adapter.activity.getApplicationContext().getString(R.string.request_failed));
            return;
        }
        favoriteState[0] = !favoriteState[0];
        if (favoriteState[0]) {
            holder.favoriteIcon.setText("\uf005");
        } else {
            holder.favoriteIcon.setText("\uf006");
        }
        adapter.favoriteStore.setHeaderFavorite(header.headerId, favoriteState[0]);
        AnalyticsTracker.trackFavoriteHeader(adapter.context, header.headerId, header.name, header.sourceName, favoriteState[0]);
    }
}
