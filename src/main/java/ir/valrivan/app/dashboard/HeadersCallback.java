/*
 * Handles the server reply for a header-list request sent by HeadersFragment.loadFromServer. A
 * normal load shows the loading layout when it starts. A successful reply is cached, parsed into
 * the fragment's headers and adapter, and then shown as either the list or the empty state. A
 * failure shows the error layout. For a pull-to-refresh load, both outcomes end the refresh.
 */
package ir.valrivan.app.dashboard;

import com.loopj.android.http.AsyncHttpResponseHandler;

import ir.valrivan.app.advertisement.DeviceRegistrar;
import ir.valrivan.app.helpers.AppUtils;
import ir.valrivan.app.helpers.ContentHelper;

class HeadersCallback extends AsyncHttpResponseHandler {
    final HeadersFragment fragment;
    final boolean refreshing;

    HeadersCallback(HeadersFragment fragment, boolean refreshing) {
        this.fragment = fragment;
        this.refreshing = refreshing;
    }

    @Override
    public void onStart() {
        // A refresh keeps the current list on screen, because showLoading would hide the
        // pull-to-refresh layout that holds it.
        if (!refreshing) {
            fragment.showLoading();
        }
    }

    @Override
    public void onSuccess(String result) {
        // A null reply, the literal text "Failed", or content that is not XML counts as an error.
        // The cache and the current headers are then left unchanged.
        if (result == null || result.equals("Failed") || !AppUtils.isXmlContent(result)) {
            fragment.showError();
        } else {
            fragment.cache.setCategory(fragment.cacheKey, result);
            fragment.headers = ContentHelper.parseHeaders(result);
            fragment.adapter.setData(fragment.headers, fragment.searchQuery);
            if (fragment.headers.size() == 0) {
                fragment.showEmpty();
            } else {
                fragment.showList();
            }
            // Clearing this flag after a successful favorites load means onCreateView stops
            // forcing a server reload until the favorites change again.
            if (fragment.categoryId.equals("favorites")) {
                DeviceRegistrar.setFavoriteHeadersChanged(fragment.activity, false);
            }
        }
        if (refreshing) {
            fragment.pullToRefreshLayout.setRefreshComplete();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        fragment.showError();
        if (refreshing) {
            fragment.pullToRefreshLayout.setRefreshComplete();
        }
    }
}
