/*
 * Opens the next screen when a header row is tapped. With item access it opens the item list for
 * that header; without it, it opens the upgrade screen. Both go through the activity's
 * replaceFragment.
 */
package ir.valrivan.app.dashboard;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import ir.valrivan.app.advertisement.AdvertisementManager;

class HeaderItemClickListener implements AdapterView.OnItemClickListener {
    final HeadersFragment fragment;

    HeaderItemClickListener(HeadersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // Taps do nothing on a row whose view type the advertisement manager knows, or on a
        // position at or past the adapter count.
        if (!AdvertisementManager.isKnownType(fragment.adapter.getItemViewType(i)) && i < fragment.adapter.getCount()) {
            if (fragment.accessItems) {
                ItemsFragment fragment1 = ItemsFragment.newSelection(fragment.adapter.getHeader(i));
                HeadersFragment headersFragment = fragment;
                headersFragment.activity.replaceFragment((Fragment) fragment1);
            } else {
                UpgradeFragment fragment1x = UpgradeFragment.newInstance();
                HeadersFragment headersFragment1 = fragment;
                headersFragment1.activity.replaceFragment((Fragment) fragment1x);
            }
        }
    }
}
