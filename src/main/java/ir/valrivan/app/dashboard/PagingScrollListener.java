/*
 * Drives paging for DashboardFragment. When the list is scrolled to its end, it shows the progress
 * bar and may ask the owner for the next page.
 */
package ir.valrivan.app.dashboard;

import android.view.View;
import android.widget.AbsListView;

import ir.valrivan.app.helpers.AppUtils;

class PagingScrollListener implements AbsListView.OnScrollListener {
    final DashboardFragment owner;

    PagingScrollListener(DashboardFragment dashboardFragment) {
        owner = dashboardFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // The end is reached when first + visible equals total, for example 10 + 5 == 15. An empty
        // list never counts, and leaving the end hides the progress bar.
        if (!owner.displaySettings.noMorePages && totalItemCount != 0 && firstVisibleItem + visibleItemCount == totalItemCount) {
            if (AppUtils.isNetworkConnected(owner.getActivity().getApplicationContext())) {
                owner.progressBar.setVisibility(View.VISIBLE);
            }
            if (!owner.loading && AppUtils.isNetworkConnected(owner.getActivity().getApplicationContext()) && !owner.initialized && owner.page != 0) {
                // loading is set before loadMore, so later scroll callbacks skip this branch while
                // it stays true. Page 0 or an initialized owner never triggers a load here.
                owner.loading = true;
                owner.loadMore();
            }
        } else {
            owner.progressBar.setVisibility(View.GONE);
        }

    }

}
