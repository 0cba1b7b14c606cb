/*
 * Turns a tap on a category row into navigation. Two kinds of row are ignored: ad rows, recognised
 * by AdvertisementManager from the row's view type, and positions at or past getCount, such as the
 * "see all groups" footer that follows the rows. Otherwise the list position is mapped to an item
 * index, and a HeadersFragment for that category, with its name and favourite flag, replaces the
 * current fragment in MainActivity.
 */
package ir.valrivan.app.dashboard;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import ir.valrivan.app.activities.MainActivity;
import ir.valrivan.app.advertisement.AdvertisementManager;
import ir.valrivan.app.objects.ItemInfo;

class InsidePagerItemClickListener implements AdapterView.OnItemClickListener {
    final SubDashboardFragment fragment;

    InsidePagerItemClickListener(SubDashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        if (!AdvertisementManager.isKnownType(fragment.categoryAdapter.getItemViewType(i)) && i < fragment.categoryAdapter.getCount()) {
            ItemInfo item = fragment.categoryAdapter.getItemInfo(fragment.categoryAdapter.getItemIndex(i));
            boolean isFavorite = fragment.categoryAdapter.isFavorite(fragment.categoryAdapter.getItemIndex(i));

            Fragment fragmentInside = HeadersFragment.newInstance(item.name, item.categoryId, isFavorite);
            ((MainActivity) fragment.getActivity()).replaceFragment(fragmentInside);
        }
    }
}
