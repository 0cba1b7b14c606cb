/*
 * Handles the response of one loadItems request for an ItemsFragment. onStart shows the loading
 * view for plain loads and records the sort keys. onSuccess ignores a response whose sort keys no
 * longer match; otherwise it parses items and headers, replacing the list and the cache on page
 * one or appending later pages. onFailure shows the no-connection view unless the load was quiet.
 * The fragment's loading flag is set in onStart and cleared when a response is applied or fails,
 * which keeps ItemsScrollListener from starting another page request meanwhile.
 */
package ir.valrivan.app.dashboard;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import ir.valrivan.app.advertisement.DeviceRegistrar;
import ir.valrivan.app.helpers.AppUtils;
import ir.valrivan.app.helpers.ContentHelper;

class ItemsLoadCallback extends AsyncHttpResponseHandler {
    final ItemsFragment fragment;
    final boolean refresh;
    final boolean quiet;
    private String savedOrderKey;
    private String savedOrderSort;

    ItemsLoadCallback(ItemsFragment itemsFragment, boolean refresh, boolean quiet) {
        super();
        this.fragment = itemsFragment;
        this.refresh = refresh;
        this.quiet = quiet;
    }

    @Override

    public void onStart() {
        // Refreshes already show the pull indicator and quiet loads show the bottom progress bar,
        // so only plain loads replace the list with the loading view.
        if (!refresh && !quiet)
            fragment.showLoading();
        // These are the sort keys in effect when the request starts; onSuccess compares against
        // them so a response for an older sort order is not shown.
        savedOrderKey = fragment.orderKey;
        savedOrderSort = fragment.orderSort;
        fragment.loading = true;
    }

    @Override
    public void onSuccess(String content) {
        // If the user picked another sort while this request was running, the response is dropped
        // and nothing below runs.
        if (fragment.orderKey.equals(savedOrderKey) && fragment.orderSort.equals(savedOrderSort)) { // checking list is loaded with the same sort and order keys
            if (content != null && !content.equals("Failed")
                    && AppUtils.isXmlContent(content)) {
                ArrayList newItems = ContentHelper.parseItems(content);
                ArrayList newHeaders = ContentHelper.parseHeaders(content);
                // A refresh always restarts at page 1; otherwise the counter advances. For
                // example, a plain load resets pageNumber to 0 in loadItems, so it becomes 1 here,
                // while a quiet load at page 2 becomes 3 and is appended.
                if (refresh) {
                    fragment.pageNumber = 1;
                } else {
                    fragment.pageNumber += 1;
                }
                if (fragment.pageNumber == 1) {
                    // Only page one is written to the cache, under the current cacheKey, so the
                    // cache never holds appended pages.
                    fragment.cache.setCategory(fragment.cacheKey, content);
                    fragment.items = newItems;
                    fragment.headers = newHeaders;
                    fragment.itemsAdapter.setData(fragment.headers, fragment.items, fragment.flagsOnly);
                    if (fragment.headers.size() == 0
                            || fragment.items.size() == 0) {
                        fragment.showNoContent();
                    } else {
                        fragment.showList();
                    }
                    fragment.endOfList = false;
                } else {
                    // An empty later page marks the end of the list, which stops
                    // ItemsScrollListener from asking for more.
                    if (newItems.size() == 0) {
                        fragment.endOfList = true;
                        fragment.progressBar.setVisibility(View.GONE);
                    } else {
                        fragment.endOfList = false;
                        fragment.itemsAdapter.addData(newHeaders, newItems);
                    }
                }

                if (fragment.type.equals("flags")) {
                    // Clearing this after a successful flags load sends later opens through the
                    // cache rules in onCreateView.
                    DeviceRegistrar.setFlaggedItemsChanged(fragment.activity, false);
                }

            } else {
                // Content that is null, equals "Failed" or is not XML is shown as a connection
                // problem.
                fragment.showNoConnection();
            }
            if (refresh)
                fragment.pullToRefresh.setRefreshComplete();
            fragment.loading = false;
        }
    }

    @Override
    public void onFailure(
            Throwable error,
            String content) {
        // A quiet page load keeps the current list visible instead of switching to the
        // no-connection view.
        if (!quiet)
            fragment.showNoConnection();
        if (refresh)
            fragment.pullToRefresh.setRefreshComplete();
        fragment.loading = false;
    }
}
