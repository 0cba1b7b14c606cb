/*
 * Opens the details screen for a tapped grid cell and does nothing for cells whose view type
 * AdvertisementManager reports as known.
 */
package ir.valrivan.app.dashboard;

import android.view.View;
import android.widget.AdapterView;

import ir.valrivan.app.advertisement.AdvertisementManager;
import ir.valrivan.app.helpers.ContentHelper;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final DashboardFragment fragment;

    GridItemClickListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {

        // The grid position is mapped through the adapter to an index in fragment.items; that
        // index is passed along with the full items and headers lists.
        if (!AdvertisementManager.isKnownType(fragment.adapter.getItemViewType(position)))
            ContentHelper.startDetailsActivity(
                    fragment.activity, fragment.items, fragment.headers,
                    fragment.adapter.getItemIndex(position));
    }
}
