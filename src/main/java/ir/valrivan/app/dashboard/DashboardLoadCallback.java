/*
 * Handles a full dashboard response. Valid XML is cached, parsed into the fragment's lists and
 * settings, and bound to the grid, then the empty or list state is chosen. Any other response
 * shows the no-connection state. With refreshing set, the current content stays visible during the
 * request and the pull indicator is ended afterwards.
 */
package ir.valrivan.app.dashboard;

import com.loopj.android.http.AsyncHttpResponseHandler;

import ir.valrivan.app.helpers.AppUtils;
import ir.valrivan.app.helpers.ContentHelper;

class DashboardLoadCallback extends AsyncHttpResponseHandler {
    final boolean refreshing;
    final DashboardFragment fragment;

    DashboardLoadCallback(DashboardFragment fragment, boolean refreshing) {
        this.fragment = fragment;
        this.refreshing = refreshing;
    }

    @Override
    public void onStart() {

        // Only a load that is not a refresh swaps the view for the loading state.
        if (!refreshing)
            fragment.showLoading();

        fragment.loading = true;
    }

    @Override
    public void onSuccess(String content) {

        boolean failed;

        // A null body, the literal "Failed", or text that is not XML all count as failure.
        if (content == null)
            failed = true;
        else if (content.equals("Failed"))
            failed = true;
        else {

            if (AppUtils.isXmlContent(content)) {

                // The raw response is cached before it is parsed, so a later displayCachedData
                // re-parses exactly this text.
                fragment.cacheManager.setCategory(fragment.cacheKey, content);

                fragment.categories = ContentHelper.parseCategories(content);
                fragment.items = ContentHelper.parseItems(content);
                fragment.headers = ContentHelper.parseHeaders(content);

                fragment.parseDisplaySettings(content);

                fragment.gridView.setAreHeadersSticky(fragment.displaySettings.stickyHeaders);
                fragment.adapter.setData(fragment.categories, fragment.headers, fragment.items,
                        fragment.displaySettings.itemsPerCategory, fragment.displaySettings.showUpdateTime);

                if (fragment.items.size() == 0)
                    fragment.showEmpty();
                else
                    fragment.showList();

                failed = false;

            } else
                failed = true;
        }

        if (failed)
            fragment.showNoConnection();

        if (refreshing)
            fragment.pullToRefresh.setRefreshComplete();

        // loading is cleared on both success and failure.
        fragment.loading = false;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        fragment.showNoConnection();

        if (refreshing)
            fragment.pullToRefresh.setRefreshComplete();

        fragment.loading = false;
    }
}
