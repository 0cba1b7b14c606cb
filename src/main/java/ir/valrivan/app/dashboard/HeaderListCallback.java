/*
 * Handles the list response for a SubDashboardFragment. Valid XML is cached under the owner's
 * cacheKey, then parsed according to its KEY_TYPE argument: categories for TYPE_CATEGORY, or items
 * plus groups for TYPE_ITEMS. The parsed size then picks the empty or list state. A null body,
 * "Failed", text that is not XML, or an HTTP failure shows the error state. Unlike
 * DashboardLoadCallback, it does not touch a loading flag.
 */
package ir.valrivan.app.dashboard;

import com.loopj.android.http.AsyncHttpResponseHandler;

import ir.valrivan.app.helpers.AppUtils;
import ir.valrivan.app.helpers.ContentHelper;

class HeaderListCallback extends AsyncHttpResponseHandler {
    final boolean refreshing;
    final SubDashboardFragment owner;

    HeaderListCallback(SubDashboardFragment owner, boolean refreshing) {
        this.owner = owner;
        this.refreshing = refreshing;
    }

    @Override
    public void onStart() {

        if (!refreshing)
            owner.showLoading();
    }

    @Override
    public void onSuccess(String content) {

        boolean failed;

        if (content == null)
            failed = true;
        else if (content.equals("Failed"))
            failed = true;
        else {

            if (AppUtils.isXmlContent(content)) {

                owner.cache.setCategory(owner.cacheKey, content);

                // The KEY_TYPE argument must be set. A type that matches neither constant still
                // caches the response and counts as success, but leaves the view unchanged.
                if (owner.getArguments().getString(SubDashboardFragment.KEY_TYPE).equals(SubDashboardFragment.TYPE_CATEGORY)) {

                    owner.categories = ContentHelper.parseCategories(content);

                    if (owner.categories.size() == 0) {

                        owner.showEmpty();

                    } else {
                        owner.showList();
                    }

                } else if (owner.getArguments().getString(SubDashboardFragment.KEY_TYPE).equals(SubDashboardFragment.TYPE_ITEMS)) {

                    owner.items = ContentHelper.parseItems(content);
                    owner.groups = ContentHelper.parseHeaders(
                            content);

                    if (owner.items.size() == 0) {

                        owner.showEmpty();

                    } else {

                        owner.showList();
                    }
                }

                failed = false;

            } else
                failed = true;
        }

        if (failed)
            owner.showError();

        // On a refresh, the pull indicator is ended whatever the outcome.
        if (refreshing)
            owner.pullToRefresh.setRefreshComplete();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        owner.showError();

        if (refreshing)
            owner.pullToRefresh.setRefreshComplete();
    }
}
