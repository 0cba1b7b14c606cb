/*
 * Loads the next page when the list is scrolled to its last row, unless only flagged items are
 * shown or the end was reached.
 */
package ir.valrivan.app.dashboard;

import android.view.View;
import android.widget.AbsListView;

import ir.valrivan.app.helpers.AppUtils;

class ItemsScrollListener implements AbsListView.OnScrollListener {
    final ItemsFragment fragment;

    ItemsScrollListener(ItemsFragment itemsFragment) {
        super();
        this.fragment = itemsFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {}

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // The last row is visible when first visible index plus visible count equals the total,
        // e.g. 15 + 5 == 20.
        if (!fragment.flagsOnly && !fragment.endOfList
                && totalItemCount != 0
                && firstVisibleItem + visibleItemCount == totalItemCount) {
            if (AppUtils.isNetworkConnected(fragment.getActivity().getApplicationContext()))
            {
                fragment.progressBar.setVisibility(View.VISIBLE);
            }
            // pageNumber 0 means no page has loaded yet. loading is set before the call so
            // repeated scroll events do not start a second request.
            if (!fragment.loading && AppUtils.isNetworkConnected(fragment.getActivity().getApplicationContext())
                    && !fragment.endOfList && fragment.pageNumber != 0) {
                fragment.loading = true;
                fragment.loadItems(false, true);
            }

        } else {
            // Away from the bottom, the bottom progress bar is hidden again.
            fragment.progressBar.setVisibility(View.GONE);
        }
    }
}
