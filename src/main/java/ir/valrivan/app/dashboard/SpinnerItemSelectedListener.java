/*
 * Reacts to a sort or filter choice in the toolbar spinner. It updates the fragment's price filter
 * or sort keys, rebuilds the cache key and clears the flags-only view without filtering. It then
 * reloads from the service or the cache, scrolls to the top and puts the spinner back at position
 * 0.
 */
package ir.valrivan.app.dashboard;

import android.view.View;
import android.widget.AdapterView;

import ir.valrivan.app.adapters.spinner.SortFilterAdapter;
import ir.valrivan.app.advertisement.GuideDialogs;
import ir.valrivan.app.helpers.AppUtils;

class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final ItemsFragment itemsFragment;
    final SortFilterAdapter spinnerAdapter;

    SpinnerItemSelectedListener(ItemsFragment itemsFragment, SortFilterAdapter spinnerAdapter) {
        super();
        this.itemsFragment = itemsFragment;
        this.spinnerAdapter = spinnerAdapter;
    }

    @Override
    public void onItemSelected(final AdapterView parent, View view, int position,
                               long id) {

        // reload items when a new sort or filter option is selected
        String option = SortFilterAdapter.options[position];
        if (!option.equals(SortFilterAdapter.none)) {
            if (option.equals(SortFilterAdapter.onlyWithPrice)) {
                // The price option is a toggle; the checked state returned by toggleChecked
                // becomes the filter.
                itemsFragment.onlyItemsWithPrice = spinnerAdapter.toggleChecked();
            } else {
                spinnerAdapter.setSelectedIndex(position);
                itemsFragment.orderKey = spinnerAdapter.getSortKey();
                itemsFragment.orderSort = spinnerAdapter.getSortOrder();
                GuideDialogs.showSortPrompt(itemsFragment.getActivity(), option);
            }
            // Has to follow the changes above, since cacheKey includes orderKey, orderSort and
            // onlyItemsWithPrice.
            itemsFragment.updateCacheKey();
            itemsFragment.updateFlagsButton(false, false);

            // The service is used only when the cache for the new key is expired and either the
            // network is up or nothing is cached; otherwise loadFromCache(true) rereads the cache
            // even if lists are already in memory.
            if (itemsFragment.cache.isCategoryExpired(itemsFragment.cacheKey)
                    && (AppUtils.isNetworkConnected(itemsFragment.getActivity().getApplicationContext()) || !itemsFragment.cache.hasCategory(itemsFragment.cacheKey))) {
                itemsFragment.loadItems(false, false);
            } else {
                itemsFragment.loadFromCache(true);
            }
            itemsFragment.itemsListView.setSelection(0);
            itemsFragment.activity.spinner.setSelection(0, false);
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
